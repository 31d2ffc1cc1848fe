/*
 * Directory reply with a status, header texts, an author, counts kept as strings, and its
 * sections.
 */
package com.zalvolor.entities.catalog;

import java.util.List;

/**
 * 带作者和统计数的目录(如一篇攻略)及其分节.
 */
public class Directory {

	public int statusCode;
	public String info;
	public String banner;
	public String headline;
	public String subhead;
	public String id;
	public String label;
	public String userId;
	public String authorName;
	public String authorAvatar;
	public String link;
	public String restaurantCount;
	public String dishCount;
	public String likeCount;
	public String viewCount;
	public List<Section> sections;

	public Directory() {
	}

	/**
	 * Sets these eleven fields. statusCode, info, banner, headline and subhead keep their
	 * defaults, and the sections list is stored as given.
	 */
	public Directory(String id, String label, String userId, String authorName, String authorAvatar,
			String link, String restaurantCount, String dishCount, String likeCount, String viewCount,
			List<Section> sections) {
		this.id = id;
		this.label = label;
		this.userId = userId;
		this.authorName = authorName;
		this.authorAvatar = authorAvatar;
		this.link = link;
		this.restaurantCount = restaurantCount;
		this.dishCount = dishCount;
		this.likeCount = likeCount;
		this.viewCount = viewCount;
		this.sections = sections;
	}
}
