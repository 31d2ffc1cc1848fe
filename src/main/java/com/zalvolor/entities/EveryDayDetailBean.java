/*
 * One detail item: id, text and an integer sort order.
 */
package com.zalvolor.entities;

public class EveryDayDetailBean {
	public String id;
	public String content;
	public int sortOrder;
}
