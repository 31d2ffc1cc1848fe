/*
 * Gathers share parameters into a key/value map, optionally filled from a share entity, then
 * either shows a platform-picking dialog or shares straight to a named platform. Callers set
 * values first, then call initOptions, applyOptions and show in that order. The map reaches the
 * executor only on the named-platform path.
 */
package com.zalvolor.share;

import android.app.Dialog;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.zalvolor.domain.share.SocialShareEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 一次分享: 收集分享参数; 指定了平台时直接分享, 否则弹出平台选择.
 */
final class ShareHost {

	/**
	 * Keys are the parameter names the setters use; values may be null or empty until applyOptions
	 * strips them.
	 */
	private final HashMap<String, Object> params = new HashMap<String, Object>();

	private SocialShareEntity entity;

	private String platformName;

	private PlatformActionListener callback;

	/**
	 * 可分享的平台.
	 */
	static Platform[] getPlatforms(Context context) {
		// Builds new platform objects on every call, so show works with fresh instances each time.
		return new Platform[] { new SinaWeibo(context), new QZone(context) };
	}

	public void setShareEntity(SocialShareEntity entity) {
		this.entity = entity;
	}

	public void setAppName(String appName) {
		params.put("appName", appName);
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setPlatform(String platformName) {
		this.platformName = platformName;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/**
	 * 分享内容中尚未设置的参数取自分享实体.
	 */
	public void initOptions() {
		if (entity != null) {
			putIfAbsent("title", entity.getTitle());
			putIfAbsent("text", entity.getContent());
			putIfAbsent("imageUrl", entity.getImageUrl());
			putIfAbsent("url", entity.getUrl());
		}
	}

	private void putIfAbsent(String key, String value) {
		// A key already present blocks the entity value even when it maps to null, and null entity
		// values are skipped; applyOptions later drops any null left behind.
		if (!params.containsKey(key) && value != null) {
			params.put(key, value);
		}
	}

	/**
	 * 去掉空的参数, 平台只收到设置了值的参数.
	 */
	public void applyOptions() {
		Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
		while (it.hasNext()) {
			Object value = it.next().getValue();
			// Empty strings count as unset, so a setter called with "" removes that parameter
			// instead of sending it.
			if (value == null || "".equals(value)) {
				it.remove();
			}
		}
	}

	public void show(Context context) {
		if (platformName == null) {
			Dialog dialog = new Dialog(context);
			dialog.setTitle("分享到");
			dialog.setContentView(new PlatformGridView(context, entity, dialog));
			dialog.show();
			return;
		}
		Platform platform = null;
		// There is no break, so if several platforms shared a name the last one wins; an unmatched
		// name leaves platform null and show does nothing.
		for (Platform p : getPlatforms(context)) {
			if (p.getName().equals(platformName)) {
				platform = p;
			}
		}
		if (platform != null) {
			platform.setPlatformActionListener(callback);
			new ShareExecutor().share(platform, params);
		}
	}
}
