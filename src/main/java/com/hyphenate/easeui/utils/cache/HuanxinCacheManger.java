/*
 * Implements the Cache contract by passing each put, get and remove straight to one ObjectCache,
 * adding no logic of its own.
 */
package com.hyphenate.easeui.utils.cache;

import android.content.Context;
import com.garteno.wenwanstyle.utils.cache.ObjectCache;

import java.io.Serializable;

public class HuanxinCacheManger implements Cache {
    private final ObjectCache mObjectCache;

    public HuanxinCacheManger(Context context) {
        // The ObjectCache is built once from the context and shared by every later call.
        mObjectCache = new ObjectCache(context);
    }

    @Override
    public void put(String name, Serializable serializable) {
        mObjectCache.put(name ,serializable);
    }

    @Override
    public Serializable get(String name) {
        return mObjectCache.get(name);
    }

    @Override
    public void remove(String name) {
        mObjectCache.remove(name);
    }
}
