/*
 * Callback through which the dialogs report a tap as a flag, a view and a bundle.
 */
package com.garteno.wenwanstyle.widget.dialog;

import android.os.Bundle;
import android.view.View;

public interface OnItemClickListener {
    /**
     * 按钮点击事件回调
     */
    void OnItemClick(int flag, View view, Bundle bundle);
}
