// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.OverlayOptions: base of overlay descriptions.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
