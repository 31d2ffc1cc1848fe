/*
 * Group or user info bean with name, message, status, avatar, gender, group name, description,
 * notice, creation time, creator, member count, tags, join flag, pictures, read count and web
 * link, declared Parcelable.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SocialInfoBean extends BaseBean implements Parcelable{

    private String      username;
    /**
     * message and status are public and are read or written directly.
     */
    public String       message;
    public int          status;
    /**
     * avatarUrl, gender, tags, readCount and webUrl have setters but no getter in this class.
     */
    private String      avatarUrl;
    private int         gender;
    private String      groupName;
    private String      groupDesc;
    private String      groupNotice;
    private String      createTime;
    private int         creatorUserId;
    private int         memberCount;
    private String      tags;
    /**
     * joined stays 0 until setJoined is called.
     */
    private int         joined = 0;
    /**
     * pics starts as an empty list; setPics swaps in the given list itself, so passing null
     * replaces it with null.
     */
    private ArrayList<PicBean>  pics = new ArrayList<PicBean>();
    
    public String getUsername() {
        return username;
    }
    
    public String getGroupName() {
        return groupName;
    }
    
    public String getGroupDesc() {
        return groupDesc;
    }
    
    public String getGroupNotice() {
        return groupNotice;
    }
    
    public String getCreateTime() {
        return createTime;
    }
    
    public int getCreatorUserId() {
        return creatorUserId;
    }
    
    public int getMemberCount() {
        return memberCount;
    }
    
    /**
     * Returns null, so callers asking this bean for a UserBean get none.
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
    
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    
    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }
    
    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }
    
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    
    public void setCreatorUserId(int creatorUserId) {
        this.creatorUserId = creatorUserId;
    }
    
    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
    
    public void setTags(String tags) {
        this.tags = tags;
    }
    
    public void setJoined(int joined) {
        this.joined = joined;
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
