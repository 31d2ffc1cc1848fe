/*
 * Parsed home-data reply: banners, a top list whose entries carry no fields, user avatars, a user
 * count kept as a string, and a queue flag.
 */
package com.zalvolor.domain.http.service;

import java.util.List;

/**
 * Bighome/getHomedata 的回复.
 */
public class HttpResultBigHomeDomain {

	public DataDomain data;

	public static class DataDomain {
		public List<BannerDomain> banner;
		public List<TopDomain> top;
		public List<UserDomain> User;
		public String User_count;
		public boolean is_queue;
	}

	public static class BannerDomain {
		public String img;
		public String url;
		public String id;
		public String type;
	}

	public static class TopDomain {
	}

	public static class UserDomain {
		public String img;
	}
}
