/*
 * Flattens the JSON custom-extras field of a push notification Bundle into a string map held by a
 * single shared instance. Every call adds to the same map, so keys from earlier notifications stay
 * until a later value overwrites them.
 */
package com.garteno.wenwanstyle.utils;

import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverUtils {
    private HashMap map ;
    private static ReceiverUtils mReceiverUtils = new ReceiverUtils();
    /**
     * The instance is created eagerly when the class loads, so getInstance needs no lock.
     */
    private ReceiverUtils(){};
    public static ReceiverUtils getInstance(){
        return mReceiverUtils;
    }

    public Map<String ,String> getMap(Bundle bundle){
        if (map==null){
            map = new HashMap();
        }
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_EXTRA)){
                // An empty extras string is skipped; a string that is not valid JSON is logged and
                // skipped through continue.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                } else {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        continue;
                    }
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // optString turns numbers and nested objects into their string form.
                        String mValue = json.optString(myKey);
                        // Empty values are not stored, so an empty field leaves any earlier value
                        // for that key in place.
                        if(!(mValue == null || mValue.equals(""))) {
                            map.put(myKey,mValue);
                            Log.e("getMap: ",myKey+"--------"+mValue);
                        }

                    }
                }
            }
        }
        return map;
    }
}
