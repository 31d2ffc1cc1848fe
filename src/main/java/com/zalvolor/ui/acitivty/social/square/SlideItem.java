/*
 * One slide of the square's top banner: topic id, link url and cover image url, plus the owning
 * fragment.
 */
package com.zalvolor.ui.acitivty.social.square;

/**
 * 广场顶部的一张幻灯片：话题 id、链接和封面图。
 */
final class SlideItem {
    final SocialSquareFragment fragment;
    String id;
    String url;
    String coverUrl;

    SlideItem(SocialSquareFragment fragment) {
        this.fragment = fragment;
    }
}
