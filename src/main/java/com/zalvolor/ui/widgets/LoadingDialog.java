/*
 * Loading dialog with a message and an image. The message is kept in a field and shown once
 * onCreate builds the view.
 */
package com.zalvolor.ui.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolor.R;

public final class LoadingDialog extends AlertDialog {

	public LoadingDialog(Context context, String message, boolean cancelable) {
		super(context);
		this.message = message;
		setCancelable(cancelable);
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_tips_loading);
		messageView = (TextView) findViewById(R.id.tips_loading_msg);
		messageView.setText(message);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(
				R.id.pb_loading).getLayoutParams();
		// The progress view takes the intrinsic width and height of the first loading drawable.
		params.width = getContext().getResources()
				.getDrawable(R.drawable.ic_loading_mascot_1)
				.getIntrinsicWidth(); 
		params.height = getContext().getResources()
				.getDrawable(R.drawable.ic_loading_mascot_1)
				.getIntrinsicHeight();
	}

	/**
	 * messageView is set only in onCreate, so this must be called after the dialog has been
	 * created.
	 */
	public final void setText(String text) {
		message = text;
		messageView.setText(message);

	}

	private String message = null;
	private TextView messageView;
}
