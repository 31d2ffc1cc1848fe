package com.zalvolor.bean;

/**
 * 网页的来源: 每日一博, 话题, 活动.
 */
public enum PageSource {
	everday, topic, activity
}
