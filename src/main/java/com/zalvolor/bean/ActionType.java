/*
 * Event kinds a web page reports through PageStateListener.onAction.
 */
package com.zalvolor.bean;

/**
 * 网页触发的事件类型.
 */
public enum ActionType {
	ActivityClose, ActivityShare, ActivityHandler, AudioComplete, EveryDayLike
}
