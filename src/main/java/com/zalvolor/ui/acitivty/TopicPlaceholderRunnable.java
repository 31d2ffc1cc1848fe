/*
 * Runnable that holds a reference to the topic activity; run performs no action when it is called.
 */
package com.zalvolor.ui.acitivty;

final class TopicPlaceholderRunnable implements Runnable {
    final WriteTopicActivity writeTopicActivity;

    TopicPlaceholderRunnable(WriteTopicActivity writeTopicActivity1) {
        writeTopicActivity = writeTopicActivity1;
    }

    @Override
    public final void run() {
    }
}
