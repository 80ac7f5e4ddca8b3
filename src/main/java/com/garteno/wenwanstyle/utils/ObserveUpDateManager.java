/*
 * Routes update events to listeners keyed by a flag string, held in a map on a shared singleton. A
 * listener registers under a flag, setObserveUpDate calls the listener for that flag with the
 * payload, and RemoveListener drops it.
 */
package com.garteno.wenwanstyle.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ObserveUpDateManager {
    /**
     * Holds exactly one listener per flag.
     */
    Map<String ,ObserveUpDateListener> map = null;
    private static ObserveUpDateManager mObserveUpDateManager = null;
    public interface ObserveUpDateListener{
        void getObserveUpDateListener(String whichFlage,Object object);
    }

    private ObserveUpDateManager(){
        map= new HashMap<String,ObserveUpDateListener>();
    }

    public static ObserveUpDateManager getInstance(){
        if (mObserveUpDateManager == null) {
            synchronized (ObserveUpDateManager.class) {
                mObserveUpDateManager = new ObserveUpDateManager();
            }
        }
        return mObserveUpDateManager;
    }
    public void setObserveUpDate(String whichflage,Object object){
        if (map.size()>0){
            // An event for a flag with no registered listener is dropped without notice.
            if (map.containsKey(whichflage)){
                map.get(whichflage).getObserveUpDateListener(whichflage,object);
                Log.e("setObserveUpDate: ",map.get(whichflage)+"-------------");
            }
        }
    }
    public void setRegisterObserveUpDateListener(String whichflage,ObserveUpDateListener CallBackListener){
            // Registering again under the same flag replaces the earlier listener.
            map.put(whichflage,CallBackListener);
    }
    public void RemoveListener(String whichflage){
        if (map.containsKey(whichflage)){
            map.remove(whichflage);
        }
    }
}
