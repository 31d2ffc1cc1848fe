/*
 * Named group with pinyin, alias, keyword and index letter; the constructor does not set items,
 * which stays null until assigned.
 */
package com.zalvolor.entities.catalog;

import java.util.List;

/**
 * 一组(如一家店)及其条目.
 */
public class Group {

	public String code;
	public String name;
	public String pinyin;
	public String alias;
	public String keyword;
	public String letter;
	public List<Item> items;

	public Group(String code, String name, String pinyin, String alias, String keyword, String letter) {
		this.code = code;
		this.name = name;
		this.pinyin = pinyin;
		this.alias = alias;
		this.keyword = keyword;
		this.letter = letter;
	}
}
