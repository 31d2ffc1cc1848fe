/*
 * Group search item that is Parcelable and identified by its BaseBean id: equals and hashCode use
 * only that id, and writeToParcel sends a fixed subset of fields for CREATOR to read back.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SocialSoItemBean extends BaseBean implements Parcelable {
    
    /**
     * Fields are package-private, so code in this package, such as CREATOR's class, can assign
     * them straight into a new bean.
     */
    public static final Parcelable.Creator<SocialSoItemBean> CREATOR = new SocialSoItemBeanCreator();
    
    long                   cityId;
    String                 groupName;
    String                 groupDesc;
    String                 tags;
    int                    typeId;
    int                    viewCount;
    /**
     * memberCount, state and topicCount start at 0 until their setters run.
     */
    int                    memberCount         = 0;
    int                    state               = 0;
    private String         createTime;
    int                    topicCount          = 0;
    /**
     * pics starts empty; setPics stores the given list itself, and writeTypedList writes each
     * PicBean through its own writeToParcel.
     */
    private ArrayList<PicBean> pics             = new ArrayList<PicBean>();
    
    /**
     * Returns null, so this item offers no UserBean.
     */
    @Override
    public UserBean getUser() {
        return null;
    }
    
    public ArrayList<PicBean> getPics() {
        return pics;
    }
    
    
    public String getGroupName() {
        return groupName;
    }
    
    public String getGroupDesc() {
        return groupDesc;
    }
    
    
    
    public int getMemberCount() {
        return memberCount;
    }
    
    public int getTopicCount() {
        return topicCount;
    }
    
    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
    
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
    
    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }
    
    public void setTags(String tags) {
        this.tags = tags;
    }
    
    public void setState(int state) {
        this.state = state;
    }
    
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
    
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    
    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }
    
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    
    public void setCityId(long cityId) {
        this.cityId = cityId;
    }
    
    public void setPics(ArrayList<PicBean> list) {
        pics = list;
    }
    
    /**
     * 以下为Parcelable method
     */
    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the parceled values.
        return 0;
    }
    
    /**
     * This order is the parcel layout: id, cityId, groupName, groupDesc, tags, viewCount,
     * memberCount, state, topicCount, then pics. The creator must read in exactly this order.
     * typeId and createTime are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(cityId);
        dest.writeString(groupName);
        dest.writeString(groupDesc);
        dest.writeString(tags);
        dest.writeInt(viewCount);
        dest.writeInt(memberCount);
        dest.writeInt(state);
        dest.writeInt(topicCount);
        dest.writeTypedList(pics);
    }
    
    @Override
    public boolean equals(Object o) {        
        // The same reference is equal; null or any non-SocialSoItemBean is not; otherwise ids
        // decide, so two beans with id "42" but different group names are equal.
        if (this == o) {
            return true;
        }else if(o == null || !(o instanceof SocialSoItemBean)){
            return false;
        }else{
            SocialSoItemBean so = (SocialSoItemBean) o;
            return getId().equals(so.getId());
        }
    }

    @Override
    public int hashCode() {
        // Built from the id alone so that equal beans hash alike, which HashSet and HashMap rely
        // on.
        return getId().hashCode();
    }


    /**
     * coverPictureId has a setter only and is not written by writeToParcel.
     */
    int coverPictureId;

    public void setCoverPictureId(int coverPictureId) {
        this.coverPictureId = coverPictureId;
    }
}
