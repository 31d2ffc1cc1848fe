/*
 * Holds one parsed special-offer merchant: its id, store name, cover image URL, remaining time and
 * offer text, plus the fragment that owns it.
 */
package com.zalvolor.ui.acitivty.list;

/**
 * 特价商家item
 */
final class SpecialMerchantItem {
    final SpecialMerchantFragment fragment;
    //特价商家id
    public String id;
    //特价商家名称
    public String storeName;
     //特价商家封面
    public String coverUrl;
     //特价商家剩余时间
    public String surplusTime;
    //特价商家优惠内容
    public String content;

    SpecialMerchantItem(SpecialMerchantFragment fragment) {
        this.fragment = fragment;
    }
}
