/*
 * Parsed ad-list reply: a flag, a banner list of id, link, type and Android image, and the raw
 * reply text in json.
 */
package com.zalvolor.domain.http.service;

import java.util.List;

/**
 * Bighome/ad_list 的回复; json 为原始回复文本.
 */
public class HttpResultAd {

	public DataDomain data;

	public String json;

	public static class DataDomain {

		public boolean is_ad;

		public List<Result> banner;

		public static class Result {
			public String id;
			public String url;
			public String type;
			public String android_img;
		}
	}
}
