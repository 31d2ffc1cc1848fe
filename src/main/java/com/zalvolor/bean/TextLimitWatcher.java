/*
 * Shows how many characters remain for an EditText in a counter TextView. The three-argument
 * constructor only shows an initial count, from existing text against a limit of 140. The other
 * constructors replace the EditText's filters with a LengthFilter of max and may take a View to
 * enable or disable. onTextChanged recomputes the count on each edit, but the caller must register
 * this watcher on the EditText.
 */
package com.zalvolor.bean;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolor.bean.util.PinyinUtil;

/**
 * EditText的字数监听类, 显示剩余可输入的字数.
 */
public final class TextLimitWatcher implements TextWatcher {

	private EditText editText;

	private TextView countView;

	private int remaining;

	int max;
	
	private Activity activity;
	
	View mView;

	/**
	 * 开启EditText的字数截取监听.
	 * @param editText
	 *            要处理的容器.
	 * @param countView
	 *            展示剩余值的TextView.
	 * @param strContent
	 *            初始的内容值,用于减去剩余值.
	 */
	public  TextLimitWatcher(EditText editText, TextView countView, String strContent) {
		// countView must be non-null as well, since its text is set to the limit straight away.
		if (editText == null) {
			throw new NullPointerException("EditText不能为null");
		}

		this.countView = countView;
		this.editText = editText;
		this.max = 140;
		this.countView.setText(max + "");
		if (!TextUtils.isEmpty(strContent)) {
			// The PinyinUtil length is halved before it is subtracted. A length of 20 leaves 140 -
			// 10 = 130, and any result below zero is shown as 0.
			this.remaining = max - (PinyinUtil.getTextLength(strContent.toString()) / 2);
			if (countView != null) {
				if (remaining < 0) {
					countView.setText("0");
				} else {
					countView.setText(remaining + "");
				}
			}
		}
	}
	
	/**
	 * 开启EditText的字数截取监听.
	 * @param countView
	 *            展示剩余值的TextView.
	 * @param editText
	 *            要处理的容器.
	 */
	public TextLimitWatcher(TextView countView, EditText editText,Activity activity,int max) {
		// Same as the five-argument form, with no View to enable or disable.
		this(countView, editText,activity,max, null);
	}

	/**
	 * 开启EditText的字数截取监听.
	 *
	 * @param countView
	 *            展示剩余值的TextView.
	 * @param editText
	 *            要处理的容器.
	 */
	public TextLimitWatcher(TextView countView, EditText editText,Activity activity,int max, View view) {
		this.countView = countView;
		this.editText = editText;
		this.activity = activity;
		this.max = max;
		mView = view;
		// Any filters already on editText are discarded in favour of this single LengthFilter.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Uses plain String length, not the halved PinyinUtil measure, so the live count can
		// differ from the initial one for the same text. With max 140, five chars shows 135 and
		// empty text shows 140.
		String editable = editText.getText().toString();
		int num = max - editable.length();
		if (num == max) {
			countView.setText(String.valueOf(max));
		} else {
			countView.setText(String.valueOf(num));
		}
		// The counter turns red only when the text is longer than max, and white otherwise.
		if (num < 0) {
			countView.setTextColor(Color.RED);
		} else {
			countView.setTextColor(Color.WHITE);
		}
		
		//内容为空时mView才可点击.
		if (mView != null) {
			mView.setEnabled(TextUtils.isEmpty(s));
		}
	}
}
