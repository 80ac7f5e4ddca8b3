/*
 * Dialog with a name field for creating a new category, inset 30 dp from each screen edge. The
 * right button validates the trimmed name and hands it to the listener; the left button only
 * closes.
 */
package com.garteno.wenwanstyle.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.utils.ToastUtil;

/**
 * 新建分类对话框
 *
 */
public class ClassifyDialog extends BaseDialog implements View.OnClickListener {
    private EditText ed_name;
    Context context;

    public ClassifyDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_classify;
    }

    @Override
    protected void onCreateView(View view) {
        ed_name = (EditText) view.findViewById(R.id.ed_name);
        view.findViewById(R.id.tv_left).setOnClickListener(this);
        view.findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    protected int setPaddingWith() {
        return 30;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                CreateTitle(v);
                break;
            case R.id.tv_left:
                CloseDialog();
                break;

            default:
                break;
        }
    }

    /**
     * 创建新分类
     */
    private void CreateTitle(View v) {
        // Without a listener the right button does nothing and the dialog stays open.
        if (listener != null){
            String name = ed_name.getText().toString().trim();
            // A blank or spaces-only name shows a toast and keeps the dialog open for another try.
            if (name.equals("")){
                ToastUtil.showShort(context,"请输入新建名称");
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                // Flag 1 with the name under "name"; e.g. "  Jade " arrives as "Jade".
                listener.OnItemClick(1, v, bundle);
                CloseDialog();
            }
        }
    }
}
