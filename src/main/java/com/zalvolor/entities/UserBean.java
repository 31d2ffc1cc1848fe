package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Profile data for one user, passed between components as a Parcelable.
 */
public class UserBean implements Parcelable {
    
    /**
     * CREATOR must read fields back in exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<UserBean> CREATOR = new UserBeanCreator();
    
    String                   phone;
    String                   name;
    String                   gender;
    String                   province;
    String                   city;
    String                   location;
    /** 用户详细资料说明 */
    String                   description;
    String                   url;
    String                   birthday;
    String                   occupation;
    String                   userId;
    String                   avatar;
    String                   industry;
    String                   school;
    String                   hobby;
    String                   wechat;
    /**
     * level, score and rank start at 0. track has no initializer and so is also 0.
     */
    int                      level = 0;
    private String           bio;
    private String           alias;
    private String           background;
    private int              score = 0;
    private int              rank = 0;
    private int              track;
    
    
    public String getCity() {
        return city;
    }
    
    public String getDescription() {
        return description;
    }
    
    public String getName() {
        return name;
    }
    
    public String getPhone() {
        return phone;
    }
    
    public String getProvince() {
        return province;
    }
    
    public String getUrl() {
        return url;
    }
    
    public String getUserId() {
        return userId;
    }
    
    public int getLevel() {
        return level;
    }
    
    public int getTrack(){
        return track;
    }
    
    public void setDescription(String desc) {
        description = desc;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    /**
     * @return the bio
     */
    public String getBio() {
        return bio;
    }
    
    /**
     * @param bio
     *            the bio to set
     */
    public void setBio(String bio) {
        this.bio = bio;
    }
    
    /**
     * @return the alias
     */
    public String getAlias() {
        return alias;
    }
    
    /**
     * @param alias
     *            the alias to set
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }
    
    /**
     * @return the wechat
     */
    public String getWechat() {
        return wechat;
    }
    
    /**
     * @return the hobby
     */
    public String getHobby() {
        return hobby;
    }
    
    /**
     * @return the background
     */
    public String getBackground() {
        return background;
    }
    
    /**
     * @return the gender
     */
    public String getGender() {
        return gender;
    }
    
    /**
     * @return the occupation
     */
    public String getOccupation() {
        return occupation;
    }
    
    /**
     * @return the industry
     */
    public String getIndustry() {
        return industry;
    }
    
    /**
     * @return the school
     */
    public String getSchool() {
        return school;
    }
    
    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    /**
     * @param gender
     *            the gender to set
     */
    public void setGender(String gender) {
        this.gender = gender;
    }
    
    /**
     * @param province
     *            the province to set
     */
    public void setProvince(String province) {
        this.province = province;
    }
    
    /**
     * @param city
     *            the city to set
     */
    public void setCity(String city) {
        this.city = city;
    }
    
    /**
     * @param occupation
     *            the occupation to set
     */
    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }
    
    /**
     * @param industry
     *            the industry to set
     */
    public void setIndustry(String industry) {
        this.industry = industry;
    }
    
    /**
     * @param school
     *            the school to set
     */
    public void setSchool(String school) {
        this.school = school;
    }
    
    /**
     * @param hobby
     *            the hobby to set
     */
    public void setHobby(String hobby) {
        this.hobby = hobby;
    }
    
    /**
     * @param background
     *            the background to set
     */
    public void setBackground(String background) {
        this.background = background;
    }
    
    /**
     * @param wechat
     *            the wechat to set
     */
    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
    
    
    /**
     * @param level
     *            the level to set
     */
    public void setLevel(int level) {
        this.level = level;
    }
    
    /**
     * @param score
     *            the score to set
     */
    public void setScore(int score) {
        this.score = score;
    }
    
    /**
     * @param rank
     *            the rank to set
     */
    public void setRank(int rank) {
        this.rank = rank;
    }
    
    public void setTrack(int track) {
        this.track = track;
    }
    
    /**
     * 以下为Parcelable method
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Layout is userId, gender, phone, name, province, city, location, description, url, birthday,
     * occupation, avatar, industry, school, hobby, wechat, all as strings, then level as the only
     * int. This differs from declaration order. Parcels carry no field names, so moving or adding
     * a write shifts every later read in the creator. bio, alias, background, score, rank and
     * track are not part of this layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(gender);
        dest.writeString(phone);
        dest.writeString(name);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(location);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(birthday);
        dest.writeString(occupation);
        dest.writeString(avatar);
        dest.writeString(industry);
        dest.writeString(school);
        dest.writeString(hobby);
        dest.writeString(wechat);
        // level is the final value, so the reader must end with a matching readInt.
        dest.writeInt(level);
    }

    
}
