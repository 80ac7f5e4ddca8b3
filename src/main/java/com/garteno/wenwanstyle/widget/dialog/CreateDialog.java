/*
 * Forwards every I_BaseDialog call to one wrapped dialog, which starts as a NOActionDialog and can
 * be replaced with setDialog.
 */
package com.garteno.wenwanstyle.widget.dialog;

import android.content.Context;
import android.os.Bundle;

/**
 * 创建dialog
 */
public class CreateDialog implements I_BaseDialog {
    private I_BaseDialog mBaseDialog;

    public CreateDialog(Context context) {
        mBaseDialog = new NOActionDialog(context);
    }

    @Override
    public void showDialog() {
        mBaseDialog.showDialog();
    }

    @Override
    public void setDialog(I_BaseDialog mBaseDialog) {
        // Swap the delegate before calling setArguments or setOnItemClickListener, since those
        // calls reach only the current target.
        this.mBaseDialog = mBaseDialog;
    }

    @Override
    public void CloseDialog() {
        mBaseDialog.CloseDialog();

    }

    @Override
    public void setArguments(Bundle bundle) {
        this.mBaseDialog.setArguments(bundle);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mBaseDialog.setOnItemClickListener(listener);
    }
}
