// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap: accepts overlays and map status;
// nothing is drawn.
package com.baidu.mapapi.map;

public class BaiduMap {
    BaiduMap() {
    }

    public void addOverlay(OverlayOptions options) {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }
}
