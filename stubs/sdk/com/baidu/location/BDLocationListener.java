// Stand-in for Baidu location's BDLocationListener, written from its callers.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
