/*
 * Holds one banner's id, image, type and link, filled from the banner JSON by the loader
 * callbacks.
 */
package com.zalvolor.ui.acitivty.erverday;

final class BannerItem {

	public String id;
	public String img;
	public String type;
	public String url;

	final EveryDayListActivity activity;

	BannerItem(EveryDayListActivity paramEveryDayListActivity) {

		this.activity = paramEveryDayListActivity;
	}
}
