/*
 * Shows the signed-in user's orders as a paged, pull-to-refresh list, with a keyword search, and
 * lets each row pay, cancel, refund, remind the seller to ship, confirm receipt, rate the order or
 * view logistics, depending on its status text. Every server call goes through
 * NetManager.doNetWork with an integer tag, and getResult branches on that tag when the answer
 * returns. Tags 1, 2 and 5 load order pages. Tags 3, 4 and 6 are row actions, and tags 4 and 6
 * reload page one afterwards. The shared state is the order list, the next page number and the
 * current search word. The adapter reads that state, and the loading and response methods change
 * it.
 */
package com.garteno.wenwanstyle.activity.mine.order;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.order.ConfirmPayActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.login.UserInfo;
import com.garteno.wenwanstyle.entity.mine.MineOrderBean;
import com.garteno.wenwanstyle.entity.mine.MineOrderEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.http.Urls;
import com.garteno.wenwanstyle.utils.Arith;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.garteno.wenwanstyle.utils.KeyBoardUtils;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class AllOrderActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    private int status_num = 0;
    /**
     * The adapter and the response handler share this list. doWork with tag 1 and the tag-5
     * response replace it with a new ArrayList. The tag-2 response appends to it.
     */
    BaseCommonAdapter<MineOrderBean> adapter;
    List<MineOrderBean> list;

    /**
     * This is the next page to request when the user pulls up. getResult sets it to the server's
     * current page plus one after every tag 1 or tag 2 response.
     */
    int pageIndex = 1;
    String userId;
    /**
     * doWork accepts this value but always sends an empty orderStatus, so the list is not filtered
     * by status.
     */
    String orderStatus = "null";

    /**
     * This is read once, when the activity instance is created, so userId reflects the user signed
     * in at that moment.
     */
    private UserInfo info = App.getInstance().getInfo();
    /**
     * This is sent unchanged as phoneType with every remind-to-ship request.
     */
    String phoneType = "0";

    /**
     * Each row bind overwrites this, so it holds the store id of whichever order was bound most
     * recently.
     */
    String storeId;

    /**
     * This is kept in a field so the confirm listener inside the dialog can dismiss it. Each
     * cancel or confirm tap replaces it with a new dialog.
     */
    TipsTwoButtonDialog dialog;
    @ViewInject(R.id.pull_to_refresh_list)
    private PullToRefreshListView pull_to_refresh_list;

    /**
     * This is the total order count taken from the data of each order-list response.
     */
    private int counts;
    @ViewInject(R.id.et_allorder_search)
    private EditText et_allorder_search;
    /**
     * This is the current search word. It is sent as paramName on every list load, including
     * resumes and pulls, so a search stays applied until it is changed.
     */
    private String name = "";

    /**
     * This format always gives two decimals, so a value of 90 becomes "90.00". It formats the
     * refund amounts passed to the refund screen.
     */
    private DecimalFormat df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_all_order);
        KeyBoardUtils.hiddenKeybord(this);
        setTitleName("我的订单");
        df = new DecimalFormat("0.00");
        // userId must be set before init and before onResume, because onResume sends it with the
        // first page request.
        userId = info.getUserid();
        init();
        editSeting();
    }

    /**
     * Makes the keyboard show a search action and starts a fresh page-one load with the entered
     * word.
     */
    public void editSeting() {
        et_allorder_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_allorder_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The check accepts either the IME search action or an Enter key event. The event
                // is null when the action comes from the IME button, so it is tested before use.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //首先关闭键盘
                    KeyBoardUtils.closeKeybord(et_allorder_search, AllOrderActivity.this);
                    // The trimmed text is stored before the emptiness check. Searching with an
                    // empty box therefore shows a toast but still clears the stored word, and the
                    // next refresh or resume lists every order.
                    name = et_allorder_search.getText().toString().trim();
                    if (!name.isEmpty()) {
                        // Tag 1 makes doWork ignore the pageIndex passed in and request page 1
                        // with a new list.
                        doWork(true, userId, pageIndex, orderStatus, 1, name);
                    }else {
                        showToast("请输入搜索词");
                    }


                }

                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Builds the row adapter and sets up the refresh list. It runs once from onCreate, before any
     * data has arrived.
     */
    private void init() {


        // The list field is still unassigned at this point. Rows get their data later, when
        // getResult passes a list to adapter.UpDate.
        adapter = new BaseCommonAdapter<MineOrderBean>(AllOrderActivity.this, list,
                R.layout.ac_waitpaying) {
            @Override
            public void convert(final ViewHolder helper, final MineOrderBean item, int position) {
                super.convert(helper, item, position);
                // This shows the server's status text. For unpaid orders, the 待付款 branch below
                // overwrites it.
                helper.setData(R.id.status, item.getOrderStatus());// 待支付 待发货 待收货
                // 已确认收货
                // 交易完成
                final TextView status = (TextView) helper.getView(R.id.status);
                final Button tuikuan = (Button) helper.getView(R.id.tuikuan);
                final Button look_logistics = (Button) helper
                        .getView(R.id.look_logistics);
                final Button receipt = (Button) helper.getView(R.id.receipt);
                final TextView tv_tuikuanzhong = (TextView) helper.getView(R.id.tv_tuikuanzhong);
                LinearLayout itemView = (LinearLayout) helper.getView(R.id.item_view);

                helper.setData(R.id.shop_name, item.getStoreName()); // 商家名称
                // This overwrites the shared storeId field on each bind. Button handlers read
                // item.getStoreId() directly instead.
                storeId = item.getStoreId();
                helper.setData(R.id.zong_num,
                        "共计" + item.getCount() + "件宝贝");
                String totalAmt = item.getTotalAmt();
                DecimalFormat myformat = new DecimalFormat(
                        "0.00");
                // An empty amount would make Double.parseDouble throw, so it is replaced by
                // "0.00". A value of "12.5" is shown as "12.50".
                if (totalAmt.equals("")) {
                    totalAmt = "0.00";
                }
                String str = myformat.format(Double
                        .parseDouble(totalAmt));
                helper.setData(R.id.zong_pric, "合计：￥" + str);// 总价
                helper.setData(R.id.fare_price, "含运费￥" + item.getFreight()); // 运费
                LinearLayout ll_data = (LinearLayout) helper.getView(R.id.ll_item_data);
                // Rows are recycled, so the product views added for an earlier order must be
                // cleared before adding this order's products.
                ll_data.removeAllViews();
                View view = null;
                List<MineOrderBean.ListBean> datalist = item.getList();
                // One item_orderdetail view is inflated per product, so an order with three
                // products shows three stacked product rows.
                for (int i = 0; i < datalist.size(); i++) {
                    view = LayoutInflater.from(AllOrderActivity.this).inflate(R.layout.item_orderdetail, null);
                    ImageView shop_img = (ImageView) view.findViewById(R.id.shop_img);
                    TextView shop_title = (TextView) view.findViewById(R.id.shop_title);
                    TextView shop_price = (TextView) view.findViewById(R.id.shop_price);
                    TextView shop_num = (TextView) view.findViewById(R.id.shop_num);

                    shop_title.setText(datalist.get(i).getGoodsName());
                    shop_price.setText("￥" + datalist.get(i).getGoodsPrice());
                    shop_num.setText("x" + datalist.get(i).getGoodsNum());
                    String pic = datalist.get(i).getPicUrl();
                    getImageLoader().displayImage(pic, shop_img,
                            ImageLoaderOptionUtil.getDefault300());
                    ll_data.addView(view);
                }


                // This also fills the row's own shop_* views with the first product. The guard
                // keeps an order with no products from failing on get(0).
                if (item.getList().size() > 0) {
                    helper.setData(R.id.shop_title, item.getList().get(0).getGoodsName());
                    helper.setData(R.id.shop_price, item.getList().get(0).getGoodsPrice());
                    helper.setData(R.id.shop_num, "X" + item.getList().get(0).getGoodsNum());
                    helper.setHttpImage(R.id.shop_img, item.getList().get(0).getPicUrl());
                }

                // Tapping the row body opens the order detail page with this order's id and tag
                // "0".
                LinearLayout ll_item = (LinearLayout) helper.getView(R.id.ll_item);
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", item.getOrderId());
                        Log.i("orderId", item.getOrderId());
                        bundle.putString("tag", "0");
                        InputActivity(OrderDetailActivity.class, bundle);
                    }
                });


                // Each status block sets only the buttons it uses, their visibility included,
                // because recycled rows keep the visibility, text and listeners left by an earlier
                // order. The status checks are separate ifs, not an else chain.
                if (item.getOrderStatus().equals("待付款")) {
                    // For an unpaid order, "付款" opens the pay screen, "取消订单" asks for confirmation
                    // and cancels, and the logistics button and refunding label are hidden.
                    receipt.setVisibility(View.VISIBLE);
                    tuikuan.setVisibility(View.VISIBLE);
                    status.setText("待支付");
                    receipt.setText("付款");
                    tuikuan.setText("取消订单");
                    tv_tuikuanzhong.setVisibility(View.GONE);
                    look_logistics.setVisibility(View.GONE);
                    receipt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // 确认支付
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", item.getOrderId());
                            // species is passed as an empty string from this list screen.
                            bundle.putString("species", "");
                            InputActivity(ConfirmPayActivity.class, bundle);

                        }
                    });
                    // The cancel dialog's confirm listener calls cancelOrder with tag 6. getResult
                    // then shows the server message and reloads page one.
                    tuikuan.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // 取消订单
                            dialog = new TipsTwoButtonDialog(
                                    AllOrderActivity.this, "确认取消订单吗",
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            cancelOrder(true, item.getOrderId());
                                            // This dismisses the dialog currently held in the
                                            // field, which is the one most recently created by a
                                            // cancel or confirm tap.
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    });

                }


                if (item.getOrderStatus().equals("待发货")) {
                    // A store id of "-1" hides the remind-to-ship button. Any other store id shows
                    // it.
                    if (item.getStoreId().equals("-1")) {
                        receipt.setVisibility(View.GONE);
                    } else {
                        receipt.setVisibility(View.VISIBLE);
                    }
                    receipt.setText("提醒发货");
                    tuikuan.setVisibility(View.VISIBLE);
                    tuikuan.setText("退款");
                    look_logistics.setVisibility(View.GONE);
                    tv_tuikuanzhong.setVisibility(View.GONE);
                    receipt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // 提醒发货
                            awakeSendGoods(true, item.getStoreId(), phoneType, item.getOrderId());
                        }
                    });

                    // The refund rule here is shared with the 待收货 branch. An order with more than
                    // one product opens the detail page, presumably for a per-product refund. A
                    // single-product order goes to the refund screen only when isWholeRefund is
                    // "1", and otherwise the tap does nothing.
                    tuikuan.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // 退款
                            if (item.getList().size() > 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", item.getOrderId());
                                Log.i("orderId", item.getOrderId());
                                bundle.putString("tag", "0");
                                InputActivity(OrderDetailActivity.class, bundle);
                            } else {
                                if (item.getIsWholeRefund().equals("1")) {
                                    // The refund amount is Arith.sub of the order total and the
                                    // freight, formatted by df to two decimals. waitship is "-2"
                                    // in this branch and "-2" in the 待收货 branch.
                                    String orderRefundamt = df.format(Arith.sub(item.getTotalAmt(), item.getFreight()));
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderNumber", item.getOrderId());
                                    bundle.putString("storeId", item.getStoreId());
                                    bundle.putString("goodsId", item.getGoodsId());
                                    bundle.putString("goodsNum", item.getCount());
                                    bundle.putString("orderRefundAmt", orderRefundamt);
                                    bundle.putString("waitship", "-2");
                                    InputActivity(ReturnMoneyActivity.class, bundle);
                                }
                            }

                        }
                    });

                }


                // While awaiting receipt, look_logistics is relabeled as the refund button.
                // receipt confirms receipt, and tuikuan is relabeled to open logistics. So the
                // button ids do not match their roles here.
                if (item.getOrderStatus().equals("待收货")) {
                    look_logistics.setText("退款");
                    look_logistics.setVisibility(View.VISIBLE);
                    tv_tuikuanzhong.setVisibility(View.GONE);
                    // The refund handling below matches the 待发货 refund: more than one product
                    // opens the detail page, and a single product opens the refund screen only
                    // when isWholeRefund is "1".
                    look_logistics.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (item.getList().size() > 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", item.getOrderId());
                                Log.i("orderId", item.getOrderId());
                                bundle.putString("tag", "0");
                                InputActivity(OrderDetailActivity.class, bundle);
                            } else {
                                if (item.getIsWholeRefund().equals("1")) {
                                    String orderRefundamt = df.format(Arith.sub(item.getTotalAmt(), item.getFreight()));
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderNumber", item.getOrderId());
                                    bundle.putString("storeId", item.getStoreId());
                                    bundle.putString("goodsId", item.getGoodsId());
                                    bundle.putString("goodsNum", item.getCount());
                                    bundle.putString("orderRefundAmt", orderRefundamt);
                                    bundle.putString("waitship", "-2");
                                    InputActivity(ReturnMoneyActivity.class, bundle);
                                }
                            }
                        }
                    });
                    receipt.setVisibility(View.VISIBLE);
                    receipt.setText("确认收货");
                    receipt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // 确认收货
                            dialog = new TipsTwoButtonDialog(
                                    AllOrderActivity.this, "确定收货？",
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // Confirming receipt sends tag 4. getResult shows the
                                            // message and reloads page one, so the row shows its
                                            // new status.
                                            confirmGoods(true,
                                                    item.getOrderId());
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    });

                    tuikuan.setVisibility(View.VISIBLE);
                    tuikuan.setText("查看物流");
                    tuikuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("logisticsId", item.getLogisticsId());
                            bundle.putString("logisticsNumber", item.getLogisticsNumber());
                            // The logistics page receives both the logistics company id and the
                            // tracking number from the order.
                            InputActivity(LogisticsWebActivity.class, bundle);
                        }
                    });


                }


                // A received order gets grey status text. Its rate button shows only while
                // isComment is "0", and its refund button shows only while isWholeRefund is "1".
                if (item.getOrderStatus().equals("已确认收货")) {
                    tv_tuikuanzhong.setVisibility(View.GONE);
                    look_logistics.setVisibility(View.GONE);
                    // Recycled rows keep the previous text color, so every status sets one. This
                    // branch sets grey, and the else below sets the accent color for every other
                    // status.
                    status.setTextColor(getResources().getColor(R.color.color_666));

                    tuikuan.setVisibility(View.VISIBLE);
                    tuikuan.setText("评价订单");
                    if (item.getIsComment().equals("0")) {
                        tuikuan.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 评论订单
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", item.getOrderId());
                                bundle.putString("goodsId", item.getGoodsId());
                                // The product list is passed as a Serializable. The cast succeeds
                                // only when the list's runtime class implements Serializable.
                                bundle.putSerializable("list", (Serializable) item.getList());
                                bundle.putString("type", "1");
                                Log.i("集合", item.getList().size() + "");
                                InputActivity(OrderEvaluateActivity.class, bundle);
                            }
                        });
                    } else {
                        tuikuan.setVisibility(View.GONE);
                    }

                    receipt.setVisibility(View.VISIBLE);
                    receipt.setText("退款");
                    // Any value other than "1" hides the refund button. Otherwise a recycled row
                    // could show the refund action with an old listener.
                    if (item.getIsWholeRefund().equals("1")) {
                        receipt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //退款
                                if (item.getList().size() > 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", item.getOrderId());
                                    Log.i("orderId", item.getOrderId());
                                    bundle.putString("tag", "0");
                                    InputActivity(OrderDetailActivity.class, bundle);
                                } else {
                                    // The total is first formatted to two decimals, with an empty
                                    // string treated as "0.00". Arith.sub then subtracts the
                                    // freight from that formatted string.
                                    String totalAmt = item.getTotalAmt();
                                    DecimalFormat myformat = new DecimalFormat(
                                            "0.00");
                                    if (totalAmt.equals("")) {
                                        totalAmt = "0.00";
                                    }
                                    String str = myformat.format(Double
                                            .parseDouble(totalAmt));
                                    double orderRefundAmt = Arith.sub(str, item.getFreight());
                                    Log.i("orderRefundAmt", "***" + str + "///" + item.getFreight() + "---" + orderRefundAmt);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderNumber", item.getOrderId());
                                    bundle.putString("storeId", item.getStoreId());
                                    bundle.putString("goodsId", item.getGoodsId());
                                    bundle.putString("goodsNum", item.getCount());
                                    bundle.putString("orderRefundAmt", df.format(orderRefundAmt));
                                    // This branch sends an empty waitship, while the 待发货 and 待收货
                                    // refunds send "-2".
                                    bundle.putString("waitship", "");
                                    InputActivity(ReturnMoneyActivity.class, bundle);
                                }

                            }
                        });
                    } else {
                        receipt.setVisibility(View.GONE);
                    }

                } else {
                    // This else belongs only to the 已确认收货 check. Every other status, including
                    // unknown ones, gets the accent color here.
                    status.setTextColor(getResources().getColor(R.color.color_e37174));
                }

                // Cancelled, expired, split and completed orders all hide every action button and
                // the refunding label. Each status is handled by its own check.
                if (item.getOrderStatus().equals("已取消")) {
                    receipt.setVisibility(View.GONE);
                    tuikuan.setVisibility(View.GONE);
                    look_logistics.setVisibility(View.GONE);
                    tv_tuikuanzhong.setVisibility(View.GONE);
                }
                if (item.getOrderStatus().equals("已失效")) {
                    receipt.setVisibility(View.GONE);
                    tuikuan.setVisibility(View.GONE);
                    look_logistics.setVisibility(View.GONE);
                    tv_tuikuanzhong.setVisibility(View.GONE);
                }
                if (item.getOrderStatus().equals("已拆分")) {
                    receipt.setVisibility(View.GONE);
                    tuikuan.setVisibility(View.GONE);
                    look_logistics.setVisibility(View.GONE);
                    tv_tuikuanzhong.setVisibility(View.GONE);
                }
                if (item.getOrderStatus().equals("交易完成")) {
                    receipt.setVisibility(View.GONE);
                    tuikuan.setVisibility(View.GONE);
                    look_logistics.setVisibility(View.GONE);
                    tv_tuikuanzhong.setVisibility(View.GONE);
                }
                // A refunding order hides every button and shows only the refunding label.
                if (item.getOrderStatus().equals("退款中")) {
                    receipt.setVisibility(View.GONE);
                    tuikuan.setVisibility(View.GONE);
                    look_logistics.setVisibility(View.GONE);
                    tv_tuikuanzhong.setVisibility(View.VISIBLE);
                }

            }

        };
        pull_to_refresh_list.setAdapter(adapter);
        pull_to_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        // The divider height is given in pixels, not dp.
        pull_to_refresh_list.getRefreshableView().setDividerHeight(8);
        pull_to_refresh_list.setOnRefreshListener(this);

        // BOTH enables pull-down, which triggers onPullDownToRefresh and reloads page one. It also
        // enables pull-up, which triggers onPullUpToRefresh and loads the next page.
        pull_to_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_to_refresh_list.setAdapter(adapter);
    }

    /**
     * This reloads page one on every resume, including when the user returns from the pay, refund,
     * rating or detail screens, so row statuses stay current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        doWork(true, userId, pageIndex, orderStatus, 1, name);
    }

    /**
     * @param isShow      是否显示加载
     * @param pageIndex   当前页数
     * @param userId      用户id
     * @param paramName   搜索词
     */
    private void search(boolean isShow, String userId, int pageIndex,
                        String paramName) {
        // The request is the same as doWork's, except it has no orderStatus parameter and uses tag
        // 5. Its response replaces the whole list without changing pageIndex.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("pageIndex", "" + pageIndex);
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        params.addBodyParameter("paramName", paramName);
        NetManager.doNetWork(this, "app/userOrder/selectUserOrderList.do",
                MineOrderEntity.class, params, this, 5, isShow);
    }

    /**
     * @param isShow      是否显示加载
     * @param pageIndex   当前页数
     * @param userId      用户id
     * @param orderStatus 订单类型
     */
    private void doWork(boolean isShow, String userId, int pageIndex,
                        String orderStatus, int tag, String paramName) {
        // Tag 1 is a fresh load. Setting pageIndex here changes only the parameter, not the field,
        // and the list is replaced before the request so the response fills an empty list.
        if (tag == 1) {
            pageIndex = 1;
            list = new ArrayList<MineOrderBean>();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        // For tag 2, this is the field value the caller passed, which getResult has already
        // advanced past the last loaded page.
        params.addBodyParameter("pageIndex", "" + pageIndex);
        params.addBodyParameter("pageSize", Urls.ONE_PAGE_NUMBER);
        params.addBodyParameter("paramName", paramName);
        // orderStatus is always sent empty, whatever value the caller passes.
        params.addBodyParameter("orderStatus", "");
        // The tag is returned on the response entity, and getResult uses it to pick between fresh
        // load (1) and append (2).
        NetManager.doNetWork(this, "app/userOrder/selectUserOrderList.do",
                MineOrderEntity.class, params, this, tag, isShow);
    }

    /**
     * 取消订单
     *
     * @param isShow  是否显示加载
     * @param orderId 订单Id
     */
    private void cancelOrder(boolean isShow, String orderId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        // cancelType is always "1" for cancellations made from this list.
        params.addBodyParameter("cancelType", "1");
        NetManager.doNetWork(this, "app/userOrder/cancelOrder.do",
                StringEntity.class, params, this, 6, isShow);
    }

    /**
     * 确定收货
     *
     * @param isShow  是否显示加载
     * @param orderId 订单Id
     */
    private void confirmGoods(boolean isShow, String orderId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        // Tag 4 causes getResult to show the message and reload page one.
        NetManager.doNetWork(this, "app/userOrder/confirmGoods.do",
                StringEntity.class, params, this, 4, isShow);
    }

    /**
     * 提醒发货
     *
     * @param isShow  是否显示加载
     * @param orderId 订单Id
     */
    private void awakeSendGoods(boolean isShow, String storeId,
                                String phoneType, String orderId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("storeId", storeId);
        params.addBodyParameter("phoneType", phoneType);
        params.addBodyParameter("orderId", orderId);
        // Tag 3 causes getResult only to show the server message.
        NetManager.doNetWork(this, "app/userOrder/awakeSendGoods.do",
                StringEntity.class, params, this, 3, isShow);
    }

    /**
     * Receives every response from this activity's requests. It first stops the refresh indicator,
     * then dispatches on the tag that was passed to doNetWork.
     */
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // This is called for every response, including action responses, so a pull gesture never
        // stays in its loading state.
        pull_to_refresh_list.onRefreshComplete();
        if (entity instanceof MineOrderEntity) {
            MineOrderEntity mineOrderEntity = (MineOrderEntity) entity;
            // This reads the count and data list from every order-list response before the tag
            // checks, so an order-list response must carry non-null data.
            counts = ((MineOrderEntity) entity).getData().getCount();
            List<MineOrderBean> newlist = mineOrderEntity.getData().getDataList();

            if (entity.getTag() == 1) {
                // A status of 0 means success. The list replaced in doWork is cleared and then
                // filled, so the adapter shows only this page.
                if (entity.getStatus() == 0) {
                    list.clear();
                    list.addAll(newlist);

                    adapter.UpDate(list);
                } else {

                    // On failure the server message is shown with a "---" prefix. pageIndex is
                    // still advanced below.
                    showToast("---" + entity.getMsg());
                }
                // The next page is the server's current page plus one. If the response reports
                // page 1, a later pull-up requests page 2.
                pageIndex = ((MineOrderEntity) entity).getData()
                        .getCurrentPage();
                pageIndex++;
            }
            if (entity.getTag() == 2) {
                // An append with no new orders adds nothing, but pageIndex still advances below.
                if (newlist != null) {

                    list.addAll(newlist);
                    adapter.UpDate(list);
                }
                pageIndex = ((MineOrderEntity) entity).getData()
                        .getCurrentPage();
                pageIndex++;
            }

            if (entity.getTag() == 5) {

                // Search results replace the list with a new list holding only this response's
                // orders. pageIndex is left as it was.
                list = new ArrayList<MineOrderBean>();
                list.clear();
                list.addAll(newlist);
                adapter.UpDate(list);
            }
        }

        // The action responses (3 remind, 4 confirm, 6 cancel) are checked outside the order-list
        // block, because their entities are StringEntity.
        if (entity.getTag() == 3) {
            showToast(entity.getMsg());
        }
        if (entity.getTag() == 4) {
            showToast(entity.getMsg());
            // This reload runs without a loading indicator and uses tag 1, so the list restarts at
            // page one with the current search word.
            doWork(false, userId, 1, orderStatus, 1, name);
        }
        if (entity.getTag() == 6) {
            showToast(entity.getMsg());
            doWork(false, userId, 1, orderStatus, 1, name);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pulling down always requests page one as a fresh load, keeping the current search word.
        doWork(false, userId, 1, orderStatus, 1, name);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pulling up appends the page stored in pageIndex. It relies on a previous tag 1 load
        // having created the list.
        doWork(false, userId, pageIndex, orderStatus, 2, name);
    }
}
