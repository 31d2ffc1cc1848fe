/*
 * Holds one topic's raw html next to the list of items parsed from it.
 */
package com.zalvolor.bean.html;

import java.util.List;

/**
 * 一篇话题的 html 原文及其解析出的各段。
 */
public class HtmlDocument {
	public String content;
	public List<HtmlItem> items;
	/**
	 * Whoever builds the document sets content and renderer; the constructor fills in only the
	 * item list.
	 */
	public HtmlRenderer renderer;

	public HtmlDocument(List<HtmlItem> items) {
		this.items = items;
	}
}
