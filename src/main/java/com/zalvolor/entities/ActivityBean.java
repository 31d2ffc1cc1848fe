/*
 * Holds one activity entry on top of BaseBean: its type, detail and image links, date, count, and
 * start and end times.
 */
package com.zalvolor.entities;

public final class ActivityBean extends BaseBean {
    
    private int          type;
    private String       detailUrl;
    private String       imageUrl;
    /**
     * date, count, startTime and endTime have getters but no setter in this class, so code here
     * never changes them from null or 0.
     */
    private String       date;
    private int          count;
    private String       startTime;
    private String       endTime;
    
    public int getType() {
        return type;
    }
    
    public String getDetailUrl() {
        return detailUrl;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }
    
    public String getDate() {
        return date;
    }
    
    public int getCount() {
        return count;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
    
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public String getStartTime() {
        return startTime;
    }
    
    public String getEndTime() {
        return endTime;
    }
    
}
