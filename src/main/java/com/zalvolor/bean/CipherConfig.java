/*
 * Holds the default AES key and IV as mutable static strings.
 */
package com.zalvolor.bean;

/**
 * 默认的加密设置.
 */
public final class CipherConfig {

	public static String aesKey = "YOUR_AES_KEY";
	
	public static String aesIv = "YOUR_AES_IV";
	
}
