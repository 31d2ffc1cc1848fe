package com.zalvolor.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Queue/coupon store data (never a comment) whose stores are further CommentBean2 objects, so
 * serializing one bean serializes its whole store list.
 */
public final class CommentBean2 implements Serializable {

	public ArrayList<CommentBean2> stores = new ArrayList<CommentBean2>();
    /** 初始值为true */
    private boolean hasMore = true;
    private String lotteryIntro;
    private String lotteryCover;
	private String storeId;
	private String storeName;
	private String coverUrl;
	private String waitingStoreName;
	private int queueState;
	private int waitingCount;
	private String message; // 初始值为null
	private int statusCode;
	private int businessType;

    /**
     * Holds ShakeItemBean entries, which are Serializable, so they serialize along with the
     * bean.
     */
    public ArrayList<ShakeItemBean> shakeItems = new ArrayList<ShakeItemBean>();
    
    /**
     * hasMore only goes from true to false. Nothing in this class sets it back.
     */
    public void markNoMore() {
        hasMore = false;
    }
    
	public boolean hasMore() {
        return hasMore;
    }
    
    public void setLotteryIntro(String lotteryIntro) {
        this.lotteryIntro = lotteryIntro;
    }

    public void setLotteryCover(String lotteryCover) {
        this.lotteryCover = lotteryCover;
    }

    public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setWaitingStoreName(String waitingStoreName) {
		this.waitingStoreName = waitingStoreName;
	}

	public void setQueueState(int queueState) {
		this.queueState = queueState;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setWaitingCount(int waitingCount) {
		this.waitingCount = waitingCount;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getWaitingStoreName() {
		return waitingStoreName;
	}

	public int getWaitingCount() {
		return waitingCount;
	}

	public int getBusinessType() {
		return businessType;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public int getQueueState() {
		return queueState;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
