/*
 * Binds a list of strings through the shared BaseCommonAdapter, using an item layout the caller
 * provides.
 */
package com.garteno.wenwanstyle.adapter;

import android.content.Context;

import com.garteno.wenwanstyle.base.BaseCommonAdapter;

import java.util.List;

public class PictureAdapter extends BaseCommonAdapter<String>{
    public PictureAdapter(Context context, List<String> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }
}
