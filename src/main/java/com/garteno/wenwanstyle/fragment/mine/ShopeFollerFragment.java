/*
 * Loads the logged-in user's followed shops from "app/watch/selectStoresList.do" one page at a
 * time and shows each shop as a list row. doWork sends the user id, a running page counter and the
 * page size, and NetManager hands the reply to setResult with the same tag. setResult either
 * replaces or extends the shared list, pushes it into the adapter and ends the pull refresh with
 * the reply's isNext flag. converts binds every row through a fresh CreateItemListener. Its click
 * opens one of three shop home screens, chosen by the cooperation flag and the store type.
 */
package com.garteno.wenwanstyle.fragment.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType1Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType2Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType3Activity;
import com.garteno.wenwanstyle.adapter.I_CreateItemListener;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.mine.ShopeFoller;
import com.garteno.wenwanstyle.entity.mine.ShopeFollerEntity;
import com.garteno.wenwanstyle.entity.mine.ShopeFollerInfo;
import com.garteno.wenwanstyle.fragment.BaseListFragment;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * List page of followed shops, ten rows per request; the rows come back through setResult.
 */
public class ShopeFollerFragment extends BaseListFragment<ShopeFoller> {
    /**
     * 实现自己特有的View
     *
     * @param v
     */
    @Override
    public void initView(View v) {
        super.initView(v);
    }

    /**
     * 初始化网络工作
     *
     * @param isShow
     * @param tag
     */
    @Override
    public void doWork(boolean isShow, int tag) {
        // Tag 1 means a fresh load, so the page counter restarts at 1; any other tag keeps
        // counting on from the last request.
        if (tag == 1) {
            pageIndex = tag;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", App.getInstance().getInfo().getUserid());
        // Post-increment sends the current page and then advances the counter: a tag-1 load sends
        // page 1, and the next pull-up sends page 2.
        params.addBodyParameter("pageIndex", pageIndex++ + "");
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        // The reply carries the tag, which setResult uses to replace the list (1) or append to it.
        NetManager.doNetWork(getActivity(), "app/watch/selectStoresList.do", ShopeFollerEntity.class, params, this, tag, isShow);


    }

    @Override
    public boolean isWork() {
        return true;
    }


    @Override
    public void converts(ViewHolder helper, ShopeFoller item, int position) {
        // A new listener is made on every bind, so a recycled convert view always holds the shop
        // it currently shows and opens that shop on click.
        new CreateItemListener(helper, item, position).inovke();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_foller_shope;
    }

    /**
     * 设置返回结果的
     *
     * @param entity
     */
    @Override
    public void setResult(BaseEntity entity) {
        if (entity instanceof ShopeFollerEntity) {
            ShopeFollerInfo info = ((ShopeFollerEntity) entity).getData();
            List<ShopeFoller> mlist = info.getDataList();
            // A tag-1 reply, or one before any list exists, starts a new list; a pulled-up page is
            // added to the rows shown.
            if (entity.getTag() == 1 || list == null) {
                list = new ArrayList<>();
            }
            list.addAll(mlist);
           adapter.UpDate(list);
            setRefreshComplete(common_pull_listView, info.isNext());
        }
    }


    @Override
    public void upDate(Object object) {
        super.upDate(object);
        // A Message only starts a full load (tag 1, with progress shown) while no rows are held,
        // so repeated messages do not reload a list that is already filled.
        if (object instanceof Message) {
            if (list == null || list.size() == 0)
                doWork(true, 1);
        }
    }

    /**
     * Fills one row's views from its ShopeFoller and also acts as that row's click handler.
     */
    class CreateItemListener implements I_CreateItemListener {
        private ViewHolder helper;
        private ShopeFoller item;
        private int position;

        public CreateItemListener(ViewHolder helper, ShopeFoller item, int position) {
            this.helper = helper;
            this.item = item;
            this.position = position;
        }

        @Override
        public I_CreateItemListener inovke() {
            ImageView iv_imgae = (ImageView) helper.getView(R.id.iv_image);
            ImageLoaderOptionUtil.displayImage(item.getStoreLogo(), iv_imgae);

            helper.setData(R.id.tv_business, "经营品目:" + item.getBusiness());
            helper.setData(R.id.tv_name, item.getStoreName());
            TextView tv_hezuo = (TextView) helper.getView(R.id.tv_hezuo);
            ImageView iv_renzheng = (ImageView) helper.getView(R.id.iv_renzheng);
            // Only the exact string "1" shows the cooperation label; INVISIBLE hides it but keeps
            // its space in the row.
            if (item.getStoreCooperation().equals("1")) {
                tv_hezuo.setVisibility(View.VISIBLE);
            } else {
                tv_hezuo.setVisibility(View.INVISIBLE);
            }
            if (item.getStoreAuthentication().equals("1")) {
                iv_renzheng.setVisibility(View.VISIBLE);
            } else {
                iv_renzheng.setVisibility(View.INVISIBLE);
            }
            // The row's click goes to this same object, so onClick reads the item bound here.
            helper.getConvertView().setOnClickListener(this);
            return this;
        }

        @Override
        public I_CreateItemListener LP() {
            return this;
        }

        @Override
        public void onClick(View v) {
            Bundle bd = new Bundle();
            bd.putString("item",item.getStoreId());
            // With cooperation "1" and store type "0" the click opens ShopHomeType3Activity, and
            // without cooperation, type "0" opens ShopHomeType2Activity. Any other store type
            // opens ShopHomeType1Activity in both branches, and the store id always travels under
            // the key "item".
            if (item.getStoreCooperation().equals("1")){
                if (item.getStoreType().equals("0")) {
                    InputActivity(ShopHomeType3Activity.class, bd);
                }else {
                    InputActivity(ShopHomeType1Activity.class, bd);
                }

            }else {
                if (item.getStoreType().equals("0")) {
                    InputActivity(ShopHomeType2Activity.class, bd);
                }else {
                    InputActivity(ShopHomeType1Activity.class, bd);
                }
            }

        }

    }
}
