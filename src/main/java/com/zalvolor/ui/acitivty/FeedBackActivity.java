/*
 * Shows the feedback form: the content field has a 200-character limit with a live count and a
 * second watcher, and submit starts disabled. When a user is logged in, their name is displayed.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.TextLimitWatcher;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

/**
 * 意见反馈
 *
 */
public class FeedBackActivity<T> extends BaseFragmentActivity {

	EditText contentEdit;
	EditText emailEdit;
	Button submitButton;
	private TextWatcher textWatcher = new FeedBackTextWatcher( this);
	
	/**
	 * 提交意见
	 */
	protected LoaderManager.LoaderCallbacks<ResultHolder<T>> loaderCallbacks = (LoaderManager.LoaderCallbacks) new FeedBackLoaderCallbacks(this) ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		contentEdit = (EditText) findViewById(R.id.ed_content);
		emailEdit = (EditText) findViewById(R.id.ed_email);
		submitButton =(Button) findViewById(R.id.bt_feedapplay);
		// This watcher caps the content at 200 and updates the count label; the watcher added
		// below runs as a second listener on the same field.
		contentEdit.addTextChangedListener(new TextLimitWatcher((TextView) findViewById(R.id.tv_byte_count), contentEdit, this, 200));
		setClickToFinish(R.id.iv_button_menu_back);
		submitButton.setOnClickListener(new FeedBackSubmitClickListener(this));

		contentEdit.addTextChangedListener(textWatcher);

		// Submit starts disabled and not clickable, and nothing in onCreate turns it back on.
		submitButton.setClickable(false);
		submitButton.setEnabled(false);
		if (GoGoApp.getInstance().isLoggedIn()) {
			((TextView) findViewById(R.id.tv_username)).setText(GoGoApp.getInstance().getCurrentUser().getName());
		}
	}

}
