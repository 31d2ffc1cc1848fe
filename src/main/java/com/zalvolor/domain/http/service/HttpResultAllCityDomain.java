/*
 * Adds a data block to the shared status and info: the located city in now and every city in all.
 */
package com.zalvolor.domain.http.service;

import com.zalvolor.domain.city.CityLocationDomain;

import java.util.List;

/**
 * Bighome/getAllCity 的回复: 定位所在城市和全部开通城市.
 */
public class HttpResultAllCityDomain extends HttpResultDomain {

	public DataDomain data;

	public static class DataDomain {

		public CityLocationDomain now;

		public List<CityLocationDomain> all;
	}
}
