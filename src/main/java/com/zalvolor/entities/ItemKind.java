/*
 * The two kinds an ItemBean can carry; ItemBean uses itemType when it is built without one.
 */
package com.zalvolor.entities;

public enum ItemKind {
  regardType,
  itemType,
}
