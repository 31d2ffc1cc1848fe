/*
 * A link, a name and a short introduction.
 */
package com.zalvolor.entities;

public class MustEatBean {
	public String url;
	public String name;
	public String intro;
}
