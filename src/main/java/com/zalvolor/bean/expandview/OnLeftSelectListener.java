package com.zalvolor.bean.expandview;

// 菜单被选中后的回调函数
public interface OnLeftSelectListener {
}
