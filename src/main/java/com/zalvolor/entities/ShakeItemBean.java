/*
 * Serializable shake item with public img, url, type and id strings, each also settable through a
 * setter.
 */
package com.zalvolor.entities;

import java.io.Serializable;

public final class ShakeItemBean implements Serializable{

    public String img;
    public String url;
    public String type;
    public String id;
    
    public void setImg(String img) {
        this.img = img;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    @Override
    public String toString() {
        // Prints all four fields, e.g. "ShakeListDomain [img=a.png, url=null, type=1, id=7]" for
        // an item with no url.
        return "ShakeListDomain [img=" + img + ", url=" + url + ", type=" + type + ", id=" + id
                + "]";
    }
    
}
