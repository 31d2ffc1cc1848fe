/*
 * Mutable contact record; a new instance starts at position 0 with an empty note rather than null.
 */
package com.zalvolor.entities;

public final class ContactBean {

  public int position;
  public String name;
  public String number;
  public String avatar;
  public String note;
  public String region;
  public int rank;
  public int score;
  public int gender;


  public ContactBean() {
    position = 0;
    note = "";
  }
}
