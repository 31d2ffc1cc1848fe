/*
 * An entry keeps a back-reference to its Section plus label, value and hint strings.
 */
package com.zalvolor.entities.catalog;

/**
 * 一节中的一个条目: 编号、图片和名称.
 */
public class Entry {

	public Section section;
	public String label;
	public String value;
	public String hint;

	public Entry(Section section, String label, String value, String hint) {
		this.section = section;
		this.label = label;
		this.value = value;
		this.hint = hint;
	}
}
