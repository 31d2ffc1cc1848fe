/*
 * Dialog built from popup_window_dialog with a title, text and two buttons. The positive button
 * starts with a PopupDismissListener that setPositiveButton replaces, and the negative button is
 * hidden unless setStyle(STYLE_CONFIRM) is called. Each show() widens the window to 90% of the
 * screen width passed in.
 */
package com.zalvolor.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvolor.R;

/**
 * 提示对话框（popup_window_dialog）：标题、内容、确定和取消按钮，宽度为屏幕宽度的 0.9 倍。
 * STYLE_CONFIRM 显示取消按钮，否则只有确定按钮。
 */
public final class PopupDialog extends Dialog {

	public static int STYLE_ALERT = 0;
	public static int STYLE_CONFIRM = 1;

	private final int screenWidth;
	private final TextView titleView;
	private final TextView contentView;
	private final TextView positiveButton;
	private final TextView negativeButton;

	public PopupDialog(Context context, int screenWidth) {
		super(context, R.style.dialog_popup);
		this.screenWidth = screenWidth;
		setContentView(R.layout.popup_window_dialog);
		titleView = (TextView) findViewById(R.id.popup_window_title);
		contentView = (TextView) findViewById(R.id.popup_window_content);
		positiveButton = (TextView) findViewById(R.id.popup_window_confirm);
		negativeButton = (TextView) findViewById(R.id.popup_window_cancel);
		positiveButton.setOnClickListener(new PopupDismissListener(this));
		// Alert style by default, so a new dialog shows only the positive button.
		setStyle(STYLE_ALERT);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setText(String text) {
		contentView.setText(text);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		positiveButton.setText(text);
		positiveButton.setOnClickListener(listener);
	}

	/** The negative button only closes the dialog. */
	public void setNegativeButton(String text) {
		negativeButton.setText(text);
		negativeButton.setOnClickListener(new PopupCloseListener(this));
	}

	public void setStyle(int style) {
		// Any value other than STYLE_CONFIRM hides the negative button.
		negativeButton.setVisibility(style == STYLE_CONFIRM ? View.VISIBLE : View.GONE);
	}

	@Override
	public void show() {
		super.show();
		// The width is set on the window after super.show(). Example: screenWidth 1080 gives 972.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = (int) (0.9D * screenWidth);
		getWindow().setAttributes(params);
	}
}
