/*
 * Declares the app's JPush message permission name as a string constant.
 */
package com.garteno.wenwanstyle;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.garteno.wenwanstyle.permission.JPUSH_MESSAGE";
    }
}
