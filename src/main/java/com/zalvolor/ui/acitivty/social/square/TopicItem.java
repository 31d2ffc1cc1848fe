/*
 * One topic of a square topic column: id, cover image url and title, plus the owning fragment.
 */
package com.zalvolor.ui.acitivty.social.square;

/**
 * 广场话题栏目中的一个话题：id、封面图和标题。
 */
final class TopicItem {
    final SocialSquareFragment fragment;
    String id;
    String imageUrl;
    String title;

    TopicItem(SocialSquareFragment fragment) {
        this.fragment = fragment;
    }
}
