package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Identity is the id alone: equals and hashCode both go by getId(), so two items with one id count
 * as one in sets and maps.
 */
public class SocialSoItemBean extends BaseBean implements Parcelable {
    
    public static final Parcelable.Creator<SocialSoItemBean> CREATOR = new SocialSoItemBeanCreator();
    
    long                   createdAt;
    String                 content;
    String                 timestamp;
    String                 tags;
    int                    sortOrder;
    int                    shareCount;
    /**
     * likeCount, state and commentCount start at 0 until their setters run.
     */
    int                    likeCount           = 0;
    int                    state               = 0;
    private String         address;
    int                    commentCount        = 0;
    private ArrayList<PicBean> pics             = new ArrayList<PicBean>();
    
    @Override
    public UserBean getUser() {
        return null;
    }
    
    /**
     * Returns the held list itself, so changes by the caller change this bean.
     */
    public ArrayList<PicBean> getPics() {
        return pics;
    }
    
    
    public String getContent() {
        return content;
    }
    
    public String getTimestamp() {
        return timestamp;
    }
    
    
    
    public int getLikeCount() {
        return likeCount;
    }
    
    public int getCommentCount() {
        return commentCount;
    }
    
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
    
    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }
    
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
    
    public void setTags(String tags) {
        this.tags = tags;
    }
    
    public void setState(int state) {
        this.state = state;
    }
    
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
    
    public void setPics(ArrayList<PicBean> list) {
        pics = list;
    }
    
    /**
     * 以下为Parcelable method
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * This order is the parcel layout: id, createdAt, content, timestamp, tags, shareCount,
     * likeCount, state, commentCount, then pics. The creator must read in exactly this order.
     * sortOrder and address are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(createdAt);
        dest.writeString(content);
        dest.writeString(timestamp);
        dest.writeString(tags);
        dest.writeInt(shareCount);
        dest.writeInt(likeCount);
        dest.writeInt(state);
        dest.writeInt(commentCount);
        // writeTypedList writes a count before the PicBean entries, or a null marker when pics is
        // null.
        dest.writeTypedList(pics);
    }
    
    @Override
    public boolean equals(Object o) {        
        if (this == o) {
            return true;
        }else if(o == null || !(o instanceof SocialSoItemBean)){
            return false;
        }else{
            SocialSoItemBean so = (SocialSoItemBean) o;
            // getId() must be non-null here, and in hashCode, or a NullPointerException is thrown.
            return getId().equals(so.getId());
        }
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }


    int coverPictureId;

    public void setCoverPictureId(int coverPictureId) {
        this.coverPictureId = coverPictureId;
    }
}
