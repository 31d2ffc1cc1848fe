/*
 * Generic response holder that carries an outcome, a status, a message, extra data and an optional
 * page of typed items with a cursor for the next page.
 */
package com.zalvolor.entities;

import android.os.Bundle;

import java.util.LinkedList;

import org.json.JSONObject;

public final class ResponseBean<T> {

  public int type;
  /**
   * success starts as true, so it stays true unless it is set to false.
   */
  public boolean success = true;
  public int statusCode;
  public String message;
  public Bundle extras;
  public LinkedList<T> items;
  public String nextCursor;
  public String resultCode;
  public JSONObject data;
}
