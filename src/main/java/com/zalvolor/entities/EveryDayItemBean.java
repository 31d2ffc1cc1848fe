package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Feed item for the daily list. Only the seven fields written in writeToParcel go into the parcel;
 * the rest stay on this instance.
 */
public class EveryDayItemBean extends BaseBean implements Parcelable {

	public static final Parcelable.Creator<EveryDayItemBean> CREATOR = new EveryDayItemBeanCreator();
	private int index;
	private String bookCover;
	private String img;// 图片
	private String remark;// 评语
	private String dateText;// 日期
	private String weekday;
	private String cover;// 封面
	private String contentType;// 内容类型
	private String extraInfo;
	/**
	 * Starts as an empty list, not null, but setPictures can replace it with any reference,
	 * including null.
	 */
	private ArrayList<PicBean> pictures = new ArrayList<PicBean>();// 配图集合
	private EveryDayBookBean mBook;
	private String coverThumb;
	int commentCount = 0; // 评论数
	private int shareCount = 0; // 分享数
	private int readCount = 0; // 浏览量
	int likeCount; // 点赞数
	String title;
	String pictureUrl;
	private String sourceUrl;
	long timestamp;

	private String subtitle;
	String headline;
	private String tagLine;
	private String dayName;
	private String location;
	private String tag;

	private String detail;
	private String subject;
	private String shareUrl;
	private String shareTitle;

	private String sourceLabel;
	private String authorName;
	private String bookName;
	int sortOrder;
	private String author;

	public String content;
	int pid = 0;
	public int flag = 0;

	public EveryDayItemBean() {
		super();
	}

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The order here (id, timestamp, headline, pictureUrl, commentCount, title, pid) is the
		// wire format. The creator must read the values back in this same order and with the same
		// types.
		dest.writeString(id);
		dest.writeLong(timestamp);
		dest.writeString(headline);
		dest.writeString(pictureUrl);
		dest.writeInt(commentCount);
		dest.writeString(title);
		dest.writeInt(pid);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof also accepts subclasses, so a subclass instance with the same id compares
		// equal.
		if (obj == null || !(obj instanceof EveryDayItemBean)) {
			return false;
		}
		EveryDayItemBean that = (EveryDayItemBean) obj;
		// Identity is only the id; two items with different titles but the same id are equal.
		return this.getId().equals(that.getId());
	}

	@Override
	public int hashCode() {
		// Matches equals: it hashes only the id, so equal items land in the same hash bucket in
		// sets and maps.
		return this.getId().hashCode();
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final void setHeadline(String headline) {
		this.headline = headline;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final void setDayName(String dayName) {
		this.dayName = dayName;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	public final void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public final void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public final void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public final void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public final void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public final void setBookName(String bookName) {
		this.bookName = bookName;
	}

	/**
	 * Keeps the caller's list itself, so later changes the caller makes to it show up here.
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
	 * The parameter name is plural, but the value is stored as the single tag string.
	 */
	public final void setTag(String tags) {
		this.tag = tags;
	}

	public final void setDateText(String dateText) {
		this.dateText = dateText;
	}

	public final void setBookCover(String bookCover) {
		this.bookCover = bookCover;
	}

	public final void setCoverThumb(String coverThumb) {
		this.coverThumb = coverThumb;
	}

	public final void setIndex(int index) {
		this.index = index;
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

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final void setPid(int pid) {
		this.pid = pid;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setBook(EveryDayBookBean book) {
		this.mBook = book;
	}

	public final void setTagLine(String tagLine) {
		this.tagLine = tagLine;
	}

	public final void setSourceLabel(String sourceLabel) {
		this.sourceLabel = sourceLabel;
	}

	/**
	 * Returns the live list, so callers that add or remove items change this bean.
	 */
	public final ArrayList<PicBean> getPictures() {
		return this.pictures;
	}

	public final String getImg() {
		return img;
	}

	public final String getDateText() {
		return dateText;
	}

	public final String getWeekday() {
		return weekday;
	}

	public final String getBookCover() {
		return bookCover;
	}

	public final String getCover() {
		return cover;
	}

	public final String getCoverThumb() {
		return coverThumb;
	}

	public final String getRemark() {
		return remark;
	}

	public final String getAuthor() {
		return author;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final String getHeadline() {
		return headline;
	}

	public final String getSubject() {
		return subject;
	}

	public final String getDayName() {
		return dayName;
	}

	public final String getDetail() {
		return detail;
	}

	public final String getShareUrl() {
		return shareUrl;
	}

	public final String getShareTitle() {
		return shareTitle;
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

	public final String getContentType() {
		return contentType;
	}

	public final String getExtraInfo() {
		return extraInfo;
	}

	public final int getSortOrder() {
		return sortOrder;
	}

	public final String getAuthorName() {
		return authorName;
	}

	public final String getPictureUrl() {
		return pictureUrl;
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


	public final String getSourceName() {
		return sourceUrl;
	}
}
