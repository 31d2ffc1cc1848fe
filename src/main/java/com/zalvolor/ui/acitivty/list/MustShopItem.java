/*
 * Plain data for one shop row: the shown title, the image URL, and the id sent on click.
 */
package com.zalvolor.ui.acitivty.list;

final class MustShopItem {

	public String title;
	public String description;
	public String id;
	public String imageUrl;
	
	final FashionStrategyFragment fragment;

    MustShopItem(FashionStrategyFragment fragment) {
        this.fragment = fragment;
    }
}
