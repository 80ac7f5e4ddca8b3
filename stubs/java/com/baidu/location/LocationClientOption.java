// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption: location settings,
// accepted and not acted on (the stand-in always reports its one fixed position).
package com.baidu.location;

public class LocationClientOption {
    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
