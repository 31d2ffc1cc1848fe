package com.zalvolor.bean.html;

/**
 * 话题内容中的一段：type 1 文字、2 链接、3 图片、6 粗体。value 为文字，链接和图片的属性
 * （如 href、src）为 attrName / attrValue。
 */
public class HtmlItem {
	public int type;
	public String value;
	public String attrName;
	public String attrValue;
}
