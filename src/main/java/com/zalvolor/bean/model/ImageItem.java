/*
 * Describes one image picked for a new topic: where it lives, its marker in the text, and the
 * server id.
 */
package com.zalvolor.bean.model;

/**
 * 发表话题时选中的一张图片：本地路径、内容里的标记（如 "<图片1>"）和上传后服务器给的 id。
 */
public class ImageItem {
	public String path;
	public String tag;
	public int id;
}
