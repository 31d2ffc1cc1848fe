/*
 * Checked exception that HttpClient throws for any failed request, with the IOException as cause.
 */
package com.zalvolor.bean.support;

/**
 * 网络请求失败(连接、读写或服务器错误码).
 */
public final class RequestException extends Exception {

	/**
	 * The cause is kept so callers can tell timeouts from status errors.
	 */
	public RequestException(String message, Throwable cause) {
		super(message, cause);
	}
}
