package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Social post data held as a BaseBean and marked Parcelable. getUser is overridden to give no
 * user, so callers must not rely on one from this bean.
 */
public class SocialInfoBean extends BaseBean implements Parcelable{

    private String      username;
    public String       nickname;
    public int          level;
    private String      avatarUrl;
    private int         gender;
    private String      content;
    private String      timestamp;
    private String      location;
    private String      address;
    private int         fansCount;
    private int         likeCount;
    private String      tags;
    /**
     * state stays 0 until setState is called.
     */
    private int         state = 0;
    /**
     * Starts as an empty list, so a bean that never had setPics called holds no pictures rather
     * than null.
     */
    private ArrayList<PicBean>  pics = new ArrayList<PicBean>();
    
    public String getUsername() {
        return username;
    }
    
    public String getContent() {
        return content;
    }
    
    public String getTimestamp() {
        return timestamp;
    }
    
    public String getLocation() {
        return location;
    }
    
    public String getAddress() {
        return address;
    }
    
    public int getFansCount() {
        return fansCount;
    }
    
    public int getLikeCount() {
        return likeCount;
    }
    
    /**
     * Always returns null.
     */
    @Override
    public UserBean getUser() {
        return null;
    }
    
    public void setUsername(String username) {
        this.username = username;
    }
    
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
    
    public void setGender(int gender) {
        this.gender = gender;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    
    public void setLocation(String location) {
        this.location = location;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }
    
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
    
    public void setTags(String tags) {
        this.tags = tags;
    }
    
    public void setState(int state) {
        this.state = state;
    }
    
    /**
     * Stores the caller's list reference as is, so later changes to that list show through here.
     */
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
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
    }

    private int readCount;
    private String webUrl;

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
