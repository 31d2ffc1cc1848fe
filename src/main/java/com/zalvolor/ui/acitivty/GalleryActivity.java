/*
 * Lets the user pick device images: onCreate reads all image paths newest first into a list
 * backing a three-column grid, and taps toggle paths in a selection list. The selection is
 * returned as result "data" when the select button is pressed or, in single-item mode, on the
 * first pick; the back button finishes without setting a result.
 */
package com.zalvolor.ui.acitivty;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.R;
import com.zalvolor.bean.util.ImageUtil;

import java.util.ArrayList;

/**
 * 从本机相册选图: 网格列出设备上的图片, 点选后以结果 "data"(图片路径列表) 返回.
 * extras: SingleItemOnly 点一张即返回; maxselect 最多可选几张.
 */
public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private final ArrayList<String> paths = new ArrayList<String>();
	/**
	 * Keeps paths in tap order; it is both the highlight source in getView and the list returned
	 * to the caller.
	 */
	private final ArrayList<String> selected = new ArrayList<String>();
	private boolean singleItemOnly;
	private int maxSelect;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_activity);
		singleItemOnly = getIntent().getBooleanExtra("SingleItemOnly", false);
		// Without the extra, up to 6 images can be chosen.
		maxSelect = getIntent().getIntExtra("maxselect", 6);
		findViewById(R.id.bt_back).setOnClickListener(this);
		findViewById(R.id.bt_select).setOnClickListener(this);
		findViewById(R.id.ly_content).setVisibility(View.GONE);

		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			// The whole list is read eagerly before the grid is built; column 0 is the DATA path
			// requested in the projection.
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		setTitle("相册");
		// 标题换成最近一张图片所在的相册名
		new GalleryTitleQueryHandler(this, getContentResolver()).startQuery(0, null,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");

		// Each cell is a square one third of the screen width, matching the three grid columns.
		final int size = getResources().getDisplayMetrics().widthPixels / 3;
		adapter = new ArrayAdapter<String>(this, 0, paths) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView view = (ImageView) convertView;
				if (view == null) {
					view = new ImageView(GalleryActivity.this);
					view.setLayoutParams(new GridView.LayoutParams(size, size));
					view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				String path = getItem(position);
				// Decoding at cell size keeps bitmaps small; recycled views get a new bitmap and
				// highlight on every bind, so stale images and colours never remain.
				view.setImageBitmap(ImageUtil.decodeBitmap(path, size, size));
				view.setBackgroundColor(selected.contains(path) ? Color.parseColor("#FF9800") : Color.TRANSPARENT);
				view.setPadding(4, 4, 4, 4);
				return view;
			}
		};
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		((FrameLayout) findViewById(R.id.gallery_root)).addView(grid);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		((TextView) findViewById(R.id.tx_title)).setText(title);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = paths.get(position);
		// Tapping a selected image deselects it; this runs before the limit check so a full
		// selection can still be reduced.
		if (selected.remove(path)) {
			adapter.notifyDataSetChanged();
			return;
		}
		// With maxSelect 6 and six images chosen, a seventh tap only shows a toast and adds
		// nothing.
		if (selected.size() >= maxSelect) {
			Toast.makeText(this, "最多只能选择" + maxSelect + "张图片", Toast.LENGTH_SHORT).show();
			return;
		}
		selected.add(path);
		adapter.notifyDataSetChanged();
		if (singleItemOnly) {
			finishWithSelection();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_select) {
			finishWithSelection();
		} else {
			finish();
		}
	}

	private void finishWithSelection() {
		setResult(RESULT_OK, new Intent().putStringArrayListExtra("data", selected));
		finish();
	}
}
