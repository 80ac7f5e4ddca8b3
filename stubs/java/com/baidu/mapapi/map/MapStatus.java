// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatus: a map centre and zoom level
// (accepted; the map draws nothing).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    MapStatus() {
    }

    public static class Builder {
        /**
         * Discarded here; Baidu's builder keeps it for build().
         */
        public Builder target(LatLng target) {
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public MapStatus build() {
            return new MapStatus();
        }
    }
}
