// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.adapter.BNaviSettingManager: guidance
// preferences, accepted (there is no guidance to apply them to).
package com.baidu.navisdk.adapter;

public class BNaviSettingManager {
    public static void setDayNightMode(int mode) {
    }

    public static void setShowTotalRoadConditionBar(int mode) {
    }

    public static void setVoiceMode(int mode) {
    }

    public static void setPowerSaveMode(int mode) {
    }

    public static void setRealRoadCondition(int mode) {
    }
}
