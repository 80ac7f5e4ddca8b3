/*
 * Declares a name-keyed store for Serializable values with put, get and remove.
 */
package com.hyphenate.easeui.utils.cache;

import java.io.Serializable;

public interface Cache {
    void put(String name, Serializable serializable);
    Serializable get(String name);
    void remove(String name);
}
