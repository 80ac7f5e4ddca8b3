/*
 * Lists subjects of activity type 3 as full-width cover images in a pull-to-refresh list, and
 * tapping a row opens ShowSpecialActivity with that row's SubjectListInfo in the bundle under
 * item. doWork posts the type to getSubjectList on every onResume and again on each pull-down.
 * getResult swaps in the returned list, refreshes the adapter, and ends the refresh animation.
 * Layouts, endpoint and response handling match the other subject tabs; only the type value and
 * the target screen differ.
 */
package com.garteno.wenwanstyle.fragment.greatproduct;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.greatproduct.ShowSpecialActivity;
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

public class ShowSpecialFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {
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
        // Multiplying first keeps precision in integer math: a width of 1440 gives 20160 / 31 =
        // 650, while dividing 14 by 31 first would give 0.
        measureHeight = measureWidth * 14/31;

        adapter = new BaseCommonAdapter<SubjectListInfo>(getActivity(),list,R.layout.greatproduct_item) {
            @Override
            public void convert(ViewHolder helper, final SubjectListInfo item, int position) {
                super.convert(helper, item,position);
                ImageView imageView = (ImageView) helper.getView(R.id.img_baby);
                // Applied on every bind so each recycled cover keeps the full-width 14:31 box
                // whatever the item layout declares.
                imageView.getLayoutParams().height = measureHeight;
                imageView.getLayoutParams().width = measureWidth;
                getImageLoader().displayImage(item.getSubjectCoverImg(),imageView, ImageLoaderOptionUtil.getDefault640());

                // Replaced on each bind because list rows are recycled, so a click always carries
                // the item the row currently shows.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item",item);
                        InputActivity(ShowSpecialActivity.class,bundle);


                    }
                });
            }
        };
        // Only pull-down refresh is enabled; no pull-up paging exists here.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    private void doWork(boolean isShow,String activityType ) {
        RequestParams param = new RequestParams();
        param.addBodyParameter("activityType", activityType);
        NetManager.doNetWork(getActivity(), "app/activity/getSubjectList", SubjectListEntity.class, param, this, 1, isShow);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Type 3 is this tab's filter; fetching on each resume keeps the list current after
        // returning from a detail screen.
        doWork(true,"3");
    }


    @Override
    public void initData() {

    }
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            if (entity instanceof SubjectListEntity) {
                // The response list replaces the field as a whole; a successful response of
                // another entity type leaves the rows as they were.
                list = ((SubjectListEntity) entity).getData();
                adapter.UpDate(list);
            }
            // Called on both paths, after updating on success and after the toast on failure, so
            // the refresh indicator always stops.
            listView.onRefreshComplete();
        } else {
            Log.i("ContentValues", "getResult: " + entity.getMsg());
            showToast(entity.getMsg());
            listView.onRefreshComplete();

        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        //下拉刷新
        doWork(true,"3");
    }
}
