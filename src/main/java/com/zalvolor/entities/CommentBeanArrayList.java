/*
 * List of CommentBean tied to a CommentListBean owner whose contains also accepts a comment id
 * string, checked against the ids of the owner's comments before the ordinary element check.
 */
package com.zalvolor.entities;

import java.util.ArrayList;
import java.util.Iterator;

final class CommentBeanArrayList extends ArrayList<CommentBean> {
  final CommentListBean owner;


  CommentBeanArrayList(CommentListBean owner) {
    this.owner = owner;
  }

  // A String argument is matched against the ids of the owner's comments.
  public final boolean contains(Object value) {
    boolean result;
    if (value instanceof String) {
      // The scan walks owner.comments rather than this list, and returns true at the first comment
      // whose id equals the string, for example "c7".
      Iterator iterator = this.owner.comments.iterator();

      do {
        if (!iterator.hasNext()) {
          // No id matched, so the ordinary element check decides.
          return super.contains(value);
        }
      } while (!value.toString().equals(((CommentBean) iterator.next()).getId()));

      result = true;
    } else {
      result = super.contains(value);
    }
    return result;
  }
}
