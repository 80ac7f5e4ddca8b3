// Stand-in for the Umeng share SDK's com.umeng.socialize.media.UMImage: a share thumbnail (bitmap or
// URL; nothing is shared, so it is not kept).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String url) {
    }
}
