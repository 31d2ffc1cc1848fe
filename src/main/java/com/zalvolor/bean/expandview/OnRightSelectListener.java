package com.zalvolor.bean.expandview;

/**
 * Declares no methods; ViewRight keeps one and checks it for null before updating its label.
 */
public interface OnRightSelectListener {
}
