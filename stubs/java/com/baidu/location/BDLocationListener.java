package com.baidu.location;

/**
 * Stand-in for the location service's listener.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
