package com.zalvolor.entities;

/**
 * A UserBean with friend extras. status starts at 1, not 0, until setStatus is called.
 */
public class SysncFriend extends UserBean {
    
    

    private String remark;
    private int status = 1;
    private String signature;
    private int type;
    private int friendFlag = 0;
    
    public int getStatus(){
        return status;
    }
    
    public int getType(){
        return type;
    }
    
    public String getRemark(){
        return remark;
    }
    
    public String getSignature(){
        return signature;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public void setSignature(String signature){
        this.signature = signature;
    }
    
    public void setType(int type){
        this.type = type;
    }
    
}
