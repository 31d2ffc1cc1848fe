/*
 * LinkedList of EveryDayItemBean tied to an EveryDayItemListBean owner whose contains also accepts
 * an item id string, matched against the owner's items before the ordinary element check.
 */
package com.zalvolor.entities;

import java.util.Iterator;
import java.util.LinkedList;

final class EveryDayItemLinkedList extends LinkedList<EveryDayItemBean> {
  final EveryDayItemListBean owner;


  EveryDayItemLinkedList(EveryDayItemListBean owner) {
    this.owner = owner;
  }

  // A String argument is matched against the ids of the owner's items.
  public final boolean contains(Object value) {
    boolean result;
    if (value instanceof String) {
      Iterator iterator = this.owner.items.iterator();

      do {
        if (!iterator.hasNext()) {
          return super.contains(value);
        }
      } while (!((EveryDayItemBean) iterator.next()).getId().equals(value.toString()));

      result = true;
    } else {
      result = super.contains(value);
    }

    return result;
  }
}
