/*
 * Builds the link text for each topic-tag match by removing every '#' from the whole match;
 * SocialHotAdapter's Linkify call then prefixes its scheme.
 */
package com.zalvolor.ui.adapter;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class UrlTransformFilter implements Linkify.TransformFilter {
    final SocialHotAdapter adapter;

    UrlTransformFilter(SocialHotAdapter socialHotAdapter) {
        adapter = socialHotAdapter;
    }

    @Override
    public final String transformUrl(Matcher match, String url) {
        return match.group().replaceAll("#", "");
    }
}
