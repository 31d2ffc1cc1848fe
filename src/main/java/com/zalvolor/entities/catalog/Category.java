/*
 * The constructor sets id, subtitle and title; iconUrl stays null until assigned directly.
 */
package com.zalvolor.entities.catalog;

/**
 * 一个分类项(如商家的优惠券): 标题和图片.
 */
public class Category {

	public String id;
	public String subtitle;
	public String title;
	public String iconUrl;

	public Category(String id, String subtitle, String title) {
		this.id = id;
		this.subtitle = subtitle;
		this.title = title;
	}
}
