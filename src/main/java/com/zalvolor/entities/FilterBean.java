/*
 * Plain mutable filter entry holding a level, a value, a label, an enabled flag and a unit.
 */
package com.zalvolor.entities;

public final class FilterBean {

  public int level;
  public String value;
  public String label;
  public boolean enabled;
  public String unit;
}
