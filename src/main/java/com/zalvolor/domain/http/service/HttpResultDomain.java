/*
 * The empty constructor is for parsers; the other builds a result directly, for example a failure.
 */
package com.zalvolor.domain.http.service;

/**
 * 服务器回复的状态和提示, 也用作请求失败的结果.
 */
public class HttpResultDomain {

	public int status;

	public String info;

	public HttpResultDomain() {
	}

	public HttpResultDomain(int status, String info) {
		this.status = status;
		this.info = info;
	}
}
