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
    String                   nickname;
    String                   province;
    String                   city;
    String                   location;
    /** 用户详细资料说明 */
    String                   description;
    String                   avatarUrl;
    String                   birthday;
    String                   sex;
    String                   userId;
    String                   avatar;
    String                   lastLoginTime;
    String                   school;
    String                   email;
    String                   talentName;
    /**
     * loginState, points and newsfeedCount start at 0. track has no initializer and so is also 0.
     */
    int                      loginState = 0;
    private String           birthDate;
    private String           visitorScope;
    private String           password;
    private int              points = 0;
    private int              newsfeedCount = 0;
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
    
    public String getAvatarUrl() {
        return avatarUrl;
    }
    
    public String getUserId() {
        return userId;
    }
    
    public int getLoginState() {
        return loginState;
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
    
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
    
    /**
     * @return the birthDate
     */
    public String getBirthDate() {
        return birthDate;
    }
    
    /**
     * @param birthDate
     *            the birthDate to set
     */
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }
    
    /**
     * @return the visitorScope
     */
    public String getVisitorScope() {
        return visitorScope;
    }
    
    /**
     * @param visitorScope
     *            the visitorScope to set
     */
    public void setVisitorScope(String visitorScope) {
        this.visitorScope = visitorScope;
    }
    
    /**
     * @return the talentName
     */
    public String getTalentName() {
        return talentName;
    }
    
    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }
    
    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }
    
    /**
     * @return the nickname
     */
    public String getNickname() {
        return nickname;
    }
    
    /**
     * @return the sex
     */
    public String getSex() {
        return sex;
    }
    
    /**
     * @return the lastLoginTime
     */
    public String getLastLoginTime() {
        return lastLoginTime;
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
     * @param nickname
     *            the nickname to set
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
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
     * @param sex
     *            the sex to set
     */
    public void setSex(String sex) {
        this.sex = sex;
    }
    
    /**
     * @param lastLoginTime
     *            the lastLoginTime to set
     */
    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
    
    /**
     * @param school
     *            the school to set
     */
    public void setSchool(String school) {
        this.school = school;
    }
    
    /**
     * @param email
     *            the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }
    
    /**
     * @param password
     *            the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }
    
    /**
     * @param talentName
     *            the talentName to set
     */
    public void setTalentName(String talentName) {
        this.talentName = talentName;
    }
    
    
    /**
     * @param loginState
     *            the loginState to set
     */
    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }
    
    /**
     * @param points
     *            the points to set
     */
    public void setPoints(int points) {
        this.points = points;
    }
    
    /**
     * @param newsfeedCount
     *            the newsfeedCount to set
     */
    public void setNewsfeedCount(int newsfeedCount) {
        this.newsfeedCount = newsfeedCount;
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
     * Layout is userId, nickname, phone, name, province, city, location, description, avatarUrl,
     * birthday, sex, avatar, lastLoginTime, school, email, talentName, all as strings, then
     * loginState as the only int. This differs from declaration order. Parcels carry no field
     * names, so moving or adding a write shifts every later read in the creator. birthDate,
     * visitorScope, password, points, newsfeedCount and track are not part of this layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(phone);
        dest.writeString(name);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(location);
        dest.writeString(description);
        dest.writeString(avatarUrl);
        dest.writeString(birthday);
        dest.writeString(sex);
        dest.writeString(avatar);
        dest.writeString(lastLoginTime);
        dest.writeString(school);
        dest.writeString(email);
        dest.writeString(talentName);
        // loginState is the final value, so the reader must end with a matching readInt.
        dest.writeInt(loginState);
    }

    
}
