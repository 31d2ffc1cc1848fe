/*
 * Shows the soft keyboard and estimates its height from the visible window frame. The height is
 * cached in a static field, and getPanelHeight and getContentHeight reuse it so that bottom panels
 * match the keyboard.
 */
package com.zalvolor.bean.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的弹出与键盘高度; 底部面板(表情, 语音, 图片)取键盘的高度, 切换时内容区大小不变.
 */
public final class KeyboardUtil {

	// 上次量到的键盘高度, 未量到时为 0
	private static int keyboardHeight;

	/**
	 * The view takes focus first, because the input method attaches to the focused view.
	 */
	public static void showSoftInput(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(view, 0);
		}
	}

	/**
	 * 键盘打开时量出其高度并记下; 否则给上次的高度, 从未量到时给 250dp.
	 */
	public static int getKeyboardHeight(Activity activity) {
		View root = activity.getWindow().getDecorView();
		Rect frame = new Rect();
		root.getWindowVisibleDisplayFrame(frame);
		// The part of the root view below the visible frame is taken as the keyboard. For example,
		// root 1920 with frame.bottom 1100 gives 820.
		int height = root.getRootView().getHeight() - frame.bottom;
		// Gaps of 100 px or less, such as a navigation bar, are not counted as a keyboard.
		if (height > 100) {
			keyboardHeight = height;
		}
		// For example, with density 3 and no height measured yet, the result is 750 px.
		return keyboardHeight > 0 ? keyboardHeight
				: (int) (250 * activity.getResources().getDisplayMetrics().density);
	}

	public static int getPanelHeight(Activity activity) {
		// Panels take the keyboard's height, so switching between them does not move the content.
		return getKeyboardHeight(activity);
	}

	/**
	 * 可见窗口高度减去底部面板高度; 键盘打开时可见窗口已不含键盘, 不再减去.
	 */
	public static int getContentHeight(Activity activity) {
		Rect frame = new Rect();
		View root = activity.getWindow().getDecorView();
		root.getWindowVisibleDisplayFrame(frame);
		boolean keyboardOpen = root.getRootView().getHeight() - frame.bottom > 100;
		// For example, a 1800 px frame with the keyboard closed and a 750 px panel gives 1050. The
		// result never goes below 0.
		return Math.max(0, frame.height() - (keyboardOpen ? 0 : getPanelHeight(activity)));
	}
}
