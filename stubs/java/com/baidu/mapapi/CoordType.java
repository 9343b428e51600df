// Stand-in for the Baidu map SDK's CoordType (com.baidu.mapapi), written for this app.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}
