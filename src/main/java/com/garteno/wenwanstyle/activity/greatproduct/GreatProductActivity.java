/*
 * Hosts three switchable fragments in one container, driven by three tab areas: ll_left shows
 * ShowSpecialFragment, ll_center BabyLeftFragment and ll_right ShopRightFragment. Each tab handler
 * colours its own label #3eb5bf with the hx indicator visible, greys the other two to #e37174 with
 * hidden hx_red indicators, then calls changeFragment. baseFragment always holds the fragment
 * currently shown, so every switch must be followed by reassigning it, or the next switch hides
 * the wrong one. The three fragments are created once in initView and reused, so each keeps its
 * state while hidden.
 */
package com.garteno.wenwanstyle.activity.greatproduct;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.fragment.greatproduct.BabyLeftFragment;
import com.garteno.wenwanstyle.fragment.greatproduct.ShopRightFragment;
import com.garteno.wenwanstyle.fragment.greatproduct.ShowSpecialFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class GreatProductActivity extends BaseActivity {
    @ViewInject(R.id.left_iv)
    private ImageView left_iv;
    @ViewInject(R.id.right_iv)
    private ImageView right_iv;
    @ViewInject(R.id.iv_xiubao)
    private ImageView iv_xiubao;
    @ViewInject(R.id.tv_xiubao)
    private TextView tv_xiubao;
    @ViewInject(R.id.left_tv)
    private TextView left_tv;
    @ViewInject(R.id.right_tv)
    private TextView right_tv;

    private ShowSpecialFragment showSpecialFragment;
    private BabyLeftFragment mBabyLeftFragment;
    private ShopRightFragment mShopRightFragment;
    /**
     * Currently visible fragment; null until initView, which is why changeFragment skips the hide
     * on the first call.
     */
    BaseFragment baseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideTopBar();
        contentView(R.layout.ac_greatproduct);

        initView();
    }

    public void initView() {
        mBabyLeftFragment = new BabyLeftFragment();
        mShopRightFragment = new ShopRightFragment();
        showSpecialFragment = new ShowSpecialFragment();
        // First call passes a null current fragment, so BabyLeftFragment is just added and the
        // center tab is the starting page without any highlight change.
        changeFragment(baseFragment, mBabyLeftFragment, false, false);
        baseFragment = mBabyLeftFragment;
    }

    @OnClick(R.id.left_iv)
    private void back(View view){
        clickLeft();
    }

    @OnClick(R.id.ll_left)
    public void xiuBaoClick(View view) {
        tv_xiubao.setTextColor(Color.parseColor("#3eb5bf"));
        iv_xiubao.setImageResource(R.drawable.hx);
        iv_xiubao.setVisibility(View.VISIBLE);
        left_tv.setTextColor(Color.parseColor("#e37174"));
        left_iv.setVisibility(View.INVISIBLE);
        left_iv.setImageResource(R.drawable.hx_red);
        right_tv.setTextColor(Color.parseColor("#e37174"));
        right_iv.setVisibility(View.INVISIBLE);
        right_iv.setImageResource(R.drawable.hx_red);
        // Re-clicking the active tab hides and shows the same fragment in one transaction, so it
        // stays visible.
        changeFragment(baseFragment, showSpecialFragment, false, false);
        baseFragment = showSpecialFragment;
    }

    @OnClick(R.id.ll_center)
    private void babyview(View view) {

        left_tv.setTextColor(Color.parseColor("#3eb5bf"));
        left_iv.setImageResource(R.drawable.hx);
        left_iv.setVisibility(View.VISIBLE);
        tv_xiubao.setTextColor(Color.parseColor("#e37174"));
        iv_xiubao.setImageResource(R.drawable.hx_red);
        iv_xiubao.setVisibility(View.INVISIBLE);
        right_tv.setTextColor(Color.parseColor("#e37174"));
        right_iv.setVisibility(View.INVISIBLE);
        right_iv.setImageResource(R.drawable.hx_red);
        changeFragment(baseFragment, mBabyLeftFragment, false, false);
        baseFragment = mBabyLeftFragment;
    }

    @OnClick(R.id.ll_right)
    private void shopview(View view) {

        right_tv.setTextColor(Color.parseColor("#3eb5bf"));
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setImageResource(R.drawable.hx);
        tv_xiubao.setTextColor(Color.parseColor("#e37174"));
        iv_xiubao.setImageResource(R.drawable.hx_red);
        iv_xiubao.setVisibility(View.INVISIBLE);
        left_tv.setTextColor(Color.parseColor("#e37174"));
        left_iv.setVisibility(View.INVISIBLE);
        left_iv.setImageResource(R.drawable.hx_red);
        changeFragment(baseFragment, mShopRightFragment, false, false);
        baseFragment = mShopRightFragment;
    }

    /**
     *fragment转换
     * @param currentFg
     *            当前fragment
     * @param newFg
     *            新的fragment
     * @param canBack
     *            是否加入backStack
     * @param isRefresh
     *            是否刷新
     */
    public void changeFragment(Fragment currentFg, Fragment newFg, boolean canBack, boolean isRefresh) {
        // Every call here passes canBack and isRefresh as false, so only the hide/add/show branch
        // runs and nothing goes on the back stack.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (isRefresh) {
            // Replace removes every fragment in the container, so hidden ones lose their state;
            // the other branch keeps all added fragments alive.
            transaction.replace(R.id.fragment, newFg);// 替换整个容器
        } else {
            if (currentFg != null) {
                transaction.hide(currentFg);// 每次都隐藏当前fragment
            }

            // A fragment is added only the first time; later it is shown again, which avoids
            // stacking duplicate copies in R.id.fragment.
            if (!newFg.isAdded()) {// 如果没有被add
                transaction.add(R.id.fragment, newFg);// 增加容器
            } else {
                transaction.show(newFg);// 如果增加过就让他显示在最顶端
            }
        }

        if (canBack) {
            transaction.addToBackStack(null);
        }

        // Allowing state loss lets the switch commit even after the activity state was saved, at
        // the cost of the switch possibly being lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }
}
