package com.zalvolor.share;

/**
 * 后台分享调用回调接口
 */
public interface ShareCallback {
}
