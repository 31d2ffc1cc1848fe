// Stand-in for the outside share / sign-in SDK's stored account (stubs/java, G8): never signed in,
// so it holds no user.
package cn.sharesdk.framework;

public class PlatformDb {

	public String getUserId() {
		return null;
	}

	public String getUserName() {
		return null;
	}

	public String getUserIcon() {
		return null;
	}

	public void removeAccount() {
	}
}
