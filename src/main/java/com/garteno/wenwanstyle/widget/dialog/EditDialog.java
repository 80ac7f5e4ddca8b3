/*
 * Bottom-anchored three-button menu inset 10 dp per side. tv_bt1 and tv_bt2 report flags 1 and 2
 * to the listener, passing back unchanged the bundle given through setArguments; tv_bt3 only
 * closes.
 */
package com.garteno.wenwanstyle.widget.dialog;

import android.content.Context;
import android.view.View;

import com.garteno.wenwanstyle.R;

/**
 * 编辑 选项dialog
 *
 */
public class EditDialog extends BaseDialog implements View.OnClickListener {

    public EditDialog(Context context) {
        super(context);
    }

    @Override
    protected int setContentView() {
        return R.layout.dialogedit;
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
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tv_bt1:
                    // If setArguments was never called, the listener receives null here.
                    listener.OnItemClick(1, v, getArguments());
                    break;
                case R.id.tv_bt2:
                    listener.OnItemClick(2, v, getArguments());
                    break;
                case R.id.tv_bt3:
                    break;

                default:
                    break;
            }
        }
        // Runs for every tap, so the dialog closes even when no listener is set.
        CloseDialog();
    }
}
