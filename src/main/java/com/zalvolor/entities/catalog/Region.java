package com.zalvolor.entities.catalog;

import java.util.List;

/**
 * 地点列表的结果: level 为状态, key 为提示.
 */
public class Region {

	public int level;
	public String key;
	public List<Location2> list;
}
