/*
 * Scales sizes from an 800-wide design to screenWidth; for example, 100 at width 1080 gives 135.
 */
package com.zalvolor.bean;

public final class ScreenUtil {
	public static int screenHeight;
	public static int screenWidth;

	// 按800宽度的设计稿等比缩放
	public static int scaleByWidth(int value) {
		return (int) (value * (screenWidth / 800D));
	}
}
