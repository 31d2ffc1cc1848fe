/*
 * Geometry with a type name and an array of coordinate numbers.
 */
package com.zalvolor.entities;

public class GeoBean {
	public String type;
	public double[] coordinates;
}
