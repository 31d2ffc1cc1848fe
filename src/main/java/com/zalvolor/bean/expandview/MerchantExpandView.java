/*
 * Horizontal LinearLayout that holds per-tab content views and a popup; when the popup is
 * dismissed, it reopens below this view showing the content view at selectedIndex.
 */
package com.zalvolor.bean.expandview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;

public class MerchantExpandView extends LinearLayout implements
		PopupWindow.OnDismissListener {

	private final int defaultIndex = 0;
	private int screenWidth;
	private int screenHeight;
	private Context mContext;
	private OnButtonClickListener buttonClickListener;

	private ArrayList<String> titles = new ArrayList<String>();
	private ArrayList<RelativeLayout> contentViews = new ArrayList<RelativeLayout>();

	private PopupWindow popupWindow;
	private int selectedIndex;
	private ArrayList<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();

	public MerchantExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The context must be an Activity, because it is cast to read the display width and
		// height; any other Context type throws ClassCastException here.
		screenWidth = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getHeight();

		setOrientation(HORIZONTAL);
	}

	public void setOnButtonClickListener(
			OnButtonClickListener buttonClickListener) {
		this.buttonClickListener = buttonClickListener;
	}

	@Override
	public void onDismiss() {
		int i = selectedIndex;

		contentViews.get(selectedIndex).getChildAt(0);

		// setContentView runs only when the view differs, so showing the same tab again needs no
		// swap.
		if (popupWindow.getContentView() != contentViews.get(i)) {
			popupWindow.setContentView(contentViews.get(i));
		}
		popupWindow.showAsDropDown(this, 0, 0);
		// Clearing the dismiss listener after reopening means the next dismissal closes the popup
		// instead of reopening it again.
		popupWindow.setOnDismissListener(null);

	}

}
