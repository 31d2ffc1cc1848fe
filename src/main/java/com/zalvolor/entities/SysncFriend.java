/*
 * UserBean subclass adding an owner id, a status starting at 1, an account, a type and a friend
 * flag.
 */
package com.zalvolor.entities;

public class SysncFriend extends UserBean {
    
    

    /**
     * writeToParcel is inherited from UserBean, so only UserBean's values go into a parcel and the
     * fields added here do not.
     */
    private String ownerId;
    private int status = 1;
    private String account;
    private int type;
    /**
     * friendFlag starts at 0 and has no accessor here.
     */
    private int friendFlag = 0;
    
    public int getStatus(){
        return status;
    }
    
    public int getType(){
        return type;
    }
    
    public String getOwnerId(){
        return ownerId;
    }
    
    public String getAccount(){
        return account;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
    
    public void setAccount(String account){
        this.account = account;
    }
    
    public void setType(int type){
        this.type = type;
    }
    
}
