/*
 * Mutable tree node whose children list holds further NodeBean nodes, alongside contact and state
 * fields.
 */
package com.zalvolor.entities;

import java.util.ArrayList;

public final class NodeBean {

  public int position;
  public String email;
  public String phone;
  public String nickname;
  public String avatar;
  public String note;
  public String number;
  public int age;
  public int id;
  public int state;
  public ArrayList<NodeBean> children;


  public NodeBean() {
    position = 0;
    note = "";
    // children starts as an empty list rather than null, so nodes can be added straight away.
    children = new ArrayList();
  }
}
