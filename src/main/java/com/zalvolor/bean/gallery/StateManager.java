/*
 * Keeps the stack of states opened in a gallery activity. startState builds a state by reflection,
 * lets it attach its views, and then pushes it.
 */
package com.zalvolor.bean.gallery;

import android.os.Bundle;

import java.util.Stack;

/**
 * 图片浏览界面中依次打开的内容(状态).
 */
public final class StateManager {

	/**
	 * The newest state is on top.
	 */
	public final Stack<AlbumState> stateStack = new Stack<AlbumState>();

	private final AbstractGalleryActivity activity;

	StateManager(AbstractGalleryActivity activity) {
		this.activity = activity;
	}

	public void startState(Class<? extends AlbumState> stateClass, Bundle data) {
		try {
			// newInstance needs a no-argument constructor the code can reach, such as AlbumState's
			// implicit one.
			AlbumState state = stateClass.newInstance();
			// onCreate runs before the push, so a state whose creation throws never enters the
			// stack.
			state.onCreate(activity, data);
			stateStack.push(state);
		} catch (Exception e) {
			// Every reflection or creation error is rethrown with the state's class name as the
			// message.
			throw new IllegalArgumentException(stateClass.getName(), e);
		}
	}

	/**
	 * 状态不提供菜单.
	 */
	public boolean createOptionsMenu() {
		return false;
	}
}
