/*
 * Builds an update prompt dialog from an inflated layout holding an icon, title, version line,
 * message and one or two text buttons. The constructor binds every view and applies the current
 * field values. Anything changed later goes through setters that update both the field and its
 * view. setPositiveButton and setNegativeButton also reveal the shared button container, and
 * show() resizes the window once it is displayed.
 */
package com.zalvolor.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolor.R;
import com.zalvolor.bean.util.ScreenUtils;

public final class ApkUpdateDialog extends Dialog {

	private TextView positiveButton;
	private TextView negativeButton;

	/**
	 * These are the button-mode values compared against buttonMode. In the default one-button mode
	 * the negative button starts hidden.
	 */
	public static int MODE_ONE_BUTTON = 0;
	public static int MODE_TWO_BUTTONS = 1;

	private int[] screenSize;

	private Context context;

	private boolean showTitle = true;
	private int buttonMode = MODE_ONE_BUTTON;

	private String title;
	private String versionName;
	private String text;
	private String positiveText = "确定";
	private String negativeText = "取消";

	private View view;
	private TextView titleView;
	private TextView contentView;
	private TextView versionView;
	private ImageView iconView;
	private LayoutInflater layoutInflater;

	/**
	 * Fields still hold their declared defaults here, so title, version and message are null and
	 * only the default button labels appear until the setters run.
	 */
	public ApkUpdateDialog(Context context) {
		super(context, R.style.progressdialog);
		this.context = context;
		if (view == null) {
			layoutInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.apkupdate_dialog_views, null);
		}
		setContentView(view);
		iconView = (ImageView) view.findViewById(R.id.iv_icon);
		if (showTitle) {
			titleView = (TextView) view.findViewById(R.id.tx_title);
			titleView.setText(title);
		}
		versionView = (TextView) view.findViewById(R.id.tx_absolute_verson);
		// Unlike the other views, the version view is null-checked, so the layout may omit it.
		if (versionView != null)
			versionView.setText(versionName);
		contentView = (TextView) view.findViewById(R.id.tx_absolute_content);
		contentView.setText(text);
		negativeButton = (TextView) view
				.findViewById(R.id.bt_absolute_negative);
		positiveButton = (TextView) view
				.findViewById(R.id.bt_absolute_positive);
		positiveButton.setText(positiveText);
		negativeButton.setText(negativeText);
		// Any mode other than two buttons hides the negative button; setNegativeButton makes it
		// visible again.
		if (buttonMode != MODE_TWO_BUTTONS)
			negativeButton.setVisibility(android.view.View.GONE);
	}

	public final void setPositiveButton(String paramString,
			android.view.View.OnClickListener paramOnClickListener) {
		positiveText = paramString;
		view.findViewById(R.id.absolute_button).setVisibility(
				android.view.View.VISIBLE);
		if (positiveButton != null) {
			positiveButton.setText(paramString);
			positiveButton.setVisibility(android.view.View.VISIBLE);
		}
		// A null listener falls back to ApkUpdateCancelListener, so the positive button then only
		// dismisses the dialog.
		if (paramOnClickListener != null) {
			positiveButton.setOnClickListener(paramOnClickListener);
		} else {
			this.positiveButton.setOnClickListener(new ApkUpdateCancelListener(
					this));
		}
	}

	public final void setNegativeButton(String paramString) {
		negativeText = paramString;
		view.findViewById(R.id.absolute_button).setVisibility(
				android.view.View.VISIBLE);
		if (negativeButton != null) {
			negativeButton.setText(paramString);
			negativeButton.setVisibility(android.view.View.VISIBLE);
		}
		// 取消按钮的点击事件
		negativeButton.setOnClickListener(new DismissClickListener(this));
	}

	public final void setText(String paramString) {
		text = paramString;
		if (contentView != null) {
			contentView.setText(paramString);
		}
	}

	@Override
	public final void show() {
		super.show();
		android.view.Window window = getWindow();
		android.view.WindowManager.LayoutParams localLayoutParams = window
				.getAttributes();
		screenSize = ScreenUtils.getScreenSize(context);
		if (screenSize != null) {
			// Width becomes 90% of the first entry of the screen size array, so 1080 gives 972,
			// and height wraps the content. With no size returned, the attributes are written back
			// unchanged.
			localLayoutParams.width = (int) (0.9D * screenSize[0]);
			localLayoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		window.setAttributes(localLayoutParams);
	}

}
