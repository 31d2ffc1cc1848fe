/*
 * Carries a typed result together with the request's Bundle args and a RequestException as meta.
 */
package com.zalvolor.bean;

import android.os.Bundle;

import com.zalvolor.bean.support.RequestException;

public final class ResultHolder<T> {
	public Bundle args;
	public RequestException meta;
	public T data;
}
