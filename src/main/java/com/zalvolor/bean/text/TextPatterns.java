/*
 * Holds the regular expressions used to find special formats in text.
 */
package com.zalvolor.bean.text;

import java.util.regex.Pattern;

/**
 * 文本中要识别的格式。
 */
public final class TextPatterns {

	/** 话题标签：两个 # 之间的文字，如 "#美食#"。 */
	public static final Pattern TOPIC_TAG = Pattern.compile("#[^#\\s]+#");

	private TextPatterns() {
	}
}
