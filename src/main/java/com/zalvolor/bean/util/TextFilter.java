/*
 * Turns text into spannable text for display. convertSmileys lays image spans over every smiley
 * code found in the text, formatComment adds the user name prefix before doing the same, and
 * formatNotice renders HTML.
 */
package com.zalvolor.bean.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.support.SmileyManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 文字过滤: 表情代码显示成表情图片.
 */
public final class TextFilter {

	/**
	 * 文字中每个表情代码换成其图片(assets 中的文件); 图片读不到的代码保留为文字.
	 */
	public static CharSequence convertSmileys(String text) {
		SpannableString spannable = new SpannableString(text);
		// Both smiley sets, 0 and 1, are applied to the same text.
		for (int set = 0; set < 2; set++)
		for (Map.Entry<String, String> smiley : SmileyManager.getInstance().getSmileyMap(set).entrySet()) {
			String code = smiley.getKey();
			// Searching resumes after the end of each match, so matches never overlap; a code of
			// length 3 found at 0 is next searched for from index 3.
			for (int start = text.indexOf(code); start >= 0; start = text.indexOf(code, start + code.length())) {
				Bitmap bitmap = loadAsset(smiley.getValue());
				if (bitmap == null) {
					// An unreadable image stops only this code's remaining matches; other codes
					// still get their spans.
					break;
				}
				spannable.setSpan(new ImageSpan(GoGoApp.getContext(), bitmap), start, start + code.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/**
	 * 评论文字: 有用户名时以"用户名："开头, 表情代码显示成图片.
	 */
	public static CharSequence formatComment(String comment, String user) {
		String text = comment == null ? "" : comment;
		return convertSmileys(user == null || user.length() == 0 ? text : user + "：" + text);
	}

	private static Bitmap loadAsset(String file) {
		try {
			InputStream in = GoGoApp.getContext().getAssets().open(file);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 系统消息文字: 服务器发来的 HTML 显示成带格式的文字.
	 */
	public static CharSequence formatNotice(String notice) {
		return android.text.Html.fromHtml(notice == null ? "" : notice);
	}
}
