/*
 * Loader callbacks for the social search screen, using loader id 273. The activity's type picks
 * SocialHotLoader for type 1 and FriendListTask for any other type, and both are given the
 * activity's map and a force flag. onLoadFinished appends results to hotList or userList, sets
 * hasMore and reports completion to the activity. Failures decrement page and may show the error
 * state.
 */
package com.zalvolor.ui.acitivty.social;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.FriendListTask;
import com.zalvolor.bean.fetch.SocialHotLoader;
import com.zalvolor.bean.fetch.UserListTask;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.list.FriendListType;

final class SocialSearchLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	
	final SocialSearchActivity activity;
	
	SocialSearchLoaderCallbacks(SocialSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		Loader dataLoader = null;
		
		switch (id) {
			case 273:
				// Force stays false when no args are given and otherwise comes from "fresh".
				boolean force = false;
				if (null != args) {
					force = args.getBoolean("fresh");
				}
				
				if(this.activity.type ==1)
					dataLoader = new SocialHotLoader(this.activity.mContext, this.activity.map,10,force);
				else
					dataLoader = new FriendListTask(this.activity.mContext, this.activity.map,force,FriendListType.keySearchFriends);
				
				break;
		}
		
		return dataLoader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object result) {
		Loader myLoader = (Loader) loader;
		
		// r is the holder's data, or null when the result itself is null. data is the same object
		// cast to ResponseBean.
		final Object r = result != null ? ((ResultHolder) result).data : null;
		final ResponseBean data = (ResponseBean) r;
		
		// Loading is dismissed before any branch, so every outcome clears it.
		this.activity.dismissLoading();
		
		switch (myLoader.getId()) {
			case 273:
				// A null result shows a network-failure dialog, stops refreshing and decrements
				// page.
				if (r == null) {
					this.activity.showTranslateDialog(
							this.activity.mContext, "当前网络不稳定，请稍后再试", 1);
					// The error state shows when either list is non-null and empty.
					if (((this.activity.hotList != null && this.activity.hotList.size() == 0)||(this.activity.userList != null && this.activity.userList.size() == 0))
							 ) {
						this.activity.showErrorState();
					}
					this.activity.stopRefreshing();
					this.activity.page--;
					
					break;

				}
				
				
				// A loader with fresh set makes this result replace the list rather than append
				// to it.
				if(this.activity.type ==1){
					if(myLoader instanceof SocialHotLoader){
						SocialHotLoader task = (SocialHotLoader)myLoader;
						if(task.fresh)
						{
							this.activity.hotList.clear();
						}
					}
				}else{
					if(myLoader instanceof UserListTask){
						UserListTask task = (UserListTask)myLoader;
						if(task.fresh)
						{
							this.activity.userList.clear();
						}
					}
				}
						
				// 1: success, 3: last page reached
				if (data.statusCode != 1) {
					// The toast is skipped only for status 3 on page 1. Otherwise it shows the
					// server message, or a fallback text chosen by whether the status is 3 when
					// the message is empty. Example: status 3, page 2, empty message shows the
					// no-more text.
					if(!(data.statusCode == 3&&this.activity.page==1))
					Toast.makeText(
							activity.mContext,
							TextUtils.isEmpty(data.message) ? data.statusCode == 3 ? "暂无更多"
									: "获取数据失败"
									: data.message, Toast.LENGTH_SHORT)
							.show();
					if ((this.activity.hotList != null && this.activity.hotList.size() == 0)||(this.activity.userList != null && this.activity.userList.size() == 0))
						this.activity.showErrorState();
					// hasMore becomes false only for status 3, so any other failed status still
					// allows further loading.
					this.activity.hasMore = data.statusCode != 3;
					this.activity.onLoadComplete(
							this.activity.hasMore);
					this.activity.page--;
					break;
				}
				if(this.activity.type ==1){
					if (data.items != null) {
						this.activity.hotList.addAll(data.items);
						// Nulling items after copying leaves the response without its list.
						data.items = null;
					}
					
				}else{
					if (data.items != null) {
						this.activity.userList.addAll(data.items);
						data.items = null;
					}
				}
				
				// After a success, hasMore follows the response's success flag.
				this.activity.hasMore = data.success;
				this.activity.onLoadComplete(
						this.activity.hasMore);
				// the loader is only destroyed after a successful load
			default:
				// Any id other than 273 reaches only this line.
				this.activity.getSupportLoaderManager().destroyLoader(myLoader.getId());
				break;
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		
	}
}
