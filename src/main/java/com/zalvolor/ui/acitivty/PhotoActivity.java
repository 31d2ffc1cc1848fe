/*
 * Hosts a gallery screen driven by the state manager: onCreate starts an AlbumState with the
 * intent's "data" bundle, and the base gallery activity then calls back into this class. Those
 * callbacks set the title and description from the current album, show or hide the title bar and
 * the bottom content bar, and keep the latest selection list. The select button reports that
 * list's size in a toast. One dialog field is shown again on resume, dismissed on pause and
 * cleared when that same dialog is cancelled. onResume asserts that the state stack is not empty,
 * so a state must already have been started.
 */
package com.zalvolor.ui.acitivty;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.gallerylibs.common.Utils;
import com.android.gallerylibs.data.Album;
import com.android.gallerylibs.data.LocalImage;
import com.android.gallerylibs.data.SelectedMedia;
import com.baidu.mobstat.StatService;
import com.zalvolor.R;
import com.zalvolor.bean.gallery.AbstractGalleryActivity;
import com.zalvolor.bean.gallery.AlbumState;

import java.util.ArrayList;

/**
 * 图片队列
 * 
 */
public final class PhotoActivity extends AbstractGalleryActivity implements DialogInterface.OnCancelListener,
		View.OnClickListener {

	/**
	 * Stays null until the first onSelectionChanged call, which is why onClick checks it before
	 * reporting a count.
	 */
	private ArrayList<SelectedMedia> selectedPhotos = null;
	public boolean selectionEnabled = false;

	/**
	 * Dialog to show on resume and dismiss on pause; onCancel clears it only when the cancelled
	 * dialog is this same instance.
	 */
	private Dialog dialog;

	/**
	 * Looked up once in onCreate; setTitleBarVisible skips the change while it is still null.
	 */
	private View titleBar;

	@Override
	public final void onSelectionChanged(ArrayList<SelectedMedia> selected) {
		// Keeps the caller's list reference, so any later change the caller makes to that list
		// shows up in the count.
		selectedPhotos = selected;

		Log.w("GalleryActivity", "选中图片了");

		// Logs the file path only for entries whose media type is 2; the cast to LocalImage
		// depends on that check.
		for (SelectedMedia e : selectedPhotos) {
			if (e.getMediaObject().getMediaType() == 2) {
				Log.i("中图地址", ((LocalImage) e.getMediaObject()).filePath);
			}

		}
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Compares by identity, so cancelling any other dialog leaves the held reference alone.
		if (dialog == this.dialog) {
			this.dialog = null;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_activity);

		titleBar = findViewById(R.id.rl_logd_title);
		// The select button is hidden but still gets the listener, so onClick's select branch runs
		// only if the button is made visible again.
		findViewById(R.id.bt_select).setVisibility(View.GONE);
		findViewById(R.id.bt_select).setOnClickListener(this);
		findViewById(R.id.bt_back).setOnClickListener(this);

		// getBundleExtra gives null when the extra is absent, and that value goes unchanged to the
		// first AlbumState.
		Bundle data = this.getIntent().getBundleExtra("data");
		this.getStateManager().startState(AlbumState.class, data);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The menu is whatever the state manager builds for the current state, and its return
		// value decides whether the menu is shown.
		return getStateManager().createOptionsMenu();
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_select) {// 点击选中的图片完成
			if (null != selectedPhotos) {
				Toast.makeText(this,
						"你一共选择了" + selectedPhotos.size() + "张图片",
						Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.bt_back) {// 点关闭一掌
			onBackPressed();

		}
	}

	@Override
	protected final void onPause() {
		super.onPause();
		StatService.onPause(this);

		// Dismisses without clearing the field, so onResume shows the same dialog again.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	// 当相册数据重置的时候
	@Override
	public final void onAlbumChanged(Album album) {
		TextView tx_title = (TextView) findViewById(R.id.tx_title);
		tx_title.setText(album.getName());
		// An album with no album info counts as local and leaves the description view unchanged;
		// otherwise a null or empty description sets it to an empty string.
		boolean isLocal = album.getAlbumInfo() == null;
		if (!isLocal)
			((TextView) findViewById(R.id.tx_content)).setText(TextUtils
					.isEmpty(album.getAlbumInfo().description) ? "" : album.getAlbumInfo().description);
	}

	// 显示或隐藏底部内容栏
	@Override
	public final void setContentBarVisible(boolean b) {
		findViewById(R.id.ly_content).setVisibility(b ? View.VISIBLE : View.GONE);
	}

	// 显示或隐藏标题栏
	@Override
	public final void setTitleBarVisible(boolean b) {
		Log.w("GalleryActivity", "bar --->" + b);
		if (null != titleBar) {
			titleBar.setVisibility(b ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected final void onResume() {
		StatService.onResume(this);
		Utils.assertTrue(getStateManager().stateStack.size() > 0);
		super.onResume();
		if (dialog != null)
			dialog.show();
	}

}
