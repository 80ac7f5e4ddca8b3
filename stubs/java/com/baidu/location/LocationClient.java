// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient: after start() it reports
// one fixed position to the registered listeners on the main thread. The position comes from the
// system properties collect.location.latitude / collect.location.longitude (default: 天安门,
// 39.9087, 116.3975).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The option is dropped, so a scan span never brings repeated fixes as Baidu's client does.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        final BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("collect.location.latitude", "39.9087")),
                Double.parseDouble(System.getProperty("collect.location.longitude", "116.3975")));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
