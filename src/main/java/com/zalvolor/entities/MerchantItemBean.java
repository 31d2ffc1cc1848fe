/*
 * Holds one merchant: shop name, address, phone, opening hours, brand, a tags string, a logo
 * picture and a sort weight. writeToParcel sends the six strings in a fixed order for the CREATOR
 * to read; the inherited id, the logo and sortWeight are not written. getUser always returns null.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("serial")
public class MerchantItemBean extends BaseBean implements Parcelable {

	public static final Parcelable.Creator<MerchantItemBean> CREATOR = new MerchantItemBeanCreator();

	String shopName;
	String address;// 商家地址
	String phone;
	String openHours;
	String brand;
	private PicBean logo;
	/**
	 * tags is a single string, not a list, and getTags returns it exactly as stored.
	 */
	String tags;
	private int sortWeight;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The stream starts with shopName instead of id, so the reader's first readString belongs
		// to shopName.
		dest.writeString(shopName);
		dest.writeString(address);
		dest.writeString(phone);
		dest.writeString(openHours);
		dest.writeString(brand);
		dest.writeString(tags);
	}

	@Override
	public final UserBean getUser() {
		return null;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final void setBrand(String brand) {
		this.brand = brand;
	}

	public final void setTags(String tags) {
		this.tags = tags;
	}

	public final void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final void setOpenHours(String openHours) {
		this.openHours = openHours;
	}

	public final void setLogo(PicBean logo) {
		this.logo = logo;
	}

	public final void setSortWeight(int sortWeight) {
		// sortWeight lives in memory only, since writeToParcel does not include it.
		this.sortWeight = sortWeight;
	}

	public final String getAddress() {
		return this.address;
	}

	public final String getShopName() {
		return shopName;
	}

	public final String getPhone() {
		return phone;
	}

	public final String getOpenHours() {
		return openHours;
	}

	public final String getBrand() {
		return brand;
	}

	public final String getTags() {
		return tags;
	}

	public final int getSortWeight() {
		return sortWeight;
	}

	public final PicBean getLogo() {
		return this.logo;
	}

}
