/*
 * Plain public-field category node that can form a tree: children and related hold further
 * CategoryBean objects, and both lists start empty so callers can add to them without a null
 * check.
 */
package com.zalvolor.entities;

import java.util.ArrayList;

public final class CategoryBean {
    
    public String            code;
    public String            name;
    public String            icon;
    public int               level;
    /**
     * parentId is 0 unless it is assigned.
     */
    public int               parentId    = 0;
    public String            description;
    public ArrayList<CategoryBean> children    = new ArrayList<CategoryBean>();
    public String            nickname;
    public ArrayList<CategoryBean> related     = new ArrayList<CategoryBean>();
    public String            content;
    public int               total;
    public int               minCount;
    public int               maxCount;
    public int               sortOrder;
    public String            startTime;
    public String            endTime;
}
