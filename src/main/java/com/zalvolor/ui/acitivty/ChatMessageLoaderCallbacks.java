/*
 * Runs the chat screen's two network loads through the activity's loader manager: id 273 fetches a
 * page of messages into activity.messages, and id 1 sends the text in contentEdit. onCreateLoader
 * builds the request for the given id. onLoadFinished takes the ResponseBean out of the
 * ResultHolder and updates the list, the paging fields and the UI. The sent text is stored in
 * sentContent when the request is built, so the result handler can show exactly what went out.
 */
package com.zalvolor.ui.acitivty;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.GoGoApp;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.fetch.DataTask;
import com.zalvolor.bean.fetch.MessageListLoader;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.entities.MessageItemBean;
import com.zalvolor.entities.ResponseBean;

import java.util.HashMap;
import java.util.Map;

final class ChatMessageLoaderCallbacks implements LoaderCallbacks {
	final ChatMessageActivity activity;
	/**
	 * Trimmed text captured when the send loader is created and read back when the send succeeds,
	 * so edits made to the box afterwards don't change the shown message.
	 */
	private String sentContent;

	ChatMessageLoaderCallbacks(ChatMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Loader onCreateLoader(int action, Bundle args) {
		// Stays null for any id other than 273 or 1.
		DataLoader<ResponseBean> loader = null;
		switch (action) {
		case 273:
			boolean fresh = false;
			if (args != null)
				fresh = args.getBoolean("fresh");
			loader = new MessageListLoader<>(activity.mContext, activity.map, fresh);
			break;

		case 1:
			Map<String, String> map = new HashMap<String, String>();
			map.put("fromuserid", UserSession.getUserId());
			map.put("touserid", activity.toUserId);
			sentContent = activity.contentEdit.getText().toString().trim();
			map.put("content", sentContent);
			loader = new DataTask<ResponseBean>(activity.mContext, ApiUrls.userSendMessageUrl, map,
					HttpMethod.ANDPOST);
			break;
		}
		return loader;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onLoadFinished(Loader arg0, Object data) {
		// The callbacks are raw, so only the loader id tells what the result holds; ids 273 and 1
		// both yield a ResultHolder of ResponseBean.
		Loader<ResultHolder<?>> loader = (Loader<ResultHolder<?>>) arg0;
		ResultHolder<ResponseBean> result = (ResultHolder<ResponseBean>) data;

		ResponseBean responseBean = null;
		if (result != null)
			responseBean = result.data;
		switch (loader.getId()) {
		case 273:
			// A null result means no response. The page counter is stepped back, or after a refresh
			// goes back to the page reached before it, and the loader is kept, because this path
			// returns before destroyLoader.
			if (responseBean == null) {
				activity.showTranslateDialog(activity, "当前网络不稳定，请稍后再试", 1);

				if (activity.messages != null && activity.messages.size() == 0)
					activity.showErrorState();

				activity.stopRefreshing();
				activity.page = ((MessageListLoader) loader).forceRefresh ? activity.pageBeforeRefresh : activity.page - 1;
				return;
			} else {
				if (loader instanceof MessageListLoader) {
					MessageListLoader mtl = (MessageListLoader) loader;
					// A forced refresh clears old messages only after a successful response
					// arrives, so a failed refresh keeps what is already shown.
					if (mtl.forceRefresh && responseBean.statusCode == 1)
						activity.messages.clear();
				}

				if (responseBean.statusCode == 1) {
					// On success the server's success flag becomes hasMore, which is then passed
					// to onLoadComplete.
					activity.hasMore = responseBean.success;
					if (responseBean.items != null) {
						activity.messages.addAll(responseBean.items);
						responseBean.items = null;
					}
					activity.onLoadComplete(activity.hasMore);
				} else {
					if (responseBean.statusCode != 3 || activity.page != 1) // 第一页没有数据不提示
					{
						Toast.makeText(
								activity.mContext,
								TextUtils.isEmpty(responseBean.message) ? responseBean.statusCode == 3 ? "暂无更多消息"
										: "获取数据失败" : responseBean.message, Toast.LENGTH_SHORT).show();
					}
					if (activity.messages != null && activity.messages.size() == 0)
						activity.showErrorState();

					// Only status 3 ends paging; any other failure leaves hasMore true, so another
					// page can still be requested.
					activity.hasMore = responseBean.statusCode == 3 ? false : true;
					activity.onLoadComplete(activity.hasMore);
					// Failure statuses take the same page rollback and early return as a missing
					// response.
					activity.page = ((MessageListLoader) loader).forceRefresh ? activity.pageBeforeRefresh : activity.page - 1;
					return;
				}

			}
			break;

		case 1:
			if (responseBean == null) {
				Toast.makeText(activity.mContext, "发送失败，请检查网络", Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (responseBean.statusCode == 1) {
					MessageItemBean chatListItem = new MessageItemBean();

					chatListItem.setBody(sentContent);
					chatListItem.setText2(DateUtils.formatDateTime(activity.mContext,
							System.currentTimeMillis(), DateUtils.FORMAT_24HOUR));
					chatListItem.setSender(GoGoApp.getInstance().getCurrentUser()); // 消息显示的是我自己的头像
					activity.messages.add(chatListItem);

					// The box is cleared only if it still holds the sent text, so anything typed
					// while the request was in flight is kept.
					if (activity.contentEdit.getText().toString().trim().equals(sentContent))
						activity.contentEdit.getText().clear();

					activity.onLoadComplete(activity.hasMore);
				} else {
					Toast.makeText(activity.mContext, TextUtils
							.isEmpty(responseBean.message) ? responseBean.statusCode == 3 ? "暂无更多消息"
							: "发送失败" : responseBean.message, Toast.LENGTH_SHORT).show();
					// A failed send returns before destroyLoader and leaves the typed text in
					// place for a retry.
					return;
				}
			}
			break;
		}
		// Reached only after a successful list page or send. Destroying the loader means the next
		// run with that id builds a new loader from the current activity state.
		activity.getSupportLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public final void onLoaderReset(Loader arg0) {
	}
}
