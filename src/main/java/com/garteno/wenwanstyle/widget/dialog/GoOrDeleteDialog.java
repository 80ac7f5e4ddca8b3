/*
 * Two-button dialog inset 80 dp per side that echoes its group_id and topic_name arguments back to
 * the listener. Each button reports its own view id as the flag and sets login_out, true for the
 * right button and false for the left, then closes.
 */
package com.garteno.wenwanstyle.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garteno.wenwanstyle.R;

public class GoOrDeleteDialog extends BaseDialog implements View.OnClickListener {
    String topic_name = "";
    String group_id = "";
    Context context;

    public GoOrDeleteDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_go_or_delete;
    }

    @Override
    protected void onCreateView(View view) {
        view.findViewById(R.id.tv_left).setOnClickListener(this);
        view.findViewById(R.id.tv_right).setOnClickListener(this);
        // Arguments must be set before showDialog, because they are read while the content is
        // built.
        topic_name = getArguments().getString("topic_name");
        group_id = getArguments().getString("group_id");
    }

    @Override
    protected int setPaddingWith() {
        return 80;
    }

    @Override
    public void onClick(View v) {
        // Built before the switch so that both buttons send the same two values.
        Bundle bundle = new Bundle();
        bundle.putString("group_id", group_id);
        bundle.putString("topic_name", topic_name);
        switch (v.getId()) {
            case R.id.tv_right:
                bundle.putBoolean("login_out", true);
                listener.OnItemClick(R.id.tv_right, null, bundle);
                CloseDialog();
                break;

            case R.id.tv_left:
                bundle.putBoolean("login_out", false);
                listener.OnItemClick(R.id.tv_left, null, bundle);
                CloseDialog();
                break;
            default:
                break;
        }
    }
}
