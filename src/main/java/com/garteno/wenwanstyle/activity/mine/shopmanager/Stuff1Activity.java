/*
 * Lets the owner pick up to three goods categories as the store's primary categories and save
 * them. onCreate loads every category with tag 1, and the adapter draws each row, highlighting
 * selected ones. A row click toggles selection through CreateItemListener. Tapping the right title
 * button collects the selected rows and posts their ids with tag 2; on success it returns those
 * rows to the caller with result code 100 and closes. The store id comes from the ShopManagerInfo
 * passed in under "info".
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.adapter.I_CreateItemListener;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.mine.ShopManagerInfo;
import com.garteno.wenwanstyle.entity.mine.StuffEntity;
import com.garteno.wenwanstyle.entity.mine.StuffInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Stuff1Activity extends BaseActivity {
    /**
     * All categories from the server, null until the first reply; each row's select flag lives in
     * these objects.
     */
    private List<StuffInfo> mlist;
    @ViewInject(R.id.common_pull_listView)
    private PullToRefreshListView common_pull_listView;
    private BaseCommonAdapter<StuffInfo> adapter;
    private ShopManagerInfo mShopManagerInfo;
    /**
     * Count of rows switched on by taps on this screen, raised and lowered in onClick and capped
     * at 3 there.
     */
    private int selectCount = 0;
    /**
     * Rows chosen at save time; built in setResultEnity and handed back to the caller once the
     * save succeeds.
     */
    private List<StuffInfo> newList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.common_pull_listview);
        setTitleName("分类");
        setRightName("完成");
        adapter = getAdapter();
        common_pull_listView.setMode(PullToRefreshBase.Mode.DISABLED);
        common_pull_listView.setAdapter(adapter);
        mShopManagerInfo = (ShopManagerInfo) getIntent().getExtras().getSerializable("info");
        doWork(true, 1);
    }

    @Override
    public void clickRight() {
        super.clickRight();
        setResultEnity();
    }

    /**
     * 选择的分类
     */
    private void setResultEnity() {
        // Nothing happens if the category list has not loaded yet.
        if (mlist != null) {
            newList = new ArrayList<StuffInfo>();
            String classifyIds = "";
            for (StuffInfo mStuffInfo : mlist) {
                if (mStuffInfo.isSelect()) {
                    // Each selected id is followed by a comma, so ids 3 and 7 become "3,7,"; the
                    // order follows the server list.
                    classifyIds += mStuffInfo.getGoodsClassifyId() + ",";
                    newList.add(mStuffInfo);
                }
            }
            // At least one category must be chosen before the save request goes out.
            if (newList.size() > 0) {
                doWorkAdd(true, mShopManagerInfo.getStoreId(), classifyIds, 2);
            } else showToast("请选择分类");

        }
    }

    public BaseCommonAdapter<StuffInfo> getAdapter() {
        BaseCommonAdapter<StuffInfo> adapter
                = new BaseCommonAdapter<StuffInfo>(this, mlist, R.layout.item_textview) {
            @Override
            public void convert(ViewHolder helper, StuffInfo item, int position) {
                super.convert(helper, item, position);
                // Rows are rebound on each notifyDataSetChanged, so a new listener is tied to the
                // current item every time.
                new CreateItemListener(helper, item).inovke();
            }
        };
        return adapter;
    }

    /**
     * Loads the full category list; the request has no parameters and is sent with tag 1.
     */
    public void doWork(boolean isShow, int tag) {
        Class<StuffEntity> c = StuffEntity.class;
        RequestParams params = new RequestParams();
        NetManager.doNetWork(this, "app/goods/getGoodsClassify", c, params, this, 1, isShow);
    }

    public void doWorkAdd(boolean isShow, String storeId, String classifyIds, int tag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", storeId);
        params.addBodyParameter("classifyIds", classifyIds);
        // Tag 2 lets getResult recognise that this save succeeded.
        NetManager.doNetWork(this, "app/store/addStorePrimaryClassify", BaseEntity.class, params, this, 2, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            if (entity instanceof StuffEntity) {
                mlist = ((StuffEntity) entity).getData();
                adapter.UpDate(mlist);
            }
            // After a successful save, the selected rows go back under "info" with result code
            // 100, the code StoreDetailsActivity checks, and the screen closes.
            if (entity.getTag() == 2) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The cast to Serializable works because newList is an ArrayList.
                bundle.putSerializable("info", (Serializable) newList);
                intent.putExtras(bundle);
                setResult(100, intent);
                finish();
            }

        } else {
            showToast(entity.getMsg());
        }
    }

    /**
     * Binds one row to its StuffInfo: it shows the name, hides the arrow, paints the selection
     * colour and toggles selection on click.
     */
    class CreateItemListener implements I_CreateItemListener {
        private LinearLayout ll_layout;
        private ViewHolder helper;
        private StuffInfo item;

        public CreateItemListener(ViewHolder helper, StuffInfo item) {
            this.helper = helper;
            this.item = item;
        }

        @Override
        public I_CreateItemListener inovke() {
            helper.getView(R.id.iv_next).setVisibility(View.GONE);
            helper.setData(R.id.tv_name, item.getClassifyName());
            ll_layout = (LinearLayout) helper.getView(R.id.ll_layout);
            ll_layout.setOnClickListener(this);
            // The background follows the item's select flag, so recycled row views show the right
            // state.
            if (item.isSelect()) {
                ll_layout.setBackgroundColor(getResources().getColor(R.color.default_color_dark));
            } else {
                ll_layout.setBackgroundColor(getResources().getColor(R.color.color_transparent));
            }
            return this;
        }

        @Override
        public I_CreateItemListener LP() {
            return this;
        }

        @Override
        public void onClick(View v) {
            // Deselecting always succeeds; selecting is ignored once three rows are on, e.g. a
            // fourth tap with selectCount at 3 changes nothing. The list is then redrawn to
            // repaint the colours.
            if (item.isSelect()) {
                selectCount--;
                item.setSelect(false);
            } else {
                if (selectCount < 3) {
                    selectCount++;
                    Log.e("onClick: selectCount", selectCount + "---");
                    item.setSelect(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
