/*
 * Place entry with a back-reference to the Region that lists it, plus code, name, tags, pinyin,
 * index letter, address and type, all set by its one constructor.
 */
package com.zalvolor.entities.catalog;

/**
 * 列表中的一个地点(如门店).
 */
public class Location2 {

	public Region region;
	public String code;
	public String name;
	public String tags;
	public String pinyin;
	public String letter;
	public String address;
	public String type;

	public Location2(Region region, String code, String name, String tags, String pinyin,
			String letter, String address, String type) {
		this.region = region;
		this.code = code;
		this.name = name;
		this.tags = tags;
		this.pinyin = pinyin;
		this.letter = letter;
		this.address = address;
		this.type = type;
	}
}
