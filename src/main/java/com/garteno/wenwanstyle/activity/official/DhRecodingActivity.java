/*
 * Lists the user's points-exchange orders in a pull-to-refresh list that pages in both directions.
 * doWork sends the page request with currentPage, the page size and the user id, using tag 1 for a
 * fresh first page and tag 2 for the next page. requestSuccess replaces the list on tag 1 or
 * appends to it on tag 2. It then sets currentPage to one past the page the server reports, so the
 * next pull-up asks for the following page. Tapping a row opens DhDetailActivity with that order's
 * id and small image.
 */
package com.garteno.wenwanstyle.activity.official;

import android.os.Bundle;
import android.view.View;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.home.DhRecodingEntity;
import com.garteno.wenwanstyle.entity.home.DhRecodingItem;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**兑换记录列表
 *
 */
public class DhRecodingActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2 {
    /**
     * Items from all pages loaded so far; a tag-1 reply replaces it with a new list.
     */
    private List<DhRecodingItem> list;
    private BaseCommonAdapter<DhRecodingItem> adapter;
    @ViewInject(R.id.duihuan__list)
    private PullToRefreshListView listview;
    /**
     * Next page to request; doWork resets it to 1 on tag 1, and requestSuccess advances it after
     * each reply.
     */
    int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("兑换记录");
        contentView(R.layout.ac_duihuan_recoding);
        initView();
    }

    public void initView() {

        list = new ArrayList<DhRecodingItem>();
        adapter = new BaseCommonAdapter<DhRecodingItem>(DhRecodingActivity.this,
                list, R.layout.ac_duihuan_recoding_item) {
            @Override
            public void convert(ViewHolder helper, final DhRecodingItem item,
                                int position) {
                super.convert(helper, item, position);
                helper.setData(R.id.name_tv, item.getGoodsName());
                helper.setData(R.id.jifen_tv, "积分：" + item.getGoodsIntegral());
                helper.setData(R.id.zhuangtai_tv, "兑换状态：" + item.getOrderStatus());
                helper.setHttpImage(R.id.goods_img_min, item.getGoodsImgMin(),
                        ImageLoaderOptionUtil.getDefault50());
                helper.getConvertView().setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Bundle extras = new Bundle();
                                extras.putString("orderId", item.getOrderId());
                                // The image URL is passed along because DhDetailActivity shows the
                                // picture from this extra.
                                extras.putString("pic", item.getGoodsImgMin());
                                InputActivity(DhDetailActivity.class, extras);
                            }
                        });

            }
        };
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(this);
        doWork(true, 1);
    }

    private void doWork(boolean isShow, int tag) {
        // Tag 1 restarts at the first page; tag 2 keeps the currentPage that the last reply left.
        if (tag == 1) {
            currentPage = 1;
        }

        RequestParams params = new RequestParams();
        params.addBodyParameter("currentPage", "" + currentPage);
        params.addBodyParameter("pageNum", Urls.ONE_PAGE_NUMBER);
        params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/order/getIntegralOrderList",
                DhRecodingEntity.class, params, this, tag, isShow);
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        // Ends the refresh indicator first, whichever direction started the request.
        listview.onRefreshComplete();

        List<DhRecodingItem> newlist = ((DhRecodingEntity) entity).getData().getDataList();
        if (newlist != null) {// 若所加载数据为空，则越过保存、添加步骤
            // A tag-1 reply starts a new list so a refresh drops earlier pages; a tag-2 reply
            // keeps them and appends.
            if (entity.getTag() == 1) {

                list = new ArrayList<DhRecodingItem>();
            }
            list.addAll(newlist);
        }
        // Follows the server's page number: a reply for page 3 sets currentPage to 4. This runs
        // even when newlist is null.
        currentPage = ((DhRecodingEntity) entity).getData().getCurrentPage();
        currentPage++;
        // Hands the current list to the adapter; after a tag-1 reply this is a new object, not the
        // one given at construction.
        adapter.UpDate(list);
    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        // Failure also ends the refresh indicator, then shows the server's message.
        listview.onRefreshComplete();
        showToast(entity.getMsg());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        doWork(false, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doWork(false, 2);
    }
}
