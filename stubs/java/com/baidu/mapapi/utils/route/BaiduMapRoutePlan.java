// Stand-in for the Baidu map SDK's com.baidu.mapapi.utils.route.BaiduMapRoutePlan: opens a walking
// route in the Baidu Map app (package com.baidu.BaiduMap); when that app is not installed it throws,
// as the SDK does, so the caller can offer to install it.
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BaiduMapRoutePlan {
    private static final String MAP_APP = "com.baidu.BaiduMap";

    public static boolean openBaiduMapWalkingRoute(RouteParaOption para, Context context) {
        try {
            context.getPackageManager().getPackageInfo(MAP_APP, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("百度地图app未安装");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?mode=walking"
                + "&origin=" + para.startPoint.latitude + "," + para.startPoint.longitude
                + "&destination=" + para.endPoint.latitude + "," + para.endPoint.longitude
                + "&region=" + Uri.encode(para.cityName)));
        intent.setPackage(MAP_APP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
