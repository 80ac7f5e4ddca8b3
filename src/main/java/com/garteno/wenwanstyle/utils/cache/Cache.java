package com.garteno.wenwanstyle.utils.cache;

import java.io.Serializable;

/**
 * 数据缓存
 *
 */
public interface Cache {
    /**
     * Stores a value under the given name, for later lookup by get with the same name.
     */
    void put(String name, Serializable serializable);

    /**
     * Retrieves an instance of the named object from the cache.
     *
     * @param name the name of the cache object.
     * @return the object, or <tt>null</tt> if it isn't in the cache.
     */
    Serializable get(String name);

    /**
     * Removes an item from the cache.
     *
     * @param name the name of the cached object.
     */
    void remove(String name);
}
