// Stand-in for the Hyphenate UI kit's com.hyphenate.easeui.ui.EaseBaseFragment (as the app's copy of
// the kit has it): a fragment that builds itself in initView/setUpView once its activity exists, with
// a title bar and the app's InputActivity helper.
package com.hyphenate.easeui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.hyphenate.easeui.widget.EaseTitleBar;

public abstract class EaseBaseFragment extends Fragment {
    protected EaseTitleBar titleBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    /** 初始化控件 */
    protected abstract void initView();

    /** 设置属性，监听等 */
    protected abstract void setUpView();

    /** 跳转到另一界面，bundle可为null */
    protected void InputActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
