/*
 * Shows an alert with one text field and, when confirmed, packs the typed text into a Bundle and
 * hands it to the listener. The listener has to be set before the user confirms. Each showDialog
 * call builds a fresh dialog, and only the latest one is kept for CloseDialog.
 */
package com.garteno.wenwanstyle.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

/**
 * 填写拒绝退款原因的对话框，确定后把原因放在 "reason" 里回调
 */
public class WriteReasonDialog implements I_BaseDialog {

    private Context context;
    private OnItemClickListener listener;
    private AlertDialog dialog;

    public WriteReasonDialog(Context context) {
        this.context = context;
    }

    @Override
    public void showDialog() {
        // Declared final so the confirm callback below can read the text typed into this same
        // field.
        final EditText et_reason = new EditText(context);
        et_reason.setHint("请填写拒绝原因");
        dialog = new AlertDialog.Builder(context)
                .setTitle("拒绝退款")
                .setView(et_reason)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Without a listener the confirm button only closes the dialog, and the
                        // typed text is dropped.
                        if (listener != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("reason", et_reason.getText().toString());
                            // The index passed is always 1, and the view passed is the text field
                            // itself.
                            listener.OnItemClick(1, et_reason, bundle);
                        }
                    }
                }).show();
    }

    @Override
    public void CloseDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void setDialog(I_BaseDialog mBaseDialog) {
    }

    @Override
    public void setArguments(Bundle bundle) {
        // 不需要参数
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
