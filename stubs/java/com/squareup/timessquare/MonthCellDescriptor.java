// Replacement for the outside month-calendar library's day cell (stubs/java, G6): the day of the
// month, its weekday column, and whether it can be tapped and is the chosen day.
package com.squareup.timessquare;

public class MonthCellDescriptor {
	private final int value;
	final int column;
	private boolean selectable;
	private boolean selected;

	MonthCellDescriptor(int value, int column, boolean selected) {
		this.value = value;
		this.column = column;
		this.selected = selected;
	}

	public int getValue() {
		return value;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
