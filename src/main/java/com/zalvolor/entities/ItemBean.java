/*
 * Item bean on top of BaseBean's id and text, adding a kind, a category, an image url and an int
 * type through plain accessors.
 */
package com.zalvolor.entities;

public final class ItemBean extends BaseBean {

  ItemKind kind;
  String category;
  String imageUrl;
  int type;


  /**
   * With no argument the kind defaults to itemType. The other constructor stores whatever kind it
   * is given, null included.
   */
  public ItemBean() {
    kind = ItemKind.itemType;
  }

  public ItemBean(ItemKind kind) {
    this.kind = kind;
  }

  public final void setCategory(String category) {
    this.category = category;
  }

  public final String getImageUrl() {
    return this.imageUrl;
  }

  public final int getType() {
    return this.type;
  }

  public final String getCategory() {
    return this.category;
  }

  public final ItemKind getKind() {
    return this.kind;
  }

  public final void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public final void setType(int type) {
    this.type = type;
  }
}
