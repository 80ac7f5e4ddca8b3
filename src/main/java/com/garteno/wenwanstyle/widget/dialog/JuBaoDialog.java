/*
 * Bottom-anchored action sheet with report, delete and cancel rows, inset 20 dp per side. The
 * "type" argument decides whether delete is shown. Report sends flag 1 and delete sends flag 2,
 * both with a null bundle, and each of the three rows closes the dialog.
 */
package com.garteno.wenwanstyle.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;

public class JuBaoDialog extends BaseDialog implements View.OnClickListener {

    TextView tv_jubao;
    TextView tv_cancle;
    TextView tv_delete;
    TextView tv_delete_divider;

    public JuBaoDialog(Context context) {
        super(context);
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_ju_bao;
    }

    @Override
    protected void onCreateView(View view) {
        setGravity(POSTOPTION.BOTTOM);
        tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_delete_divider = (TextView) view.findViewById(R.id.tv_delete_divider);
        tv_jubao = (TextView) view.findViewById(R.id.tv_jubao);

        // Must be set through setArguments before showDialog: "1" shows delete and its divider,
        // "2" hides both, and any other value leaves the layout's own visibility.
        String type = getArguments().getString("type");
        switch (type){
            case "1":
                tv_delete_divider.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.VISIBLE);
                break;
            case "2":
                tv_delete_divider.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                break;
        }


        tv_cancle.setOnClickListener(this);
        // The delete row gets a listener even when hidden; a gone view takes no taps.
        tv_delete.setOnClickListener(this);
        tv_jubao.setOnClickListener(this);
    }

    @Override
    protected int setPaddingWith() {
        return 20;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                // Needs a listener set before report or delete is tapped.
                listener.OnItemClick(2, v, null);
                CloseDialog();
                break;
            case R.id.tv_jubao:
                listener.OnItemClick(1, v, null);
                CloseDialog();

                break;
            case R.id.tv_cancle:
                CloseDialog();
                break;
            default:
                break;
        }
    }


}
