/*
 * Serializable base bean holding an id and a text, whose identity is the id alone: equals and
 * hashCode both go through getId, so equal ids, including two null ids, make equal beans with
 * equal hashes.
 */
package com.zalvolor.entities;

import java.io.Serializable;
import java.util.Objects;

public abstract class BaseBean implements Serializable {

  protected String text;
  protected String id;


  public void setId(String id) {
    this.id = id;
  }

  public boolean equals(Object other) {
    boolean result;
    // Any two BaseBean subclasses sharing an id match here, and a null argument fails instanceof,
    // giving false.
    if (other instanceof BaseBean && Objects.equals(((BaseBean) other).getId(), this.getId())) {
      result = true;
    } else {
      result = false;
    }

    return result;
  }

  public String getId() {
    return this.id;
  }

  public String getText() {
    return this.text;
  }

  public int hashCode() {
    return Objects.hashCode(this.getId());
  }

  /**
   * Base default of null, which subclasses may override.
   */
  public UserBean getUser() {
    return null;
  }

  public void setText(String text) {
    this.text = text;
  }
}
