/*
 * Adds a name and a count to BaseBean, with plain getters and setters.
 */
package com.zalvolor.entities;

/**
 * 我喜欢的商家: 名称和数量.
 */
public class MyOrderItemBean extends BaseBean {

	public String name;
	public int count;

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
