/*
 * Login state: token, expiry time, login type, auto-login flag and user.
 */
package com.zalvolor.entities;

public class AccountBean {
	public String token;
	public long expireTime;
	public int loginType;
	public boolean autoLogin;
	public UserBean user;
}
