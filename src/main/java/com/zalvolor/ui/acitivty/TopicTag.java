/*
 * Holds one subject tag's text and id; the constructor sets only text, so id starts null.
 */
package com.zalvolor.ui.acitivty;

final class TopicTag {

    public String text;
    public String id;
    final TopicRelationActivity activity;

    public TopicTag(TopicRelationActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }
}
