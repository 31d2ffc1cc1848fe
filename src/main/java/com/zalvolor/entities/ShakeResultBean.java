/*
 * Public-field result of a shake: contact, shop details, counts and status, a PromptBean and a
 * list of AddressBean items.
 */
package com.zalvolor.entities;

import java.util.ArrayList;

public final class ShakeResultBean {
    
    public String              mobile;
    /**
     * nickname starts as an empty string and items as an empty list, while the other reference
     * fields start null.
     */
    public String                nickname   = "";
    public String                title;
    public String                  shopName;
    public String                shopAddress;
    public String                shopImage;
    public int                   count;
    public int                   type;
    public int                   status;
    public PromptBean            prompt;
    public ArrayList<AddressBean> items      = new ArrayList<AddressBean>();
}
