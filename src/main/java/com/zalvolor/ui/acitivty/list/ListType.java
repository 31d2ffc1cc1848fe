/*
 * Kinds of goods list, chosen per GoodsListFragment3 instance.
 */
package com.zalvolor.ui.acitivty.list;

public enum ListType {

	specialOffer,

	hotSale,

	newest, 

	category

}
