/*
 * Directory section with code, name, alias and link; the entries list is stored as given, and each
 * Entry can point back to its Section.
 */
package com.zalvolor.entities.catalog;

import java.util.List;

/**
 * 目录中的一节(如攻略中的一家店)及其条目.
 */
public class Section {

	public String code;
	public String name;
	public String alias;
	public String link;
	public List<Entry> entries;

	public Section(String code, String name, String alias, String link, List<Entry> entries) {
		this.code = code;
		this.name = name;
		this.alias = alias;
		this.link = link;
		this.entries = entries;
	}
}
