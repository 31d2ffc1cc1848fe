package com.zalvolor.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A comment whose replies are further CommentBean2 objects, so serializing one comment serializes
 * its whole reply tree.
 */
public final class CommentBean2 implements Serializable {

	public ArrayList<CommentBean2> replies = new ArrayList<CommentBean2>();
    /** 初始值为true */
    private boolean visible = true;
    private String replyTo;
    private String replyId;
	private String nickname;
	private String avatar;
	private String time;
	private String content;
	private int likeCount;
	private int flag;
	private String message; // 初始值为null
	private int commentId;
	private int replyCount;

    /**
     * Holds ShakeItemBean entries, which are Serializable, so they serialize along with the
     * comment.
     */
    public ArrayList<ShakeItemBean> pics = new ArrayList<ShakeItemBean>();
    
    /**
     * Visibility only goes from true to false. Nothing in this class sets it back.
     */
    public void hide() {
        visible = false;
    }
    
	public boolean isVisible() {
        return visible;
    }
    
    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public int getCommentId() {
		return commentId;
	}

	public String getContent() {
		return content;
	}

	public int getFlag() {
		return flag;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getTime() {
		return time;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
