/*
 * Serializable holder for a prompt and its tip: texts, link, button, subtitle, title, image, type,
 * delay and count, each filled through its own setter.
 */
package com.zalvolor.entities;

import java.io.Serializable;

public final class PromptBean implements Serializable {
    
    private String prompt;
    private String tipText;
    private String tipUrl;
    private String tipButton;
    private String tipSubtitle;
    private String title;
    private String tipImage;
    /**
     * delay and tipImage have setters but no getter in this class.
     */
    private int    tipType;
    private int    delay;
    private int    count;
    
    
    /**
     * Stores any int as given; nothing in this class checks the range of delay, count or tipType.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }
    
    public void setCount(int count) {
        this.count = count;
    }
    
    public void setTipType(int tipType) {
        this.tipType = tipType;
    }
    
    public void setTipText(String tipText) {
        this.tipText = tipText;
    }
    
    public void setTipUrl(String tipUrl) {
        this.tipUrl = tipUrl;
    }
    
    public void setTipImage(String tipImage) {
        this.tipImage = tipImage;
    }
    
    public void setTipButton(String tipButton) {
        this.tipButton = tipButton;
    }
    
    public void setTipSubtitle(String tipSubtitle) {
        this.tipSubtitle = tipSubtitle;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
    
    /**
     * Each string getter returns null until its setter runs, since no string field has an
     * initializer.
     */
    public String getPrompt() {
        return prompt;
    }
    
    public String getTipText() {
        return tipText;
    }
    
    public String getTipUrl() {
        return tipUrl;
    }
    
    public String getTipButton() {
        return tipButton;
    }
    
    public String getTipSubtitle() {
        return tipSubtitle;
    }
    
    public String getTitle() {
        return title;
    }
    
    /**
     * count and tipType are the only ints with getters here, and both read 0 until they are set.
     */
    public int getCount() {
        return count;
    }
    
    public int getTipType() {
        return tipType;
    }

}
