/*
 * Checks TextLimitWatcher in two constructor forms, which drive a remaining-characters counter and
 * a send button, and the PinyinUtil helpers behind them. The length rule counts each Chinese
 * character as two and every other character as one. The pinyin helpers turn Chinese text into
 * letters, keep digits, and map a non-letter start to "#".
 */
package com.zalvolor.core;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolor.bean.TextLimitWatcher;
import com.zalvolor.bean.util.PinyinUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** CORE-15: the remaining-characters counter, and the CJK-aware length and pinyin keys it rests on. */
@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

	@Test
	public void counterShowsWhatIsLeftAndTurnsRedPastTheLimit() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText edit = new EditText(activity);
		TextView counter = new TextView(activity);
		Button send = new Button(activity);
		edit.addTextChangedListener(new TextLimitWatcher(counter, edit, activity, 5, send));
		edit.setText("abc");
		// With a limit of 5, "abc" leaves 2. The button is disabled while text is present and
		// re-enabled when the field is empty.
		assertEquals("2", counter.getText().toString());
		assertFalse(send.isEnabled());
		edit.setText("");
		assertEquals("5", counter.getText().toString());
		assertTrue(send.isEnabled());

		TextView initial = new TextView(activity);
		EditText other = new EditText(activity);
		other.addTextChangedListener(new TextLimitWatcher(other, initial, "成都成都ab"));
		// The counter shows 135 for the starting text, then -1 in red once the field holds 141
		// plain characters.
		assertEquals("135", initial.getText().toString());
		other.setText(new String(new char[141]).replace('\0', 'x'));
		assertEquals("-1", initial.getText().toString());
		assertEquals(Color.RED, initial.getCurrentTextColor());
	}

	@Test
	public void lengthCountsChineseTwiceAndPinyinSorts() {
		// Two Chinese characters at 2 each plus two letters gives 2+2+1+1 = 6; null counts as 0.
		assertEquals(6, PinyinUtil.getTextLength("成都ab"));
		assertEquals(0, PinyinUtil.getTextLength(null));
		// Digits pass through unchanged in the pinyin key, and a text whose first character has no
		// letter sorts under "#".
		assertEquals("beijing2", PinyinUtil.getPinyin("北京2"));
		assertEquals("B", PinyinUtil.getFirstLetter("北京"));
		assertEquals("#", PinyinUtil.getFirstLetter("1号店"));
	}
}
