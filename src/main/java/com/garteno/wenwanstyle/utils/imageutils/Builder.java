/*
 * Builder contract for choosing the imageCache that ImageEngine.init reads back.
 */
package com.garteno.wenwanstyle.utils.imageutils;

/**
 * 建造者接口
 */
public interface Builder {
    public Builder setChache(imageCache fileCache);
    public imageCache getChache();
    public Builder create();
}
