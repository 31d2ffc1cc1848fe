/*
 * Product record on BaseBean, which supplies the id, the text and id-based equality. Its private
 * fields are set and read through plain setters and getters that check nothing, while position and
 * note are public fields accessed directly.
 */
package com.zalvolor.entities;

public final class ProductBean extends BaseBean {

  /**
   * Because BaseBean is Serializable, Java serialization of a ProductBean also writes picture,
   * firstUser and secondUser, so their classes must be serializable or the write fails with
   * NotSerializableException.
   */
  private double score;
  private ShopContactBean secondUser;
  private String phone;
  private int count;
  /**
   * position and note have no accessors, unlike the private fields around them.
   */
  public int position;
  private ShopContactBean firstUser;
  public String note;
  private String summary;
  private String cover;
  private PicBean picture;
  private String address;
  private String subtitle;
  private String name;

  /**
   * Stores the reference as given, and getPicture returns that same PicBean, so changes made
   * through either side are shared.
   */
  public final void setPicture(PicBean picture) {
    this.picture = picture;
  }

  /**
   * firstUser and secondUser are separate ShopContactBean slots; setting one leaves the other
   * untouched.
   */
  public final void setFirstUser(ShopContactBean firstUser) {
    this.firstUser = firstUser;
  }

  public final void setSecondUser(ShopContactBean secondUser) {
    this.secondUser = secondUser;
  }

  public final void setScore(double score) {
    this.score = score;
  }

  public final void setCover(String cover) {
    this.cover = cover;
  }

  public final void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public final void setAddress(String address) {
    this.address = address;
  }

  public final void setPhone(String phone) {
    this.phone = phone;
  }

  public final void setName(String name) {
    this.name = name;
  }

  /**
   * Any int is accepted, negative values included.
   */
  public final void setCount(int count) {
    this.count = count;
  }

  public final void setSummary(String summary) {
    this.summary = summary;
  }

  public final int getCount() {
    return this.count;
  }

  public final double getScore() {
    return this.score;
  }

  public final PicBean getPicture() {
    return this.picture;
  }

  public final String getSummary() {
    return this.summary;
  }

  public final String getCover() {
    return this.cover;
  }

  public final String getSubtitle() {
    return this.subtitle;
  }

  public final String getAddress() {
    return this.address;
  }

  public final String getName() {
    return this.name;
  }

  public final String getPhone() {
    return this.phone;
  }

  public final ShopContactBean getFirstUser() {
    return this.firstUser;
  }

  public final ShopContactBean getSecondUser() {
    return this.secondUser;
  }
}
