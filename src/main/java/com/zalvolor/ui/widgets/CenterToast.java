package com.zalvolor.ui.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;

public final class CenterToast extends Toast {

	
	/**
	 * One toast and text view are shared statically. Later makeText calls only swap the text, so
	 * they are built on the application context rather than the first caller's context.
	 */
	private static Toast sharedToast;
	
	private static TextView sharedMessageView;

	
	public static Toast makeText(Context context, CharSequence str) {
		if (sharedToast != null) {
			sharedMessageView.setText(str);
			return sharedToast;
		}
		context = context.getApplicationContext();
		sharedToast = new Toast(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View toastView = inflater.inflate(R.layout.center_toast, null);
		sharedMessageView = (TextView) toastView.findViewById(R.id.message);
		sharedMessageView.setText(str);
		sharedToast.setView(toastView);
		sharedToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		return sharedToast;
	}

	@Override
	public void cancel() {
		super.cancel();
		// Clearing both makes the next makeText build a fresh toast.
		sharedToast = null;
		sharedMessageView = null;
	}

	protected CenterToast() {
		super(null);
	}
}
