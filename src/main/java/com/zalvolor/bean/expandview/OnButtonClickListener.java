/*
 * Marker interface with no methods; MerchantExpandView only stores an instance.
 */
package com.zalvolor.bean.expandview;

public interface OnButtonClickListener {

}
