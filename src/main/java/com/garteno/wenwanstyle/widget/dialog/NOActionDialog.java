/*
 * Centered notice with no buttons and no listener calls, inset 50 dp per side, showing the
 * "content" argument as its text.
 */
package com.garteno.wenwanstyle.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;

public class NOActionDialog extends  BaseDialog {

    protected NOActionDialog(Context context) {
        super(context);
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_noaction;
    }

    @Override
    protected int setPaddingWith() {
        return 50;
    }

    @Override
    protected void onCreateView(View view) {
        Bundle bundle = getArguments();
        TextView mtv_jifen = (TextView) view.findViewById(R.id.tv_jifen);
        setGravity(POSTOPTION.CENTER);
        // Concatenating with "" turns a missing value into the text "null"; arguments must be set
        // before showDialog.
        mtv_jifen.setText("" + bundle.getString("content"));
    }
}
