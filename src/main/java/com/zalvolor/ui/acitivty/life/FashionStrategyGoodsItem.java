/*
 * Plain data holder for one goods entry of a strategy: brand name, id, image URL, name and integer
 * price, as read by FashionStrategyGoodsAdapter.
 */
package com.zalvolor.ui.acitivty.life;

final class FashionStrategyGoodsItem {
    public String brandName;
    public int id;
    public String imageUrl;
    public String name;
    public int price;
    final LifeFashionStrategyDetailActivity strategyDetailActivity;

    FashionStrategyGoodsItem(LifeFashionStrategyDetailActivity lifeFashionStrategyDetailActivity) {
        this.strategyDetailActivity = lifeFashionStrategyDetailActivity;
    }
}
