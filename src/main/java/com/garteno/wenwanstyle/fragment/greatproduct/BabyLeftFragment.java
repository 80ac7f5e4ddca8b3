/*
 * Lists subjects of activity type 1 as full-width cover images in a pull-to-refresh list. The data
 * is fetched on every onResume and again on each pull-down, both through doWork. getResult swaps
 * the list for the response and passes it to the adapter. Tapping a row opens
 * SessionDetailActivity with that row's SubjectListInfo in the bundle under item.
 */
package com.garteno.wenwanstyle.fragment.greatproduct;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.greatproduct.SessionDetailActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.home.SubjectListEntity;
import com.garteno.wenwanstyle.entity.home.SubjectListInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 *  宝贝界面
 *
 */

public class BabyLeftFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {

    @ViewInject(R.id.great_productList)
    private PullToRefreshListView listView;

    private List<SubjectListInfo> list;

    private BaseCommonAdapter<SubjectListInfo> adapter;

    int measureWidth;

    int measureHeight;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // With a null parent, the XML layout attributes of the root get no parent LayoutParams at
        // this point.
        return inflater.inflate(R.layout.fg_baby_left,null);
    }

    @Override
    public void initView(View view) {

        list = new ArrayList<SubjectListInfo>();


        measureWidth = ScreenUtils.getScreenWidth() ;
        // Multiplying before dividing keeps the 14:31 ratio in integer math: a width of 1080 gives
        // 15120 / 31 = 487, whereas computing 14/31 first would yield 0.
        measureHeight = measureWidth * 14/31;

        adapter = new BaseCommonAdapter<SubjectListInfo>(getActivity(),list,R.layout.greatproduct_item) {
            @Override
            public void convert(ViewHolder helper, final SubjectListInfo item, final int position) {
                super.convert(helper, item,position);
                ImageView imageView = (ImageView) helper.getView(R.id.img_baby);
                // A fixed pixel size is set on every bind, so each cover fills the screen width at
                // the 14:31 height whatever the item layout declares.
                imageView.getLayoutParams().height = measureHeight;
                imageView.getLayoutParams().width = measureWidth;
                getImageLoader().displayImage(item.getSubjectCoverImg(),imageView, ImageLoaderOptionUtil.getDefault640());
                // The listener is set again on every bind because rows are recycled; a reused view
                // must open the item it shows now, not the one it was first built for.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item",item);
                        InputActivity(SessionDetailActivity.class,bundle);

                    }
                });
            }
        };
        // Only pull-down refresh is enabled; there is no pull-up loading of further pages.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void initData() {

    }

    private void doWork(boolean isShow,String activityType ) {
        RequestParams param = new RequestParams();
        param.addBodyParameter("activityType", activityType);
        NetManager.doNetWork(getActivity(), "app/activity/getSubjectList", SubjectListEntity.class, param, this, 1, isShow);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the detail screen reloads the list.
        doWork(true,"1");
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // The refresh indicator is ended before the status check, so it stops on both success and
        // failure.
        listView.onRefreshComplete();
        if (entity.getStatus() == 0) {
            if (entity instanceof SubjectListEntity) {
                // The response list replaces the field outright; a successful response of another
                // entity type leaves the rows unchanged.
                list = ((SubjectListEntity) entity).getData();
                adapter.UpDate(list);
            }
        } else {
            Log.i("ContentValues", "getResult: " + entity.getMsg());
            showToast(entity.getMsg());
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        //下拉刷新
        doWork(true,"1");
    }
}
