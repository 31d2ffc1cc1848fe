/*
 * Title, text, link and image link for a share. It is Serializable so it can travel in an Intent
 * extra, and the edit screen reads it back and overwrites its text before sharing.
 */
package com.zalvolor.domain.share;

import java.io.Serializable;

/**
 * 分享的内容.
 */
public class SocialShareEntity implements Serializable {

	private String title;
	private String content;
	private String url;
	private String imageUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
