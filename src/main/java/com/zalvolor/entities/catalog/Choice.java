/*
 * toString returns the name, so adapters that print their items show it.
 */
package com.zalvolor.entities.catalog;

/**
 * 筛选条件中的一个选项.
 */
public class Choice {

	public int id;
	public String name;

	public Choice(int id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
