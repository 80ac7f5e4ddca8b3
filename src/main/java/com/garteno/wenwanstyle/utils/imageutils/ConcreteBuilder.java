/*
 * Holds the imageCache handed to ImageEngine, defaulting to a DoubleCache built from the given
 * context; setChache swaps it, and create returns the same builder for chaining.
 */
package com.garteno.wenwanstyle.utils.imageutils;

import android.content.Context;

/**
 * 具体建造者
 */
public class ConcreteBuilder implements Builder {
    imageCache mimageCache;

    public ConcreteBuilder(Context context) {
        mimageCache = new DoubleCache(context);
    }

    public Builder setChache(imageCache mimageCache) {
        this.mimageCache = mimageCache;
        return this;
    }

    @Override
    public imageCache getChache() {
        return mimageCache;
    }

    public Builder create() {

        return this;
    }
}
