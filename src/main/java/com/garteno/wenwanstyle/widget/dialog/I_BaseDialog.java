package com.garteno.wenwanstyle.widget.dialog;

import android.os.Bundle;

/**
 * Common contract shared by the dialogs and by CreateDialog, which forwards every call to a
 * wrapped dialog.
 */
public interface I_BaseDialog  {
    /**
     * 设置 dialog
     *
     * @param mBaseDialog
     */
    void setDialog(I_BaseDialog mBaseDialog);

    void showDialog();

    void CloseDialog();

    /**
     * 如果需要 参数 传递
     *
     * @param bundle
     */
    void setArguments(Bundle bundle);

    void setOnItemClickListener(OnItemClickListener listener);
}
