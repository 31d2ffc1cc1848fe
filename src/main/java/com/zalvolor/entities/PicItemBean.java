/*
 * Plain picture entry; caption and tag start empty rather than null.
 */
package com.zalvolor.entities;

public final class PicItemBean {

  public int id;
  public String picUrl;
  public String caption;
  public String tag;


  public PicItemBean() {
    caption = "";
    tag = "";
  }
}
