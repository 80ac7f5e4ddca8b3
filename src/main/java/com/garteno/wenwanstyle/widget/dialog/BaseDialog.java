/*
 * Base for the app's custom dialogs: a subclass supplies a layout id, a side margin in dp and an
 * onCreateView hook, and this class hosts that layout inside the shared basedialog container.
 * showDialog shows the window first and then runs init, which sizes the window to the screen
 * width, inflates the subclass layout into the container and applies the chosen gravity. Arguments
 * and the click listener are only stored here. Subclasses read them while building or handling
 * clicks, so they must be set before showDialog.
 */
package com.garteno.wenwanstyle.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garteno.wenwanstyle.R;

public abstract class BaseDialog extends AlertDialog implements I_BaseDialog {

    public enum POSTOPTION {
        CENTER, BOTTOM
    }

    private Context context;
    /**
     * Read once in the constructor and reused for both the window width and the content width.
     */
    private final int screenWidth;
    /**
     * dialog 的位置
     */
    private POSTOPTION mPOSTOPTION = POSTOPTION.CENTER;
    protected OnItemClickListener listener;
    private Bundle mArguments;

    protected BaseDialog(Context context) {
        super(context);
        this.context = context;
        screenWidth = getScreenWidth(context);
    }

    /**
     * 获取屏幕的宽度
     */
    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;

    }

    /**
     * 初始化
     */
    protected void init(Context context) {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        // The window spans the full screen width; the side margins are taken off the content
        // container instead.
        window.getDecorView().getLayoutParams().width = screenWidth;
        window.setContentView(R.layout.basedialog);
        setParameter(window);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * 设置子界面的参数 位置和内边距
     */
    public void setParameter(Window parameter) {
        // CreateView runs before setPostOption, so a setGravity call made inside a subclass's
        // onCreateView still decides the position.
        CreateView(parameter);
        setPostOption(parameter);
    }

    /**
     * 设置position
     */
    private void setPostOption(Window parameter) {
        switch (mPOSTOPTION) {
            case CENTER:
                parameter.setGravity(Gravity.CENTER);
                break;
            case BOTTOM:
                parameter.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                break;
        }
    }

    /**
     * 创建view
     */
    private void CreateView(Window parameter) {
        LinearLayout mparameter = (LinearLayout) parameter.findViewById(R.id.ll_dialog_content_layout);
        // Width is the screen minus the margin on both sides; e.g. a 1080 px screen with 30 dp at
        // density 3 gives 1080 - 90 * 2 = 900 px.
        mparameter.getLayoutParams().width = screenWidth - (dp2px(setPaddingWith()) * 2);
        mparameter.addView(addView());
    }

    /**
     * @param dpVal
     * @return int
     * @Title: dp2px
     * @Description: dp 到 px 转换
     */
    public int dp2px(float dpVal) {
        // The scaled float is truncated, so 10 dp at density 2.75 gives 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }

    private View addView() {
        View view = LayoutInflater.from(context).inflate(setContentView(), null);
        onCreateView(view);
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setArguments(Bundle bundle) {
        this.mArguments = bundle;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public void setGravity(POSTOPTION POSTOPTION) {
        this.mPOSTOPTION = POSTOPTION;
    }

    /**
     * init runs after show(), working on the window the dialog is now displaying.
     */
    public void showDialog() {
        this.show();
        init(context);
    }

    public void CloseDialog() {
        this.dismiss();
    }

    /**
     * Does nothing for a dialog itself; CreateDialog is where this call swaps the delegate.
     */
    @Override
    public void setDialog(I_BaseDialog mBaseDialog) {
    }

    /**
     * 设置 边距
     */
    protected abstract int setPaddingWith();

    protected abstract void onCreateView(View view);

    protected abstract int setContentView();

}
