// Stand-in for the outside share / sign-in SDK's platform (stubs/java, G8): the services are not
// rebuilt, so a platform is never signed in (isValid false, an empty account) and sign-in
// (showUser) and share both report onError to the listener.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {

	private static final int ACTION_USER_INFO = 1;
	private static final int ACTION_SHARE = 2;

	/** What to share: text, image path, URL and so on, by key. */
	public static class ShareParams {
		private final HashMap<String, Object> params;

		public ShareParams(HashMap<String, Object> params) {
			this.params = params;
		}
	}

	private final Context context;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public Context getContext() {
		return context;
	}

	public boolean isValid() {
		return false;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void removeAccount() {
	}

	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void showUser(String account) {
		fail(ACTION_USER_INFO);
	}

	public void share(ShareParams params) {
		fail(ACTION_SHARE);
	}

	private void fail(int action) {
		if (listener != null) {
			listener.onError(this, action, new UnsupportedOperationException(getName() + " is not available"));
		}
	}
}
