/*
 * Plain data holder for one brand row, read by BrandListAdapter; subscribed counts as subscribed
 * only when it equals "1".
 */
package com.zalvolor.ui.acitivty.life;

final class BrandItem {
    public String brandId;
    public String description;
    public String subscribed;
    public String[] goodsImages;
    public String logoUrl;
    public String name;
    final LifeBrandAllListActivity activity;

    BrandItem(LifeBrandAllListActivity activity) {
        this.activity = activity;
    }
}
