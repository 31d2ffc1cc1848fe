/*
 * Callback that lets a caller fill a ResponseBean from parsed data.
 */
package com.zalvolor.bean.fetch;

import com.zalvolor.entities.ResponseBean;

/**
 * 数据解析完成的监听接口
 *
 */
public interface ParseListener {

    void onParsed(Object obj, ResponseBean response);

}
