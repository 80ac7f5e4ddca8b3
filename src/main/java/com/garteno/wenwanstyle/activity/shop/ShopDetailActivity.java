/*
 * Shows one store's logo, description and photo album, with the photos laid out in a two-column
 * staggered grid. onCreate reads storeId from the Intent and sets up the grid, and then initDats
 * fires two independent requests through NetManager: one for the image list and one for the store
 * details. Both replies arrive in getResult, which tells them apart by entity type, so they may
 * land in either order.
 */
package com.garteno.wenwanstyle.activity.shop;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.adapter.SpacesItemDecoration;
import com.garteno.wenwanstyle.adapter.WaterfallAdapter;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.discover.SelectStoreDetailEntity;
import com.garteno.wenwanstyle.entity.discover.SelectStoreDetailInfo;
import com.garteno.wenwanstyle.entity.home.SelectStoreImgListEntity;
import com.garteno.wenwanstyle.entity.home.SelectStoreImgListInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.widget.CircleImageView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class ShopDetailActivity extends BaseActivity {

    @ViewInject(R.id.num)
    private TextView num;

    @ViewInject(R.id.store_description)
    private TextView store_description;

    @ViewInject(R.id.circleImageView)
    private CircleImageView circleImageView;

    @ViewInject(R.id.recycler_view)
    private RecyclerView recycler_view;

    private WaterfallAdapter adapter;

    /**
     * Overwritten in onCreate by the Intent's storeId extra. The one-argument doWork reads this
     * field.
     */
    private String storeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_shop_detail);
        setTitleName("店铺详情");

        storeId = getIntent().getStringExtra("storeId");

        // Two spans with vertical scrolling, so items fill two columns whose heights can differ.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        //设置item之间的间隔
        SpacesItemDecoration decoration = new SpacesItemDecoration(100);
        recycler_view.addItemDecoration(decoration);

        initDats();
    }

    private void initDats() {
        // Both requests use request code 1 and show loading. The two overloads differ only in
        // endpoint and entity class.
        doWork(true,storeId);
        doWork(true);
    }

    /**
     * The parameter shadows the field, and initDats passes the field value into it.
     */
    private void doWork(boolean isFirst,String storeId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", storeId);
        NetManager.doNetWork(this, "app/store/selectStoreImgList.do", SelectStoreImgListEntity.class, params, this, 1, isFirst);
    }

    private void doWork(boolean isFirst) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", storeId);
        NetManager.doNetWork(this, "app/store/selectStoreDetail.do", SelectStoreDetailEntity.class, params, this, 1, isFirst);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {

            if (entity instanceof SelectStoreImgListEntity) {
                List<SelectStoreImgListInfo> list = ((SelectStoreImgListEntity) entity).getData();
                // The label shows the list size; for example, five images give 相册（5）.
                num.setText("相册（" + list.size() + "）");
                // A new adapter is built for every image-list response instead of refilling an
                // existing one.
                adapter = new WaterfallAdapter(list);
                recycler_view.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            if (entity instanceof SelectStoreDetailEntity) {
                SelectStoreDetailInfo data = ((SelectStoreDetailEntity) entity).getData();
                store_description.setText(data.getStoreDescription());
                // The logo is loaded into the circular view with the getDefault300 display
                // options.
                getImageLoader().displayImage(data.getStoreLogo(), circleImageView, ImageLoaderOptionUtil.getDefault300());
            }

        } else {
            showToast(entity.getMsg());
        }

    }
}
