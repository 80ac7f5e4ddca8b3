/*
 * Lists the buyer comments for one goods item. upData stores the goods detail and the host
 * activity, then requests the first page of 10 comments. getResult replaces the adapter's contents
 * on status 0, or shows the server message otherwise. initView binds each comment's star rating,
 * nickname, date and text. The host activity is needed for the request and is set only by upData,
 * so requests start only from there.
 */
package com.garteno.wenwanstyle.activity.discover;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.home.GoodsCommentEntity;
import com.garteno.wenwanstyle.entity.home.GoodsCommentItem;
import com.garteno.wenwanstyle.entity.home.GoodsDetailInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.widget.ListViewForScrollView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class BabyAppraiseFragment extends BaseFragment {
    @ViewInject(R.id.list_view_baby)
    private ListViewForScrollView listView;
    private BaseCommonAdapter<GoodsCommentItem> adapter;
    private List<GoodsCommentItem> list;
    private GoodsDetailInfo bean;
    private Activity activity;


    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_baby_appraise, null);
    }

    @Override
    public void initView(View v) {
        adapter = new BaseCommonAdapter<GoodsCommentItem>(getActivity(), list, R.layout.fg_baby_appraise_item) {
            @Override
            public void convert(ViewHolder helper, GoodsCommentItem item, int position) {
                super.convert(helper, item, position);
                RatingBar ratingBar =(RatingBar) helper.getView(R.id.rating_bar);
                // The star count arrives as text and is parsed as a whole number. For example "4"
                // shows four stars, and non-numeric text throws NumberFormatException.
                ratingBar.setRating(Integer.parseInt(item.getCommentStar()));
                helper.setData(R.id.nickName, item.getNickName());

                helper.setData(R.id.create_time, item.getCreateDate());
                helper.setData(R.id.comment_content, item.getCommentContent());

            }
        };

        listView.setAdapter(adapter);

    }

    @Override
    public void initData() {

    }

    /**
     * upData passes 10 as pageNum and 1 as currentPage, so only the first 10 comments are
     * requested.
     */
    private void doWork(boolean isShow, String goodsId, int pageNum, int currentPage) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("pageNum", pageNum+"");
        params.addBodyParameter("currentPage", currentPage+"");
        NetManager.doNetWork(activity, "app/goods/getGoodsComment", GoodsCommentEntity.class, params, this, 1, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            if (entity instanceof GoodsCommentEntity) {
                // Replaces any earlier comments instead of appending to them.
                list = ((GoodsCommentEntity) entity).getData().getDataList();
                adapter.UpDate(list);
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    /**
     * With null data it stores the activity but sends no request.
     */
    public void upData(GoodsDetailInfo data, Activity activity) {
        this.bean = data;
        this.activity = activity;
        if (bean != null) {
            doWork(true, bean.getGoodsId(), 10, 1);
        }


    }
}
