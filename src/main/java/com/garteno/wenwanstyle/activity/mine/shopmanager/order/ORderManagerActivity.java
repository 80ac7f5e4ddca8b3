/*
 * Order management screen with three tabs, each switching the fragment shown in R.id.fl_layout.
 * Tab 1 shows an OrderFragment. Tabs 2 and 3 each show their own FinishOrderListFragment, told
 * apart by a Message whose what is 0 or 1. Each fragment is created and added the first time its
 * tab is chosen, and is hidden or shown after that. lastFragment tracks the visible fragment and
 * lastTextView tracks the highlighted tab, and both must be updated on every switch.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager.order;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.fragment.mine.FinishOrderListFragment;
import com.garteno.wenwanstyle.fragment.mine.OrderFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 订单管理页面
 */
public class ORderManagerActivity extends BaseActivity {


    @ViewInject(R.id.tv_table_btn1)
    private TextView tv_table_btn1;

    @ViewInject(R.id.tv_table_btn2)
    private TextView tv_table_btn2;

    @ViewInject(R.id.tv_table_btn3)
    private TextView tv_table_btn3;

    /**
     * This is null until the first fragment is shown, so the first switch has nothing to hide.
     */
    private BaseFragment lastFragment = null;

    private TextView lastTextView;


    private OrderFragment mOrderFragment;

    private FinishOrderListFragment mFinishOrderFragment1;
    private FinishOrderListFragment mFinishOrderFragment2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_ordermanager);
        // ChangBtnStyle is not called at startup, so this only records tab 1 as the current tab
        // for the first restyle.
        lastTextView = tv_table_btn1;
        setTitleName("订单管理");

        // After recreation, the fragment fields are null while the system has restored the old
        // fragments. Removing the restored ones stops them from piling up under the fresh
        // instances that initFristView adds.
        if (savedInstanceState != null) {
            FragmentTransaction ft = getFragmentTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                ft.remove(f);
            }
            ft.commit();
        }
        initFristView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick(R.id.tv_table_btn1)
    public void onClick_btn1(View v) {
        // Tab 1 reuses the startup routine, then restyles the tabs.
        initFristView();
        ChangBtnStyle(v);
    }

    private void initFristView() {
        if (lastFragment != null) {
            // Every step opens and commits its own transaction from getFragmentTransaction.
            getFragmentTransaction().hide(lastFragment).commit();
        }
        if (mOrderFragment == null) {
            mOrderFragment = new OrderFragment();
            getFragmentTransaction().add(R.id.fl_layout, mOrderFragment).commit();
        } else {
            getFragmentTransaction().show(mOrderFragment).commit();

        }
        lastFragment = mOrderFragment;
    }

    @OnClick(R.id.tv_table_btn2)
    public void onClick_btn2(View v) {
        if (lastFragment != null) {
            getFragmentTransaction().hide(lastFragment).commit();
        }
        if (mFinishOrderFragment1 == null) {
            mFinishOrderFragment1 = new FinishOrderListFragment();
            // The Message carries this activity in obj and the list type in what: 0 for this tab
            // and 1 for tab 3. addDate is called before the fragment is added.
            Message message = new Message();
            message.obj = this;
            message.what = 0;
            mFinishOrderFragment1.addDate(message);
            getFragmentTransaction().add(R.id.fl_layout, mFinishOrderFragment1).commit();
        } else {
            getFragmentTransaction().show(mFinishOrderFragment1).commit();
        }
        lastFragment = mFinishOrderFragment1;
        ChangBtnStyle(v);
    }

    @OnClick(R.id.tv_table_btn3)
    public void onClick_btn3(View v) {
        if (lastFragment != null) {
            getFragmentTransaction().hide(lastFragment).commit();
        }
        if (mFinishOrderFragment2 == null) {
            mFinishOrderFragment2 = new FinishOrderListFragment();
            Message message = new Message();
            message.obj = this;
            message.what = 1;
            mFinishOrderFragment2.addDate(message);
            getFragmentTransaction().add(R.id.fl_layout, mFinishOrderFragment2).commit();
        } else {
            getFragmentTransaction().show(mFinishOrderFragment2).commit();
        }
        lastFragment = mFinishOrderFragment2;
        ChangBtnStyle(v);
    }

    /**
     * Returns a new transaction on every call. Each one has to be committed, or its change is
     * never applied.
     */
    public FragmentTransaction getFragmentTransaction() {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        return mFragmentTransaction;
    }


    private void ChangBtnStyle(View v) {
        // The previous tab is reset to grey text on a transparent background, and the clicked tab
        // gets white text on a green fill. Clicking the current tab resets it and then restyles
        // it, so it ends up highlighted.
        lastTextView.setTextColor(getResources().getColor(R.color.color_999));
        lastTextView.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        ((TextView) v).setTextColor(getResources().getColor(R.color.colorWhite));
        v.setBackgroundResource(R.drawable.button_fill_green);
        lastTextView = (TextView) v;
    }


}
