/*
 * Lets the seller pick goods from their own store in a paged, pull-to-refresh grid, then returns
 * the picked goods ids to the caller. doWork asks the server for a page, and getResult replaces or
 * extends the shared list and pushes it to the adapter. Each grid cell gets a CrateItemListener
 * that draws it and flips the item's isShow flag on tap. After every tap getList rebuilds lists
 * from the flagged items. The confirm, back and left actions return that list under "list" with
 * result code 1, which HuoDApplyActivity reads as a goods selection.
 */
package com.garteno.wenwanstyle.activity.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.CollectBaby;
import com.garteno.wenwanstyle.entity.CollectBabyEnity;
import com.garteno.wenwanstyle.entity.CollectBabyInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 选择宝贝
 */
public class ChooseBabyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Next page number to send: doWork sends it and then adds one, so right after a tag 1 request
     * it holds 2.
     */
    private int pageIndex = 1;
    @ViewInject(R.id.common_pull_gridView)
    private PullToRefreshGridView gridView;
    /**
     * Each cell keeps its tick in the item's own isShow flag rather than in the adapter, so a tick
     * survives scrolling and later page appends.
     */
    private BaseCommonAdapter<CollectBabyInfo> adapter;
    private List<CollectBabyInfo> list;
    /**
     * Goods ids of the ticked items, rebuilt only when a cell is tapped, and handed back to the
     * caller on every exit path.
     */
    private List<String> lists;
    private String storeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_choosebaby);
        setTitleName("选择宝贝");
        setRightName("确定");
        initData();
    }

    private void initData() {
        gridView.setOnRefreshListener(this);
        lists = new ArrayList<>();
        adapter = getAdapter();
        gridView.setAdapter(adapter);

        storeId = App.getInstance().getInfo().getStoreId();
        Log.e("storeId", storeId);

        doWork(true, 1);
    }

    /**
     * 请求网络
     *
     * @param isShowDialog 是否显示进度框
     */
    public void doWork(boolean isShowDialog, int tag) {
        // Tag 1 (first load or pull-down) restarts at page 1, while tag 2 (pull-up) keeps
        // counting. A tag 1 request asks for page 1 and leaves 2, and the next tag 2 asks for 2
        // and leaves 3. The tag comes back on the reply entity, where getResult uses it.
        if (tag == 1) {
            pageIndex = tag;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", storeId);
        params.addBodyParameter("currentPage", "" + (pageIndex++));
        params.addBodyParameter("pageNum", Urls.ONE_PAGE_NUMBER);
        NetManager.doNetWork(this, "app/goods/getStoreGoodsForActivity", CollectBabyEnity.class, params, this, tag, isShowDialog);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            if (entity instanceof CollectBabyEnity) {
                CollectBabyEnity enity = (CollectBabyEnity) entity;
                CollectBaby data = enity.getData();
                List<CollectBabyInfo> mlist = data.getDataList();
                // A tag 1 reply replaces the list; any other tag appends. If a tag 2 reply arrives
                // before any tag 1 reply, a new list is started here.
                if (entity.getTag() == 1 || list == null) {
                    list = new ArrayList<>();
                }
                // mlist is added only when the page carries one.
                if (mlist != null) {
                    list.addAll(mlist);
                }
                adapter.UpDate(list);
                // Passes the server's more-pages flag along with the grid when ending the refresh.
                setRefreshComplete(gridView, data.isNext());
            }
        } else {
            // A refused page still ends the pull, and a failed next page is asked for again.
            gridView.onRefreshComplete();
            if (entity.getTag() == 2) {
                pageIndex--;
            }
            showToast(entity.getMsg());
        }
    }

    /**
     * Built while list is still unset; each later list reaches the adapter through UpDate in
     * getResult.
     */
    public BaseCommonAdapter<CollectBabyInfo> getAdapter() {
        BaseCommonAdapter<CollectBabyInfo> adapter = new BaseCommonAdapter<CollectBabyInfo>(this,
                list, R.layout.huod_baby_item) {
            @Override
            public void convert(ViewHolder helper, final CollectBabyInfo item, int position) {
                super.convert(helper, item, position);

                // convert runs for every cell the grid draws, so a fresh listener binds the
                // recycled views to the item now at that position.
                new CrateItemListener(helper, item).invoke();

            }
        };
        return adapter;
    }

    class CrateItemListener implements View.OnClickListener {
        private ViewHolder helper;
        private CollectBabyInfo item;

        public CrateItemListener(ViewHolder helper, CollectBabyInfo item) {
            this.helper = helper;
            this.item = item;
        }

        /**
         * 动态修改图片的高度并设置数据
         */
        public void setLllp(ViewHolder helper) {

            ImageView image = (ImageView) helper.getView(R.id.iv_back_image);
            // Two columns share the screen width less 18dp, and the image height keeps a 305:320
            // shape. For a 1080px screen where dp2px(18) is 54, the width is (1080 - 54) / 2 = 513
            // and the height is 513 * 320 / 305 = 538 after integer division.
            int with = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(18)) / 2;
            image.getLayoutParams().height = with * 320 / 305;
            ImageLoaderOptionUtil.displayImage(item.getCoverMin(), image);

            helper.setData(R.id.tv_show_title, item.getGoodsName());
            helper.setData(R.id.shop_item_price, "￥" + item.getGoodsFinalPrince());

        }

        public CrateItemListener invoke() {
            // INVISIBLE rather than GONE keeps the tick's space, so a cell's layout does not shift
            // when ticked.
            if (item.isShow()) {
                helper.getView(R.id.tv_gou).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_gou).setVisibility(View.INVISIBLE);
            }
            helper.getView(R.id.ll_item_view).setOnClickListener(this);
            setLllp(helper);
            return this;
        }

        @Override
        public void onClick(View v) {
            if (item.isShow()) {
                item.setShow(false);
            } else {
                item.setShow(true);
            }
            // Redraws the grid so each tick matches its flag, then recomputes the selection from
            // all loaded items.
            adapter.notifyDataSetChanged();
            lists=getList();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        doWork(false, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doWork(false, 2);
    }

    /**
     * Walks every item the adapter holds, across all loaded pages, and collects goodsId for each
     * flagged one in list order; it is empty when nothing is flagged or there is no adapter.
     */
    public List<String> getList() {
        List<String> list = new ArrayList<>();
        if (adapter != null) {
            if (adapter.getCount() > 0) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    CollectBabyInfo info = adapter.getItem(i);
                    if (info.isShow()) {
                        list.add(info.getGoodsId());
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void clickRight() {
        super.clickRight();
        Log.e("sdfd:", lists.toString().replace("[", "").replace("]", ""));
        // Confirm leaves only with at least one pick; otherwise a toast asks for one and the
        // screen stays.
        if (lists.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("list", (Serializable) lists);
            setResult(1, intent);
            finish();
        } else {
            showToast("请选择宝贝！");
        }
    }

    /**
     * Back and the left title button return the current selection even when it is empty, with the
     * same result code 1, so the caller resets its goods count and ids.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("list", (Serializable) lists);
        setResult(1, intent);
        finish();
    }

    @Override
    public void clickLeft() {
        Intent intent = new Intent();
        intent.putExtra("list", (Serializable) lists);
        setResult(1, intent);
        finish();
    }
}
