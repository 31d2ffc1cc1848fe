/*
 * Kinds of commented target; each one maps to a request type from 1 to 4.
 */
package com.zalvolor.ui.acitivty.base.comment;

public enum CommentType {
	everday,topic,dynamic,activity
}
