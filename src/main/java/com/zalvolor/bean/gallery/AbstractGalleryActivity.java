/*
 * Base activity for the image viewer. It lazily owns a StateManager, and its empty hook methods
 * are called back by states such as AlbumState when the album, selection or bar visibility
 * changes.
 */
package com.zalvolor.bean.gallery;

import android.app.Activity;

import com.android.gallerylibs.data.Album;
import com.android.gallerylibs.data.SelectedMedia;

import java.util.ArrayList;

/**
 * 图片浏览界面的基类: 由 StateManager 管理显示的内容, 子类接收相册、选择和标题栏的变化.
 */
public abstract class AbstractGalleryActivity extends Activity {

	private StateManager stateManager;

	/**
	 * Created on first use, so subclasses may call this at any point in their own onCreate.
	 */
	public StateManager getStateManager() {
		if (stateManager == null) {
			stateManager = new StateManager(this);
		}
		return stateManager;
	}

	/**
	 * The hooks do nothing by default, so a subclass overrides only the ones it shows.
	 */
	public void onSelectionChanged(ArrayList<SelectedMedia> selected) {
	}

	public void onAlbumChanged(Album album) {
	}

	public void setContentBarVisible(boolean visible) {
	}

	public void setTitleBarVisible(boolean visible) {
	}
}
