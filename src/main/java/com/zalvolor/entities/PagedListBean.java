/*
 * Abstract base for paged lists of BaseBean items that tracks a page index starting at 0, plus min
 * and max id strings that start as "0".
 */
package com.zalvolor.entities;

public abstract class PagedListBean<T extends BaseBean, K> {
    
    protected int pageIndex = 0;
    protected String     minId     = "0"; // 默认为0
    protected String     maxId     = "0";
    
    /**
     * @param pageIndex
     *            the pageIndex to set
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
