package com.zalvolor.bean.net.http;

/**
 * 请求方式: Get 把参数拼在地址后面, ANDPOST 以表单(带文件时为 multipart)提交.
 */
public enum HttpMethod {
	Get, ANDPOST
}
