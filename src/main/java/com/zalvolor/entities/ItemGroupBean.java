/*
 * Labelled group of ItemBean entries built on BaseBean, with plain accessors for the label and the
 * item array.
 */
package com.zalvolor.entities;

public final class ItemGroupBean extends BaseBean {

  String label;
  ItemBean[] items;


  public final void setItems(ItemBean[] items) {
    this.items = items;
  }

  public final void setLabel(String label) {
    this.label = label;
  }

  public final String getLabel() {
    return this.label;
  }

  /**
   * Returns the stored array itself, so edits through it change this group.
   */
  public final ItemBean[] getItems() {
    return this.items;
  }
}
