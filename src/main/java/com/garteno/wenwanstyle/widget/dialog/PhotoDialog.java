/*
 * Bottom-anchored three-button menu inset 10 dp per side. Any tap is reported to the listener with
 * the tapped view's id as the flag and a null bundle, and then the dialog closes.
 */
package com.garteno.wenwanstyle.widget.dialog;

import android.content.Context;
import android.view.View;

import com.garteno.wenwanstyle.R;

public class PhotoDialog extends BaseDialog implements  View.OnClickListener {

    public PhotoDialog(Context context) {
        super(context);
    }
    @Override
    protected int setContentView() {
        return R.layout.photodialog;
    }

    @Override
    protected void onCreateView(View view) {
        setGravity(POSTOPTION.BOTTOM);
        view.findViewById(R.id.tv_bt1).setOnClickListener(this);
        view.findViewById(R.id.tv_bt2).setOnClickListener(this);
        view.findViewById(R.id.tv_bt3).setOnClickListener(this);
    }

    @Override
    protected int setPaddingWith() {
        return 10;
    }

    @Override
    public void onClick(View v) {
        // Unlike EditDialog, the flag is the raw view id, so the listener compares it against R.id
        // values.
        listener.OnItemClick(v.getId(), v, null);
        CloseDialog();
    }
}
