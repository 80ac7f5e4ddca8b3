/*
 * Builds and immediately displays a two-button prompt: the content constructor shows the dialog,
 * fills its window with the dialog_two_button layout, puts the message in, sizes the container and
 * wires the buttons. The left button dismisses through the inner LeftClick. The right button runs
 * the caller's listener, which must dismiss the dialog itself if that is wanted.
 */
package com.garteno.wenwanstyle.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.utils.ScreenUtils;

public class TipsTwoButtonDialog extends android.app.AlertDialog {

    private TextView contentText;

    public TipsTwoButtonDialog(Context context) {
        super(context);
    }


    public TipsTwoButtonDialog(Context context, int theme) {
        super(context, theme);
    }

    protected TipsTwoButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public TipsTwoButtonDialog(Context context, String content, View.OnClickListener rightClick) {
        super(context);
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_two_button);
        LinearLayout ll_layout = (LinearLayout) window.findViewById(R.id.ll_layout);
        contentText =(TextView) window.findViewById(R.id.tv_content_main);
        contentText.setText(content);
        // Integer math multiplies before dividing, so a 1080 px screen gives 1080 * 5 / 6 = 900
        // px.
        ll_layout.getLayoutParams().width = ScreenUtils.getScreenWidth() * 5 / 6;
        window.findViewById(R.id.tv_left).setOnClickListener(new LeftClick());
        window.findViewById(R.id.tv_right).setOnClickListener(rightClick);
        // Clearing these flags lets the window take focus and bring up the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private class LeftClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
