package com.zalvolor.bean.wheel;

/**
 * A run of wheel item indices: count items from first on.
 */
public final class ItemsRange {

	public final int first;
	public final int count;

	public ItemsRange() {
		this(0, 0);
	}

	public ItemsRange(int first, int count) {
		this.first = first;
		this.count = count;
	}

	public int getLast() {
		return first + count - 1;
	}

	boolean contains(int index) {
		return index >= first && index <= getLast();
	}
}
