/*
 * Points back to its Group; toString returns the name for display in lists.
 */
package com.zalvolor.entities.catalog;

/**
 * 组中的一个条目.
 */
public class Item {

	public Group group;
	public int id;
	public String name;

	public Item(Group group, int id, String name) {
		this.group = group;
		this.id = id;
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
