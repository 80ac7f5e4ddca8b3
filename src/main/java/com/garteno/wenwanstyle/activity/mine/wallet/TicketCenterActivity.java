/*
 * Shows a list of claimable coupons above a paged grid of goods categories. Startup builds a
 * category list seeded with one local "推荐" entry and wires the coupon list adapter. It then sends
 * the coupon-list request (tag 2) and the category request (tag 1). Both answers come back to
 * getResult through NetManager, which tells them apart by entity type: coupons replace the list
 * contents, and categories are appended after the seeded entry and fill the grid. Tapping a
 * category reloads coupons filtered by its id, and tapping a coupon row sends a claim request (tag
 * 3) with the signed-in user's id.
 */
package com.garteno.wenwanstyle.activity.mine.wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.mine.lingjuan_vp_grid.Ljzx_SimplePageAdapter;
import com.garteno.wenwanstyle.adapter.PageGridViewAdapter;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.home.GoodsTypeEntity;
import com.garteno.wenwanstyle.entity.home.GoodsTypeInfo;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.MyTicketBean;
import com.garteno.wenwanstyle.entity.mine.MyTicketEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.widget.PageGridView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class TicketCenterActivity extends BaseActivity {

    @ViewInject(R.id.tv_click_get)
    private TextView tv_click_get;

    @ViewInject(R.id.cusom_swipe_view)
    private PageGridView viewPager;

    @ViewInject(R.id.listView)
    private ListView listView;

    /**
     * Adapter over ticketList; getResult swaps in each newly received page through UpDate.
     */
    BaseCommonAdapter<MyTicketBean> adapter;

    /**
     * Page index sent with every coupon-list request; nothing here changes it, so each load asks
     * for page 1.
     */
    int pageNumber = 1;

    LayoutInflater inflater;

    @ViewInject(R.id.right_view)
    private RelativeLayout right_view;

    @ViewInject(R.id.iv_coupon)
    private ImageView iv_coupon;

    /**
     * Category entries for the grid; position 0 is the locally built entry and server categories
     * follow it.
     */
    private List<GoodsTypeInfo> list;

    List<MyTicketBean> ticketList;

    private int totalCount = 8;
    private List<View> mViewPagerGridList;
    private int pageCount;
    private int i = 0;

    private ArrayList<String> list_viewp;
    private Ljzx_SimplePageAdapter pageAdapter;
    private int clickTemp = 0;
    UserInfo info;
    private List<Fragment> fragments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_ticket_center);
        setTitleName("优惠券");
        init();
    }

    private void init() {
        list = new ArrayList<>();
        GoodsTypeInfo typeInfo= new GoodsTypeInfo();
        typeInfo.setTempId("999");
        typeInfo.setClassifyName("推荐");
        typeInfo.setClassifyImgMin("");
        // The seeded entry is added before getClassifyList runs, so the category response appends
        // behind it and grid position 0 stays this entry.
        list.add(typeInfo);
        initView();
        getClassifyList();
        // info is set here, and the row click handler reads it later, when a coupon is tapped, to
        // supply the user id.
        info = App.getInstance().getInfo();    // 添加到用户优惠券的 该用户ID
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initView() {
        inflater = LayoutInflater.from(this);
        ticketList = new ArrayList<>();
        // Each row shows the coupon's amount, type name, minimum spend and validity period, and
        // the whole row acts as the claim button.
        adapter = new BaseCommonAdapter<MyTicketBean>(TicketCenterActivity.this, ticketList, R.layout.item_my_ticket) {

            @Override
            public void convert(ViewHolder helper, final MyTicketBean item, int position) {
                super.convert(helper, item, position);
                helper.getView(R.id.tv_click_get).setVisibility(View.VISIBLE);
                helper.setData(R.id.tv_money, "￥" + item.getSum());
                helper.setData(R.id.tv_ticket_typename, item.getTypeName());
                helper.setData(R.id.tv_ticket_useLimit, "满" + item.getUseLimit() + "可用");
                helper.setData(R.id.tv_ticket_date, "期限" + item.getUseStartDate() + "-" + item.getUseEndDate());
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The claim request goes out with tag 3; if its answer is not status 0,
                        // getResult shows the server message.
                        saveVoucher(info.getUserid(), item.getVoucherId());
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        // First load: doWork(true, 1, "") sends pageIndex=1 and the page size with no typeId, so
        // the list is unfiltered.
        doWork(true, pageNumber, "");

    }

    private void initDatas() {
        // Fills list_viewp with totalCount (8) empty strings, one per slot.
        list_viewp = new ArrayList<>();
        for (int i = 0; i < totalCount; i++) {
            list_viewp.add("");
        }
    }

    private void getClassifyList() {
        RequestParams params = new RequestParams();
        NetManager.doNetWork(this, "app/goods/getGoodsClassify", GoodsTypeEntity.class, params, this, 1, true);
    }
    private void saveVoucher(String userId, String voucherId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", info.getUserid());
        params.addBodyParameter("voucherId", voucherId);
        NetManager.doNetWork(this, "app/mine/saveVoucher.do", BaseEntity.class, params, this, 3, true);

    }

    private void doWork(boolean isShow, int pageIndex, String typeId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageIndex", pageIndex + "");
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        // An empty typeId leaves the parameter out entirely rather than sending an empty value.
        if (!"".equals(typeId)) {
            params.addBodyParameter("typeId", typeId);
        }
        // Tag 2 and the MyTicketEntity class let getResult recognise this answer.
        NetManager.doNetWork(this, "app/mine/receiveVoucherList.do", MyTicketEntity.class, params, this, 2, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 marks success; any other status, for any of the three requests, only shows the
        // server's message.
        if (entity.getStatus() == 0) {
            if (entity instanceof MyTicketEntity) {
                MyTicketEntity myTicketEntity = (MyTicketEntity) entity;
                // The received page replaces the previous contents rather than being appended, so
                // switching category shows only that category's coupons.
                ticketList = myTicketEntity.getData().getDataList();
                adapter.UpDate(ticketList);
            }
            if (entity instanceof GoodsTypeEntity) {
                list.addAll(((GoodsTypeEntity) entity).getData());
                // A local adapter with the same name as the field; the field keeps pointing at the
                // coupon list adapter.
                final PageGridViewAdapter adapter = new PageGridViewAdapter(list, TicketCenterActivity.this);
                viewPager.setAdapter(adapter);
                adapter.setOnItemClickLitener(new PageGridViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Reloads page pageNumber of coupons for the tapped category; the result
                        // replaces the list in the MyTicketEntity branch.
                        doWork(true, pageNumber, list.get(position).getGoodsClassifyId());
                    }
                });
            }
        } else
            showToast(entity.getMsg());
    }

}
