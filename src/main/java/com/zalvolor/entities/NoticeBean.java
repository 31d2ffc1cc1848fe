/*
 * Serializable notice record with id, text, time, type, title, sender and source behind accessors,
 * plus public fields for read state, images, priority, position, push data and a comment.
 */
package com.zalvolor.entities;

import com.zalvolor.domain.http.service.HttpResultPush;

import java.io.Serializable;
import java.util.ArrayList;

public final class NoticeBean implements Serializable {
    
    private int                id;
    private String             message;
    private String             time;
    private int                type;
    private String             title;
    /**
     * read, images, priority, position, data and comment are public and assigned directly;
     * priority and position start at 0.
     */
    public boolean             read;
    private UserBean           user;
    private String             source;
    public ArrayList<String> images;
    public int                 priority = 0;
    public int                 position = 0;
    public HttpResultPush.Data data;
    public String              comment;
    
    /**
     * Two notices are equal whenever their ids match, whatever their other fields hold, so
     * List.contains, indexOf and remove find a notice by id alone.
     */
    @Override
    public boolean equals(Object o) {
        return ((NoticeBean) o).id == id;
    }
    
    public String getSource() {
        return source;
    }
    
    public int getId() {
        return id;
    }
    
    public String getMessage() {
        return message;
    }
    
    public String getTime() {
        return time;
    }
    
    public int getType() {
        return type;
    }
    
    public String getTitle() {
        return title;
    }
    
    public UserBean getUser() {
        return user;
    }
    
    /**
     * Stores the list reference passed in, so later changes to that list show through images.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public void setTime(String time) {
        this.time = time;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public void setUser(UserBean user) {
        this.user = user;
    }
    
    public void setSource(String source) {
        this.source = source;
    }
    
}
