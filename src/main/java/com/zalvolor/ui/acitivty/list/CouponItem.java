/*
 * Holds the fields of one coupon row; CouponAdapter reads the image url, title and both validity
 * strings.
 */
package com.zalvolor.ui.acitivty.list;

final class CouponItem {

	final CouponListFragment fragment;

	public String imageUrl;
	public String title;
	public String validFrom;
	public String validTo;
	public int type;
	public String id;

	CouponItem(CouponListFragment fragment) {
		this.fragment = fragment;
	}
}
