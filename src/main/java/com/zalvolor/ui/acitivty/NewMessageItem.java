/*
 * Plain data holder for one new-message row, whose user, title, time and image fields
 * NewMessageAdapter reads; it also keeps its owning activity.
 */
package com.zalvolor.ui.acitivty;

final class NewMessageItem {
    public String avatarUrl;
    public String id;
    public String img;
    public String subTitle;
    public int status;
    public String time;
    public String title;
    public int type;
    public String userName;
    public String userid;
    public int viewCount;
    public int replyCount;
    final NewMessageActivity activity;

    NewMessageItem(NewMessageActivity activity) {
        this.activity = activity;
    }
}
