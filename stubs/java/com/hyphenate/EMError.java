// Stand-in for the Hyphenate chat SDK's com.hyphenate.EMError: error codes the stand-in reports.
package com.hyphenate;

public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_NOT_LOGIN = 201;
    /** 同一账号在别的设备登录 */
    public static final int CONNECTION_CONFLICT = 206;
    public static final int GROUP_INVALID_ID = 600;
    public static final int GROUP_PERMISSION_DENIED = 603;
}
