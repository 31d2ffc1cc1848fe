/*
 * Two kinds of dynamic feed, passed to DynamicListTask's constructor.
 */
package com.zalvolor.bean.fetch;

public enum DynamicType {
	FriendDynamic,
	InfoDynamic;
}
