/*
 * Mutable holder for a province, city and district, filled field by field or all at once through
 * the three-argument constructor.
 */
package com.zalvolor.entities;

public final class AddressBean {

  public String province;
  public String city;
  public String district;


  public AddressBean() {
  }

  public AddressBean(String province, String city, String district) {
    this.province = province;
    this.city = city;
    this.district = district;
  }
}
