/*
 * Reply status and message with a linked list of item beans.
 */
package com.zalvolor.entities;

import java.util.LinkedList;

public class SocialDarenItemListBean {
	public int status;
	public String info;
	public LinkedList<SocialDarenItemBean> items;
}
