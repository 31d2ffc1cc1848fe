/*
 * Shop detail reply. The status code and message are public fields, while the shop's data sits in
 * private fields that the getters and setters only read or store. Besides text it holds numbers
 * for rank, score, visits and sales, coordinates as doubles, a cover picture, and lists of goods,
 * photo links and categories.
 */
package com.zalvolor.entities;

import com.zalvolor.entities.catalog.Category;

import java.util.ArrayList;

/**
 * 商家详情.
 */
public class Shop extends BaseBean {

	public int statusCode;
	public String info;
	/**
	 * Primitive fields default to 0 when never set, so a missing value and a real zero look the
	 * same.
	 */
	private int commentCount;
	private String name;
	private String address;
	private int rank;
	private String phone;
	private String description;
	private int visits;
	private double score;
	/**
	 * Longitude and latitude are stored apart, latitude further down; both are 0.0 until set.
	 */
	private double longitude;
	private String openingHours;
	private int openDays;
	private int reserveLimit;
	private String imageUrl;
	private int capacity;
	private String notice;
	private PicBean cover;
	private double latitude;
	private String tags;
	private String district;
	private String city;
	private String transport;
	private int sales;
	private ArrayList<GoodsBean> goods;
	private ArrayList<String> photoUrls;
	private ArrayList<Category> categories;

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getVisits() {
		return visits;
	}

	public void setVisits(int visits) {
		this.visits = visits;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getOpeningHours() {
		return openingHours;
	}

	public void setOpeningHours(String openingHours) {
		this.openingHours = openingHours;
	}

	public int getOpenDays() {
		return openDays;
	}

	public void setOpenDays(int openDays) {
		this.openDays = openDays;
	}

	public int getReserveLimit() {
		return reserveLimit;
	}

	public void setReserveLimit(int reserveLimit) {
		this.reserveLimit = reserveLimit;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	/**
	 * Returns the stored PicBean itself, so edits to it change this shop.
	 */
	public PicBean getCover() {
		return cover;
	}

	public void setCover(PicBean cover) {
		this.cover = cover;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTransport() {
		return transport;
	}

	public void setTransport(String transport) {
		this.transport = transport;
	}

	public int getSales() {
		return sales;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	/**
	 * Returns the stored list itself, which is null until a list is set.
	 */
	public ArrayList<GoodsBean> getGoods() {
		return goods;
	}

	/**
	 * Keeps the caller's list rather than a copy, so changes made through either reference are
	 * shared.
	 */
	public void setGoods(ArrayList<GoodsBean> goods) {
		this.goods = goods;
	}

	public ArrayList<String> getPhotoUrls() {
		return photoUrls;
	}

	/**
	 * Stores the given list itself, as setGoods does.
	 */
	public void setPhotoUrls(ArrayList<String> photoUrls) {
		this.photoUrls = photoUrls;
	}

	public ArrayList<Category> getCategories() {
		return categories;
	}

	/**
	 * Stores the given list itself, as setGoods does.
	 */
	public void setCategories(ArrayList<Category> categories) {
		this.categories = categories;
	}
}
