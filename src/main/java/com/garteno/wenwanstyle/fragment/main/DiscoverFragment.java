/*
 * Hosts two child fragments as tabs, a discover tab and a friends tab, in one container and
 * switches between them by hiding and showing rather than recreating them. initView reuses
 * children restored by tag or creates new ones, then shows the left tab. The two click handlers
 * restyle the tab headers and call changeFragment, and baseFragment tracks the visible child so
 * the next switch can hide it. The friends tab opens only when a user is stored; otherwise the
 * login screen starts.
 */
package com.garteno.wenwanstyle.fragment.main;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.fragment.discover.DiscoverLeftFragment;
import com.garteno.wenwanstyle.fragment.discover.DiscoverRightFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class DiscoverFragment extends BaseFragment {
    private DiscoverLeftFragment mDiscoverLeftFragment;
    private DiscoverRightFragment mDiscoverRightFragment;
    /**
     * The child now shown; changeFragment hides it on the next switch, and each caller updates it
     * right after switching.
     */
    BaseFragment baseFragment;
    @ViewInject(R.id.dc_left)
    private LinearLayout dc_left;
    @ViewInject(R.id.dc_right)
    private LinearLayout dc_right;
    @ViewInject(R.id.left_tv)
    private TextView left_tv;
    @ViewInject(R.id.right_tv)
    private TextView right_tv;
    @ViewInject(R.id.left_iv)
    private ImageView left_iv;
    @ViewInject(R.id.right_iv)
    private ImageView right_iv;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_discover, container, false);

    }

    @Override
    public void initView(View v) {
        Log.e("\u4ece\u8d70", "\u4ece\u8d70");
        FragmentManager fm = getChildFragmentManager();
        // Children are added with their class name as tag, so after a restore the existing
        // instances are found here and reused instead of adding new copies.
        Fragment left = fm.findFragmentByTag(DiscoverLeftFragment.class.getName());
        Fragment right = fm.findFragmentByTag(DiscoverRightFragment.class.getName());
        mDiscoverLeftFragment = left != null ? (DiscoverLeftFragment) left : new DiscoverLeftFragment();
        mDiscoverRightFragment = right != null ? (DiscoverRightFragment) right : new DiscoverRightFragment();
        if (baseFragment == null && right != null) {
            baseFragment = mDiscoverRightFragment;
        }
        // On the first call baseFragment is still null unless a restored right tab exists, so
        // nothing is hidden and the left tab is only added.
        changeFragment(baseFragment, mDiscoverLeftFragment, true, false);
        baseFragment = mDiscoverLeftFragment;
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.dc_left)
    private void discoverView(View view) {
        // Selected tab gets the accent text colour and a visible underline image; the other tab
        // gets the alternate colour and a hidden image.
        left_tv.setTextColor(Color.parseColor("#3eb5bf"));
        left_iv.setImageResource(R.drawable.hx);
        left_iv.setVisibility(View.VISIBLE);
        right_tv.setTextColor(Color.parseColor("#e37174"));
        right_iv.setVisibility(View.INVISIBLE);
        right_iv.setImageResource(R.drawable.hx_red);
        changeFragment(baseFragment, mDiscoverLeftFragment, true, false);
        baseFragment = mDiscoverLeftFragment;
    }

    // The friends tab requires a logged-in user
    @OnClick(R.id.dc_right)
    private void friendView(View view) {
        if (App.getInstance().getInfo() == null) {
            InputActivity(LoginActivity.class, null);
        } else {
            // Same restyling as discoverView with the roles of the two tabs swapped.
            right_tv.setTextColor(Color.parseColor("#3eb5bf"));
            right_iv.setVisibility(View.VISIBLE);
            right_iv.setImageResource(R.drawable.hx);
            left_tv.setTextColor(Color.parseColor("#e37174"));
            left_iv.setVisibility(View.INVISIBLE);
            left_iv.setImageResource(R.drawable.hx_red);
            changeFragment(baseFragment, mDiscoverRightFragment, true, false);
            baseFragment = mDiscoverRightFragment;
        }

    }

    /**
     * With isRefresh the container's content is replaced outright; otherwise the current child is
     * hidden and the new one is added on first use or shown if already added, keeping its state.
     */
    public void changeFragment(Fragment currentFg, Fragment newFg, boolean canBack, boolean isRefresh) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (isRefresh) {
            transaction.replace(R.id.fragment, newFg);
        } else {
            if (currentFg != null) {
                transaction.hide(currentFg);
            }
            if (!newFg.isAdded()) {
                // The class name is the tag initView looks up after a restore.
                transaction.add(R.id.fragment, newFg, newFg.getClass().getName());
            } else {
                transaction.show(newFg);
            }
        }

        // Records the transaction on the child back stack so it can be popped later.
        if (canBack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss lets the switch run even after the host's state is saved, at the
        // cost that such a switch is not kept if that state is later restored.
        transaction.commitAllowingStateLoss();
    }
}
