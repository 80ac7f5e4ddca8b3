/*
 * Shows the navigation screen and reads the route node sent under AntiqueActivity.ROUTE_PLAN_NODE.
 * It adds itself to AntiqueActivity.activityList in onCreate and removes itself in onDestroy, so
 * the list holds it exactly while it is alive. The exit button only finishes the screen.
 */
package com.garteno.wenwanstyle.activity.discover.bdmap;

import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.AntiqueActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 导航页面：古玩城路线规划成功后打开，起点终点由 AntiqueActivity.ROUTE_PLAN_NODE 传来。
 * 打开期间登记在 AntiqueActivity.activityList 中，避免重复打开
 */
public class BNDemoGuideActivity extends BaseActivity {
    /**
     * Stays null when the screen is opened without extras.
     */
    private BNRoutePlanNode mBNRoutePlanNode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AntiqueActivity.activityList.add(this);
        contentView(R.layout.ac_bn_guide);
        setTitleName("导航");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The cast assumes the caller stored a BNRoutePlanNode under that key.
            mBNRoutePlanNode = (BNRoutePlanNode) bundle.getSerializable(AntiqueActivity.ROUTE_PLAN_NODE);
        }
    }

    @OnClick(R.id.bt_exit_guide)
    public void exitGuide(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AntiqueActivity.activityList.remove(this);
    }
}
