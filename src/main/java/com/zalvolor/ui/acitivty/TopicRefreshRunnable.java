/*
 * Runnable that switches the activity's sliding menu back to its content view when it runs.
 */
package com.zalvolor.ui.acitivty;

final class TopicRefreshRunnable implements Runnable {
  
  TopicRefreshRunnable(TopicDetailActivity act) {
    activity = act;
  }
  
  final private TopicDetailActivity activity;

  @Override
  public void run() {
    activity.getSlidingMenu().showContent();
  }
  
}
