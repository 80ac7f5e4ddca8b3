/*
 * Builds a waiting dialog in code under whatever theme the caller passes: a spinner above a white
 * text label, stacked and centred in a vertical layout, with no layout file involved.
 */
package com.garteno.wenwanstyle.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 上传时的等待框：转圈加“上传中...”
 */
public class WenWanDialog extends Dialog {

    public WenWanDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 20dp to pixels, so on a screen with density 2.0 the padding is 40 px, and the
        // int cast truncates any fraction.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText("上传中...");
        tv.setTextColor(Color.WHITE);
        layout.addView(tv);
        setContentView(layout);
    }
}
