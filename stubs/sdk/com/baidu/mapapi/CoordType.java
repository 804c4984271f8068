// Stand-in for Baidu map's CoordType, written from its callers.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
