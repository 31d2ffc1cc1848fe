/*
 * Holds one entry of a daily content feed: text, links, category names, counters, a picture list
 * and an attached book, filled through setters and read through getters. Identity comes from the
 * inherited id alone, because equals and hashCode both look only at getId(), so two beans with the
 * same id count as one key in a set or map whatever else differs. For Parcelable support,
 * writeToParcel sends seven fields in a fixed order and the static CREATOR rebuilds instances from
 * that stream. Every other field is left out of the parcel.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EveryDayItemBean extends BaseBean implements Parcelable {

	/**
	 * Android looks up this factory by the exact field name CREATOR, and it has to read back what
	 * writeToParcel writes, value for value.
	 */
	public static final Parcelable.Creator<EveryDayItemBean> CREATOR = new EveryDayItemBeanCreator();
	private int dayIndex;
	private String intro;
	private String img;// 图片
	private String contentUrl;// 内容链接
	/**
	 * isCategory and isDay hold their values as strings and are passed through as given, since
	 * nothing in this class parses or checks them.
	 */
	private String isCategory;// 是否分类
	private String categoryName;
	private String dateTime;// 日期时间
	private String displayCategoryName;// 分类名称
	private String parentCategoryName;
	/**
	 * Starts as an empty list, so getPictures returns a list without a null check until
	 * setPictures stores another reference, which may be null.
	 */
	private ArrayList<PicBean> pictures = new ArrayList<PicBean>();// 配图集合
	private EveryDayBookBean mBook;
	private String isDay;
	/**
	 * commentCount, likeCount, title, dayTitle, categoryId, webUrl, typeId and pid have package
	 * access, so other classes in this package can read or assign them without going through the
	 * accessors.
	 */
	int commentCount = 0; // 评论数
	private int shareCount = 0; // 分享数
	private int readCount = 0; // 浏览量
	int likeCount; // 点赞数
	String title;
	String dayTitle;
	private String source;
	long categoryId;

	private String html5Url;
	String webUrl;
	private String question;
	private String addTime;
	private String addUser;
	private String tag;

	private String yearMonth;
	private String subject;
	private String shareUrl;
	private String weekday;

	private String answer;
	private String dayName;
	private String bookName;
	int typeId;
	private String blogType;

	/**
	 * message and status are public, have no accessors and are not written to the parcel, so they
	 * are set and read only as plain fields.
	 */
	public String message;
	/**
	 * pid starts at 0 and is the last value in the parcel stream.
	 */
	int pid = 0;
	public int status = 0;

	public EveryDayItemBean() {
		super();
	}

	@Override
	public int describeContents() {
		// Returns 0 because nothing written here is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The order here (id, categoryId, webUrl, dayTitle, commentCount, title, pid) is the
		// wire format. The creator must read the values back in this same order and with the same
		// types.
		dest.writeString(id);
		// categoryId goes out as a long in the second slot, so the reader must take a long here.
		// Reading an int instead would shift every later value.
		dest.writeLong(categoryId);
		dest.writeString(webUrl);
		dest.writeString(dayTitle);
		dest.writeInt(commentCount);
		dest.writeString(title);
		dest.writeInt(pid);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof is already false for null, so a null argument returns false here. Subclasses
		// of this bean also pass the check.
		if (obj == null || !(obj instanceof EveryDayItemBean)) {
			return false;
		}
		EveryDayItemBean that = (EveryDayItemBean) obj;
		// Compares ids only, calling equals on this bean's id. If this bean's getId() is null the
		// call throws NullPointerException, while a null id on the other bean just gives false.
		// Example: two beans with id "7" but different titles are equal.
		return this.getId().equals(that.getId());
	}

	@Override
	public int hashCode() {
		// Hashes only the id so that beans equal under equals share a hash code. A null id throws
		// NullPointerException here as well.
		return this.getId().hashCode();
	}

	public final void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public final void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public final void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public final void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public final void setBlogType(String blogType) {
		this.blogType = blogType;
	}

	public final void setHtml5Url(String html5Url) {
		this.html5Url = html5Url;
	}

	public final void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public final void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}

	public final void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public final void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	public final void setAddUser(String addUser) {
		this.addUser = addUser;
	}

	public final void setDisplayCategoryName(String displayCategoryName) {
		this.displayCategoryName = displayCategoryName;
	}

	public final void setParentCategoryName(String parentCategoryName) {
		this.parentCategoryName = parentCategoryName;
	}

	public final void setDayName(String dayName) {
		this.dayName = dayName;
	}

	public final void setDayTitle(String dayTitle) {
		this.dayTitle = dayTitle;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final void setBookName(String bookName) {
		this.bookName = bookName;
	}

	/**
	 * Stores the caller's list by reference without copying, so later changes through either
	 * reference show in both places.
	 */
	public final void setPictures(ArrayList<PicBean> pictures) {
		this.pictures = pictures;
	}

	@Override
	public final UserBean getUser() {
		return null;
	}

	public final void setImg(String img) {
		this.img = img;
	}

	/**
	 * The parameter is named tags but fills the single tag field that getTag returns.
	 */
	public final void setTag(String tags) {
		this.tag = tags;
	}

	public final void setIsCategory(String isCategory) {
		this.isCategory = isCategory;
	}

	public final void setIntro(String intro) {
		this.intro = intro;
	}

	public final void setIsDay(String isDay) {
		this.isDay = isDay;
	}

	public final void setDayIndex(int dayIndex) {
		this.dayIndex = dayIndex;
	}

	public final void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public final void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public final void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public final void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public final void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public final void setPid(int pid) {
		this.pid = pid;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The book is kept in mBook, and getBook hands back the same reference.
	 */
	public final void setBook(EveryDayBookBean book) {
		this.mBook = book;
	}

	public final void setQuestion(String question) {
		this.question = question;
	}

	public final void setAnswer(String answer) {
		this.answer = answer;
	}

	public final ArrayList<PicBean> getPictures() {
		// Returns the live list rather than a copy, so callers that add to or clear it change this
		// bean.
		return this.pictures;
	}

	public final String getImg() {
		return img;
	}

	public final String getIsCategory() {
		return isCategory;
	}

	public final String getCategoryName() {
		return categoryName;
	}

	public final String getIntro() {
		return intro;
	}

	public final String getDateTime() {
		return dateTime;
	}

	public final String getIsDay() {
		return isDay;
	}

	public final String getContentUrl() {
		return contentUrl;
	}

	public final String getBlogType() {
		return blogType;
	}

	public final String getHtml5Url() {
		return html5Url;
	}

	public final String getWebUrl() {
		return webUrl;
	}

	public final String getSubject() {
		return subject;
	}

	public final String getAddTime() {
		return addTime;
	}

	public final String getYearMonth() {
		return yearMonth;
	}

	public final String getShareUrl() {
		return shareUrl;
	}

	public final String getWeekday() {
		return weekday;
	}

	public final int getCommentCount() {
		return this.commentCount;
	}

	public final int getShareCount() {
		return shareCount;
	}

	public final int getReadCount() {
		return readCount;
	}

	public final String getDisplayCategoryName() {
		return displayCategoryName;
	}

	public final String getParentCategoryName() {
		return parentCategoryName;
	}

	public final int getTypeId() {
		return typeId;
	}

	public final String getDayName() {
		return dayName;
	}

	public final String getDayTitle() {
		return dayTitle;
	}

	public final int getLikeCount() {
		return likeCount;
	}

	public final String getBookName() {
		return bookName;
	}

	public final EveryDayBookBean getBook() {
		return this.mBook;
	}

	public final int getPid() {
		return pid;
	}

	public final String getTitle() {
		return title;
	}

	public final String getTag() {
		return tag;
	}


	public final String getSource() {
		return source;
	}
}
