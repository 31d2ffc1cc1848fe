/*
 * Reply whose data is a plain list of users, each with id, avatar, name, sex, description and feed
 * count.
 */
package com.zalvolor.domain.http.service;

import java.util.List;

/**
 * Bighome/getNear 的回复: 附近的用户.
 */
public class HttpResultNearFriendDomain {

	public List<UserDomain> data;

	public static class UserDomain {
		public String id;
		public String img;
		public String name;
		// "1" 男
		public String sex;
		public String desc;
		public String newsfeedcount;
	}
}
