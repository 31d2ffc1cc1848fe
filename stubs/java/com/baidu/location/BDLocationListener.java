// Stand-in for the outside location SDK (stubs/java, G11): the listener a location fix is given to.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
