/*
 * Reports an upload's outcome as success, with or without its object key, or as failure.
 */
package com.garteno.wenwanstyle.alibabaoss;

/**
 * 上传结果的回调，在子线程里调用
 */
public interface OSSCallback {
    void onSuccess();

    /** objectKey 为上传后文件的地址 */
    void onSuccess(String objectKey);

    void onFailure();
}
