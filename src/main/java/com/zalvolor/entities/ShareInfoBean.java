/*
 * Plain holder for the url, image, name, title and thumbnail used to share an item.
 */
package com.zalvolor.entities;

public final class ShareInfoBean {

  public String url;
  public String image;
  public String name;
  public String title;
  public String thumbnail;
}
