/*
 * One feed entry filled by onParsed; images stays null when a non-store entry has no goods array.
 */
package com.zalvolor.ui.acitivty.list;

final class BrandDynamicItem {

	final BrandDynamicFragment fragment;

	BrandDynamicItem(BrandDynamicFragment fragment) {
		this.fragment = fragment;
	}
	
	public String type;//动态类型
	public String itemId;
	public String content;
	public String passTime;
	public String[] images; //动态图片
	public String storeName;//门店名称

}
