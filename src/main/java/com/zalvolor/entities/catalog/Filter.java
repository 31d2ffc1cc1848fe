/*
 * Filter reply: status, message, the sort and hot option lists, and the grouped results.
 */
package com.zalvolor.entities.catalog;

import java.util.List;

/**
 * 筛选条件(排序、热门标签)和分组的结果.
 */
public class Filter {

	public int statusCode;
	public String info;
	public List<Choice> sortChoices;
	public List<Choice> hotChoices;
	public List<Group> groups;
}
