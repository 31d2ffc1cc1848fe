/*
 * Carries one product: name, description, category, brand, two prices, stock, an image path and a
 * picture, all set and read through final accessors. Only goodsImage, name, desc, price and stock
 * go into a Parcel, in that order, for the CREATOR to read back. category, brand, marketPrice,
 * picture and address stay in memory only.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("serial")
public class GoodsBean extends BaseBean implements Parcelable {

	public static final Parcelable.Creator<GoodsBean> CREATOR = new GoodsBeanCreator();

	String name;
	String desc;
	private String category;
	private String brand;
	private double marketPrice;
	String goodsImage;
	private PicBean picture;
	int stock;
	double price;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(goodsImage);
		dest.writeString(name);
		dest.writeString(desc);
		// price is written as a double, so the reader takes a double in this fourth slot and then
		// an int for stock.
		dest.writeDouble(price);
		dest.writeInt(stock);
	}

	public GoodsBean() {
		super();
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final void setBrand(String brand) {
		this.brand = brand;
	}

	public final void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public final void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}

	public final void setDesc(String desc) {
		this.desc = desc;
	}

	public final void setPrice(double price) {
		this.price = price;
	}

	public final void setPicture(PicBean picture) {
		this.picture = picture;
	}

	public final void setStock(int stock) {
		this.stock = stock;
	}

	/**
	 * Widens an int into the same double field that setPrice fills. For example, 12 becomes 12.0
	 * and getPrice returns 12.0.
	 */
	public final void setPriceInt(int price) {
		this.price = price;
	}

	public final String getName() {
		return name;
	}

	public final String getCategory() {
		return category;
	}

	public final String getBrand() {
		return brand;
	}

	public final double getMarketPrice() {
		return marketPrice;
	}

	public final String getGoodsImage() {
		return goodsImage;
	}

	public final double getPrice() {
		return price;
	}

	public final PicBean getPicture() {
		return picture;
	}

	public final int getStock() {
		return stock;
	}

	/** The store's address of a goods list row. */
	private String address;

	public final void setAddress(String address) {
		this.address = address;
	}
}
