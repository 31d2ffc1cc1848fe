// Stand-in for the outside share / sign-in SDK's QZone platform (stubs/java, G8).
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
	public QZone(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return "QZone";
	}
}
