/*
 * Hosts a store's order screen: four OrderListFragment pages in a ViewPager, plus per-category
 * order counts fetched on every resume. initData builds the pages, gives each its index both as
 * the "state" argument and through addDate, and only then attaches them to the pager. The four
 * buttons switch pages. A page change moves the underline to that tab and calls upDate on the
 * selected page. getResult writes the four counts into their labels or shows the server's message.
 */
package com.garteno.wenwanstyle.fragment.mine;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.adapter.PagerAdapter;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.entity.mine.OrderNumberEntity;
import com.garteno.wenwanstyle.entity.mine.OrderNumberInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.v_line)
    private View v_line;
    @ViewInject(R.id.v_line1)
    private View v_line1;
    @ViewInject(R.id.v_line2)
    private View v_line2;
    @ViewInject(R.id.v_line3)
    private View v_line3;
    /**
     * The underline currently visible; it starts as v_line so the first switch hides it.
     */
    private View lastline = null;
    private List<BaseFragment> mlist;
    @ViewInject(R.id.vp)
    private ViewPager vp;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_order, null);
    }

    @Override
    public void initView(View v) {
    }

    @Override
    public void initData() {
        lastline = v_line;
        mlist = new ArrayList<BaseFragment>();
        // Builds four pages, index 0 to 3, matching the four buttons, the four underlines and the
        // cases handled in OrderListFragment.addDate.
        for (int i = 0; i < 4; i++) {
            final OrderListFragment mOrderListFragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            // Lets each page decide in its own initView whether to load at once.
            bundle.putInt("state", i);
            mOrderListFragment.setArguments(bundle);
            Message message = new Message();
            message.obj = getActivity();
            message.what = i;
            // Runs before the pager attaches the fragment, so its activity, status and endpoint
            // are set before its first request.
            mOrderListFragment.addDate(message);
            mlist.add(mOrderListFragment);
        }
        // Uses the host activity's support FragmentManager for the pages.
        vp.setAdapter(new PagerAdapter(getActivity().getSupportFragmentManager(), mlist));
        vp.addOnPageChangeListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The counts refresh each time this screen resumes, with no progress display.
        doWork(false, 1);
    }

    public void doWork(boolean isShow, int tag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", App.getInstance().getMineInfo().getStoreId());
        // The tag is always 1, whatever is passed in.
        NetManager.doNetWork(getActivity(), "app/storeOrder/selectStoreTotalNumByType", OrderNumberEntity.class, params, this, 1, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 counts as success; any other status shows the server's message as a toast.
        if (entity.getStatus() == 0) {
            if (entity instanceof OrderNumberEntity) {
                OrderNumberInfo info = ((OrderNumberEntity) entity).getData();
                // Each count is turned into text for its label.
                setContent(R.id.tv_dfhcount, info.getDfhCount() + "");
                setContent(R.id.tv_dfkcount, info.getDfkCount() + "");
                setContent(R.id.tv_yfhcount, info.getYfhCount() + "");
                setContent(R.id.tv_thzcount, info.getThzCount() + "");
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    @OnClick(R.id.tv_btn1)
    public void onClickBtn1(View view) {
        // Selecting a page also fires onPageSelected, which moves the underline.
        vp.setCurrentItem(0);
    }

    @OnClick(R.id.tv_btn2)
    public void onClickBtn2(View view) {
        vp.setCurrentItem(1);
    }

    @OnClick(R.id.tv_btn3)
    public void onClickBtn3(View view) {
        vp.setCurrentItem(2);
    }

    @OnClick(R.id.tv_btn4)
    public void onClickBtn4(View view) {
        vp.setCurrentItem(3);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                setIshow(v_line);
                break;
            case 1:
                setIshow(v_line1);
                break;
            case 2:
                setIshow(v_line2);
                break;
            case 3:
                setIshow(v_line3);
                break;
        }
        // Passes the fragment itself, not a Message; OrderListFragment.upDate reloads page 1
        // whatever it receives.
        mlist.get(position).upDate(this);

    }

    private void setIshow(View v_line) {
        // Hides the old underline before showing the new one, so selecting the same page again
        // still leaves it visible.
        lastline.setVisibility(View.INVISIBLE);
        v_line.setVisibility(View.VISIBLE);
        lastline = v_line;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
