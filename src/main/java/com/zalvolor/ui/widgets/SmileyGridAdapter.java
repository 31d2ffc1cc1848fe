/*
 * Grid adapter that shows one emoticon image per smiley code in the SmileyPicker. Each cell loads
 * an asset named by the picker's smileyValues at that position and scales it to the configured
 * emotion size. It then stores the image in smileyBitmaps and attaches a SmileyItemClickListener
 * bound to the position.
 */
package com.zalvolor.ui.widgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.util.ScreenUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 表情包适配器
 */
final class SmileyGridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	final SmileyPicker picker;

	public SmileyGridAdapter(SmileyPicker picker, Context context) {
		this.picker = picker;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The count follows smileyCodes, so smileyValues must hold at least as many entries.
	 */
	public int getCount() {
		return picker.smileyCodes.size();
	}

	/**
	 * Items are reached through the picker's lists by position, not through getItem or getItemId.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View localView = convertView;
		if (localView == null)
			localView = this.mInflater.inflate(
					R.layout.write_activity_smileypicker_item, null);
		Bitmap localBitmap = loadEmoticonBitmap((String) (this.picker.smileyValues.get(position)));
		this.picker.smileyBitmaps.add(localBitmap);
		((ImageView) localView.findViewById(R.id.smiley_item))
				.setImageBitmap(localBitmap);
		SmileyItemClickListener itemclicklistener = new SmileyItemClickListener(
				this, position);
		localView.setOnClickListener(itemclicklistener);
		return localView;
	}

/**
 * 从资源文件中读取表情
 */
	private Bitmap loadEmoticonBitmap(String fileName) {
		AssetManager assetManager = GoGoApp.getInstance().getAssets();
		InputStream is = null;
		try {
			is = assetManager.open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		// The stream is closed after decoding; a failed open leaves it null and skips the close.
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Bitmap tmpmap = null;
		if (bitmap != null) {
			// The image is scaled to a square of emotion_size dp converted to pixels.
			tmpmap = Bitmap.createScaledBitmap(bitmap, ScreenUtils.dip2px(picker.getContext(), picker
					.getResources().getInteger(R.integer.emotion_size)),
					ScreenUtils.dip2px(picker.getContext(), picker.getResources().getInteger(
							R.integer.emotion_size)), true);
			// createScaledBitmap may return the source itself, which must not be recycled.
			if (bitmap != tmpmap)
				bitmap.recycle();
			else
				tmpmap = bitmap;
		}
		return tmpmap;
	}
}
