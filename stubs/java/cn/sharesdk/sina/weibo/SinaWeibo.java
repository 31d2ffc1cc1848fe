// Stand-in for the outside share / sign-in SDK's Sina Weibo platform (stubs/java, G8).
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
	public SinaWeibo(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return "SinaWeibo";
	}
}
