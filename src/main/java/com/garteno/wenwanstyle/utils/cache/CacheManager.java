package com.garteno.wenwanstyle.utils.cache;

import com.garteno.wenwanstyle.App;

import java.io.Serializable;

/**
 * 数据缓存管理
 *
 */
public class CacheManager implements Cache {

    /**
     * Every call below delegates to this one instance, so behaviour on null or missing keys is
     * whatever ObjectCache does.
     */
    private final ObjectCache mObjectCache;

    /**
     * Binds the cache to the application instance, so App.getInstance() must already be set when
     * this runs.
     */
    public CacheManager() {
        mObjectCache = new ObjectCache(App.getInstance());
    }

    /**
     * 缓存数据
     *
     * @param name         key
     * @param serializable value
     */
    @Override
    public void put(String name, Serializable serializable) {
        mObjectCache.put(name, serializable);
    }

    /**
     * 获取缓存数据
     *
     * @param name 缓存数据key
     * @return 缓存数据值
     */
    @Override
    public Serializable get(String name) {
        return mObjectCache.get(name);
    }

    /**
     * 删除一个缓存object
     *
     * @param name 缓存object名字
     */
    @Override
    public void remove(String name) {
        mObjectCache.remove(name);
    }
}
