/*
 * A choice dialog docked to the bottom of the screen that shows itself as soon as it is built,
 * with one, two or three option rows plus a cancel row, depending on the constructor used. Each
 * constructor shows the dialog, styles its window, swaps in the select_inputdatedialog layout,
 * fills the texts and routes the rows to onClick. Tapping an option dismisses the dialog and
 * reports SELECT_ONE, SELECT_TWO or SELECT_THREE to the registered callback, together with the
 * caller's id; cancel only dismisses.
 */
package com.garteno.wenwanstyle.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;

public class Select_InputdateDialog extends AlertDialog implements View.OnClickListener{

    private Context context;
    /**
     * The caller's own tag, passed back unchanged with every choice so one callback can tell
     * several dialogs apart.
     */
    private int id;

    public Select_InputdateDialog(Context context,String content,String cancel,int id) {
        super(context);
        this.context = context;
        this.id = id;
        // The dialog is shown before its window is touched, so callers never call show()
        // themselves and can register the callback only once it is already on screen.
        show();
        Window window = getWindow();
        // A blank ColorDrawable replaces the default dialog background, and gravity BOTTOM docks
        // the window to the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setContentView(R.layout.select_inputdatedialog);
        ((TextView)window.findViewById(R.id.tv_bt3)).setText(content);
        ((TextView)window.findViewById(R.id.tv_bt5)).setText(cancel);
        window.findViewById(R.id.tv_bt1).setVisibility(View.GONE);
        window.findViewById(R.id.tv_bt2).setVisibility(View.GONE);
        // The single option uses the third row, so tapping it reports SELECT_THREE, not
        // SELECT_ONE.
        window.findViewById(R.id.tv_bt3).setVisibility(View.VISIBLE);
        window.findViewById(R.id.tv_bt3).setOnClickListener(this);
        window.findViewById(R.id.tv_bt5).setOnClickListener(this);
    }

    public Select_InputdateDialog(Context context,String content1,String content2,String cancel,int id) {
        super(context);
        this.context = context;
        this.id = id;
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setContentView(R.layout.select_inputdatedialog);
        ((TextView)window.findViewById(R.id.tv_bt1)).setText(content1);
        ((TextView)window.findViewById(R.id.tv_bt2)).setText(content2);
        ((TextView)window.findViewById(R.id.tv_bt5)).setText(cancel);
        window.findViewById(R.id.tv_bt1).setOnClickListener(this);
        window.findViewById(R.id.tv_bt2).setOnClickListener(this);
        window.findViewById(R.id.tv_bt5).setOnClickListener(this);
    }

    public Select_InputdateDialog(Context context,String content1,String content2,String content3,String cancel,int id) {
        super(context);
        this.context = context;
        this.id = id;
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setContentView(R.layout.select_inputdatedialog);
        ((TextView)window.findViewById(R.id.tv_bt1)).setText(content1);
        ((TextView)window.findViewById(R.id.tv_bt2)).setText(content2);
        // Unlike the two-option form, this form explicitly reveals tv_select_divider1 and the
        // third row.
        window.findViewById(R.id.tv_select_divider1).setVisibility(View.VISIBLE);
        window.findViewById(R.id.tv_bt3).setVisibility(View.VISIBLE);
        ((TextView)window.findViewById(R.id.tv_bt3)).setText(content3);
        ((TextView)window.findViewById(R.id.tv_bt5)).setText(cancel);
        window.findViewById(R.id.tv_bt1).setOnClickListener(this);
        window.findViewById(R.id.tv_bt2).setOnClickListener(this);
        window.findViewById(R.id.tv_bt3).setOnClickListener(this);
        window.findViewById(R.id.tv_bt5).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled before the callback runs. The callback is called without a null
        // check, so it must be registered before any option can be tapped; row 5 is cancel and
        // reports nothing.
        switch (v.getId()) {
            case R.id.tv_bt1:
                this.cancel();
                mCallBackOnClickListener.getCallBackOnClickListener(SELECT_ONE,id);
                break;
            case R.id.tv_bt2:
                this.cancel();
                mCallBackOnClickListener.getCallBackOnClickListener(SELECT_TWO,id);
                break;
            case R.id.tv_bt3:
                this.cancel();
                mCallBackOnClickListener.getCallBackOnClickListener(SELECT_THREE,id);
                break;
            case R.id.tv_bt5:
                this.cancel();
                break;
        }
    }

    /**
     * Values passed as the type argument to the callback, one per option row.
     */
    public static final int SELECT_ONE = 1;
    public static final int SELECT_TWO = 2;
    public static final int SELECT_THREE = 3;
    public interface CallBackOnClickListener{
        public void getCallBackOnClickListener(int type,int id);
    }
    CallBackOnClickListener mCallBackOnClickListener;
    public void setCallBackOnClickListener(CallBackOnClickListener mTypeListener){
        this.mCallBackOnClickListener = mTypeListener;
    }
}
