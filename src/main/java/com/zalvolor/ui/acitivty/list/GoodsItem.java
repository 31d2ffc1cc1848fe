/*
 * Holds one parsed good; every field is a string copied from the goods JSON by
 * BrandGoodsFragment.onParsed, prices included.
 */
package com.zalvolor.ui.acitivty.list;

final class GoodsItem
{
	final BrandGoodsFragment owner;
	
	public String discount;
	
	public String coverUrl;

	public String id;
	
	public String name;
	
	public String originalPrice;
	
	public String salePrice;

	GoodsItem(BrandGoodsFragment paramBrandGoodsFragment)
	{
		this.owner = paramBrandGoodsFragment;
	}
}
