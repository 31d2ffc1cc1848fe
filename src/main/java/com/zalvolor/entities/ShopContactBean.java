/*
 * Holds a shop's contact data, phone, province, city and address, as private strings on top of
 * BaseBean, each with a getter and a setter.
 */
package com.zalvolor.entities;

public final class ShopContactBean extends BaseBean {
    /**
     * All four values are null until their setters run.
     */
    private String phone;
    private String province;
    private String city;
    private String address;
    
    public String getPhone() {
        return phone;
    }
    
    public String getProvince() {
        return province;
    }
    
    public String getCity() {
        return city;
    }
    
    public String getAddress() {
        return address;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    public void setProvince(String province) {
        this.province = province;
    }
    
    public void setCity(String city) {
        this.city = city;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
}
