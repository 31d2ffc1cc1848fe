/*
 * One blog entry: its text and one picture.
 */
package com.zalvolor.entities;

public class BlogItemBean {
	public String text;
	public PicBean picture;
}
