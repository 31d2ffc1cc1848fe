/*
 * Hooks that UpdateHandler calls on an update result; onNoUpdate replaces its result toasts.
 */
package com.zalvolor.bean;

public abstract interface UpdateCallback {

	/**
	 * 已经是最新版本或检查更新失败
	 */
	public abstract void onNoUpdate();

	public abstract void onUpdateFound();

}
