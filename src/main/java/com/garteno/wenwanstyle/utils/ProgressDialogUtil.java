/*
 * Holds one static progress Dialog for the whole app. showProgressDialog creates and shows it only
 * when none is showing and the context is an Activity that is not finishing. closeDialog dismisses
 * the dialog and clears the reference.
 */
package com.garteno.wenwanstyle.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.garteno.wenwanstyle.R;

/**
 * 网络请求时的加载框，同一时间只有一个
 */
public class ProgressDialogUtil {
    /**
     * Null after closeDialog, and before the first dialog is shown.
     */
    private static Dialog dialog;

    public static void showProgressDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // 只有页面才能弹出对话框
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(new ProgressBar(context));
        // The back key dismisses the dialog but a touch outside does not. After a back-key
        // dismissal the field is still set, but the isShowing check lets a new dialog replace it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void closeDialog() {
        if (dialog != null) {
            try {
                // dismiss is wrapped in a catch because the owning Activity may already be gone.
                // The reference is cleared either way.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
