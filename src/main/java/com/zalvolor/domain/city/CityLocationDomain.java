package com.zalvolor.domain.city;

/**
 * 一个城市; city_id 为"-1"表示所在城市未开通, ""表示未知.
 */
public class CityLocationDomain {

	public String city_id;

	public String city_name;
}
