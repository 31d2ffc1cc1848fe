/*
 * Turns topic html into a flat, ordered list of HtmlItem in the list passed to the constructor.
 * parse walks the matches of PIECE, emits the text before each match as a type-1 item, then the
 * bold, link or image item, and finally the trailing text.
 */
package com.zalvolor.bean.html;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把话题 html 解析成 HtmlItem：&lt;b&gt; 为粗体，&lt;a href&gt; 为链接，&lt;img src&gt; 为图片，其余为文字
 * （其他标签去掉，只留文字）。实体还原成字符，保存时再编码。
 */
public class HtmlRenderer {

	/**
	 * Groups: 1 is bold text; 2 is the word "href", 3 its value, 4 the link text; 5 is the word
	 * "src", 6 its value. DOTALL lets a match span line breaks. Only double-quoted attributes
	 * match; other tags fall through to plain text.
	 */
	private static final Pattern PIECE = Pattern.compile(
			"<b>(.*?)</b>|<a\\b[^>]*?\\b(href)\\s*=\\s*\"([^\"]*)\"[^>]*>(.*?)</a>|<img\\b[^>]*?\\b(src)\\s*=\\s*\"([^\"]*)\"[^>]*>",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private final List<HtmlItem> items;

	public HtmlRenderer(List<HtmlItem> items) {
		this.items = items;
	}

	public void parse(String html) {
		// The list is cleared first, so a call replaces earlier results. A null html leaves the
		// list empty.
		items.clear();
		if (html == null) {
			return;
		}
		Matcher m = PIECE.matcher(html);
		int end = 0;
		while (m.find()) {
			// For example, "x<b>y</b>z" gives text "x", bold "y", text "z".
			addText(html.substring(end, m.start()));
			HtmlItem item = new HtmlItem();
			// Exactly one alternative matched. Group 1 set means bold, group 2 set means a link,
			// and anything else is an image.
			if (m.group(1) != null) {
				item.type = 6;
				item.value = text(m.group(1));
			} else if (m.group(2) != null) {
				item.type = 2;
				item.attrName = m.group(2);
				item.attrValue = decode(m.group(3));
				item.value = text(m.group(4));
			} else {
				item.type = 3;
				item.attrName = m.group(5);
				item.attrValue = decode(m.group(6));
			}
			items.add(item);
			// The next text run starts right after this match.
			end = m.end();
		}
		addText(html.substring(end));
	}

	private void addText(String html) {
		String value = text(html);
		// Runs that are empty after tag stripping, such as "<br>" alone, produce no item.
		if (value.length() > 0) {
			HtmlItem item = new HtmlItem();
			item.type = 1;
			item.value = value;
			items.add(item);
		}
	}

	private static String text(String html) {
		// Tags are stripped before entities are decoded, so a decoded "&lt;p&gt;" stays as literal
		// "<p>" text.
		return decode(html.replaceAll("<[^>]*>", ""));
	}

	private static String decode(String s) {
		// "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" and is not decoded twice into
		// "<".
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
				.replace("&nbsp;", " ").replace("&amp;", "&");
	}
}
