// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MarkerOptions: a marker's position and icon
// (accepted; the map draws nothing).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
