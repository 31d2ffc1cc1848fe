/*
 * Detailed product record on BaseBean, whose id decides equality. Its private fields are set and
 * read through plain accessors that copy nothing and check nothing, while position and note are
 * public fields.
 */
package com.zalvolor.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable through BaseBean, so every non-transient field type must be serializable too. This
 * includes the CommentBean2 elements in stores.
 */
public final class ProductDetailBean extends BaseBean implements Serializable {

  /**
   * likeCount and commentCount start at 0 until their setters are called.
   */
  private int likeCount;
  public String note;
  private ArrayList<CommentBean2> stores;
  private String phone;
  private String date;
  private String title;
  /**
   * position and note have no accessors and are read and written directly.
   */
  public int position;
  private String address;
  private String[] tags;
  private String summary;
  private String subtitle;
  private int commentCount;
  private String author;


  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public final void setAuthor(String author) {
    this.author = author;
  }

  public final void setAddress(String address) {
    this.address = address;
  }

  public final void setPhone(String phone) {
    this.phone = phone;
  }

  public final void setSummary(String summary) {
    this.summary = summary;
  }

  public final void setDate(String date) {
    this.date = date;
  }

  /**
   * Any int is stored as given, including negatives.
   */
  public final void setLikeCount(int likeCount) {
    this.likeCount = likeCount;
  }

  public final void setCommentCount(int commentCount) {
    this.commentCount = commentCount;
  }

  /**
   * Keeps the caller's array rather than a copy, so later changes to it show up in this bean.
   */
  public final void setTags(String[] tags) {
    this.tags = tags;
  }

  /**
   * Keeps the caller's list reference, and null is stored as is.
   */
  public final void setStores(ArrayList<CommentBean2> stores) {
    this.stores = stores;
  }

  public final String getTitle() {
    return this.title;
  }

  public final String getSubtitle() {
    return this.subtitle;
  }

  public final String getAuthor() {
    return this.author;
  }

  public final String getAddress() {
    return this.address;
  }

  public final String getPhone() {
    return this.phone;
  }

  /**
   * getTags and getStores return the stored references, so edits made by callers change this
   * bean.
   */
  public final String[] getTags() {
    return this.tags;
  }

  public final ArrayList<CommentBean2> getStores() {
    return this.stores;
  }

  public final String getSummary() {
    return this.summary;
  }

  public final int getLikeCount() {
    return this.likeCount;
  }

  public final int getCommentCount() {
    return this.commentCount;
  }

  public final String getDate() {
    return this.date;
  }
}
