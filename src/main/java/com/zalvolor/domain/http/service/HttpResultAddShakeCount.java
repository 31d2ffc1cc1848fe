/*
 * Reply shape in which the outcome boolean sits two levels down, at data.result.result.
 */
package com.zalvolor.domain.http.service;

/**
 * Lottery/addShakeCount 的回复.
 */
public class HttpResultAddShakeCount {

	public DataDomain data;

	public static class DataDomain {
		public ResultDomain result;
	}

	public static class ResultDomain {
		public boolean result;
	}
}
