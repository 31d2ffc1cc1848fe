/*
 * Reply status and message with a linked list of feed entries.
 */
package com.zalvolor.entities;

import java.util.LinkedList;

public class DynamicItemListBean {
	public int status;
	public String info;
	public LinkedList<DynamicItemBean> items;
}
