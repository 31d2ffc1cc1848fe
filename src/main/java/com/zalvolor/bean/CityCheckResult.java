/*
 * Lists three outcomes of a city check: SCUCESS, FAIL and UNFITECITY.
 */
package com.zalvolor.bean;

/**
 * 城市检查的结果.
 */
public enum CityCheckResult {
	SCUCESS, FAIL, UNFITECITY
}
