/*
 * Runnable posted by TopicEditLoaderCallbacks that calls TopicEditeActivity.addEditorViews on the
 * callbacks' activity after the fetched content is parsed.
 */
package com.zalvolor.ui.acitivty;

final class TopicEditRefreshTask implements Runnable {

    final TopicEditLoaderCallbacks callback;
    TopicEditRefreshTask(TopicEditLoaderCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        TopicEditeActivity.addEditorViews(callback.activity);
    }
}
