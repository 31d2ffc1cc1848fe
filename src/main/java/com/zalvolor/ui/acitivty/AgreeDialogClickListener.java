/*
 * Handles a dialog button press for the message at one list position: it packs that message
 * sender's user id, the session user id and the position into a Bundle and starts loader 1 through
 * the activity's loader callbacks.
 */
package com.zalvolor.ui.acitivty;

import android.content.DialogInterface;
import android.os.Bundle;

import com.zalvolor.bean.support.UserSession;

final class AgreeDialogClickListener implements android.content.DialogInterface.OnClickListener {
  
  AgreeDialogClickListener(SystemMessageActivity act, int pos) {
    activity = act;
    position = pos;
  }
  
  final private SystemMessageActivity<?> activity;
  private final int position;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Bundle args = new Bundle();
    args.putString("userid", activity.messages.get(position).getUser().getUserId());
    args.putString("myuserid", UserSession.getUserId());
    // The key "postion" must match the one SystemMessageLoaderCallback reads with
    // getInt("postion").
    args.putInt("postion", position);
    // initLoader reuses a loader with id 1 that is still registered and then ignores these args.
    activity.getSupportLoaderManager().initLoader(1, args, activity.loaderCallbacks);
  }
  
}
