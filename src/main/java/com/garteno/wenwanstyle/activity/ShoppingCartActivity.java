/*
 * Runs the shopping cart screen. It loads the user's cart from the server as store groups, and
 * each store row holds a slidable inner list of its goods. The selected cart ids, the running
 * total and the selected counts live in shared fields (cartid, all_price, goodsNums, nums), and
 * the checkbox, select-all, quantity and mode-switch handlers all update them. Requests go through
 * NetManager with tags 1 (load), 2 (change quantity), 3 (delete) and 4 (shelf check), and every
 * reply comes back to getResult. getResult branches on entity type and tag: a load reply resets
 * the selection and rebuilds the adapters, a delete reply reloads, and a clean shelf check opens
 * order writing.
 */
package com.garteno.wenwanstyle.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.OfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.discover.UnOfficialdetailsActivity;
import com.garteno.wenwanstyle.activity.order.WriteOrderActivity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType1Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType2Activity;
import com.garteno.wenwanstyle.activity.shop.ShopHomeType3Activity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.home.shopcart.OrderGoodsVoListInfo;
import com.garteno.wenwanstyle.entity.home.shopcart.ShelfEntity;
import com.garteno.wenwanstyle.entity.home.shopcart.ShelfInfo;
import com.garteno.wenwanstyle.entity.home.shopcart.ShopCartEntity;
import com.garteno.wenwanstyle.entity.home.shopcart.ShopCartInfo;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.Arith;
import com.garteno.wenwanstyle.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：    购物车
 */
public class ShoppingCartActivity extends BaseActivity {
    /**
     * When the load reply has an empty data list, no_shop is made visible and yes_shop and the
     * outer list are hidden.
     */
    @ViewInject(R.id.no_shop)
    private LinearLayout no_shop;
    @ViewInject(R.id.yes_shop)
    private LinearLayout yes_shop;
    @ViewInject(R.id.shopping_cart_account)
    private TextView shopping_cart_account;
    @ViewInject(R.id.all_choose)
    private CheckBox all_choose;
    @ViewInject(R.id.allprice_tv)
    private TextView allprice_tv;
    @ViewInject(R.id.shopping_cart_list)
    private ListView shopping_cart_list;

    private static final String TAG = "ShoppingCartActivity";
    /**
     * Store groups from the latest non-empty load reply. It stays null until then, and clickRight
     * checks that to decide whether any cart exists.
     */
    private List<ShopCartInfo> list = null;//集合
    /**
     * Goods list of the store row most recently bound by the outer adapter. Each outer convert
     * overwrites it, and the delete branch of tabClick4 reads whatever it holds at that moment.
     */
    private List<OrderGoodsVoListInfo> mlist = null;//集合
    /**
     * Fresh copy of the data from the last shelf-check reply.
     */
    private List<ShelfInfo> mshelfInfo = null;//集合
    @ViewInject(R.id.heji)
    private TextView heji;
    @ViewInject(R.id.symbol)
    private TextView symbol;
    /**
     * Cart ids of the selected goods. The checkbox and select-all handlers fill it, and a load
     * reply or a mode switch clears it.
     */
    private List<String> cartid = null;
    private BaseCommonAdapter<ShopCartInfo> adapter;
    /**
     * Choose box of the goods row bound last, overwritten on every inner convert. clickRight
     * unchecks this box.
     */
    private CheckBox checkBox;
    /**
     * Comma-joined id string built by getStringCt. It is sent with shelf checks and deletes and
     * passed on to WriteOrderActivity.
     */
    private String all_cartid = "";
    /**
     * Running total of the selected goods as text. Resets set it to "0", and every arithmetic step
     * writes it back in df's two-decimal form.
     */
    private String all_price = "0";
    private DecimalFormat df;
    /**
     * Number of checked goods. It is compared with all_size to keep the select-all box in step.
     */
    private int nums = 0;//商品数量
    /**
     * Number of selected goods shown in the checkout button label.
     */
    private int goodsNums = 0;//商品数量
    /**
     * Total number of goods across all stores, recomputed on every checkbox change.
     */
    private int all_size;
    /**
     * True while the screen is in delete mode, false in checkout mode.
     */
    private boolean isEdit = false;
    private BaseCommonAdapter<OrderGoodsVoListInfo> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_shoppingcart);
        setTitleName("购物车");
        initView();
    }


    public void initView() {

        // The "0.00" pattern always keeps two decimals, e.g. 12.5 becomes "12.50" and 7 becomes
        // "7.00".
        df = new DecimalFormat("0.00");
        setRightName("编辑");
        // Requests the cart list with tag 1. The reply arrives in getResult, which builds the
        // lists.
        doWork(true, 1);
        cartid = new ArrayList<>();

        allchooseOnClik();
    }

    /**
     * Attaches the select-all handler. It copies the all_choose state onto every goods item and
     * rebuilds the ids, total and count from scratch.
     */
    private void allchooseOnClik() {
        all_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClick: checkbox");
                // Clears the old total, count and ids first so items are not counted twice.
                all_price = "0";
                goodsNums = 0;
                cartid.clear();
                if (list != null) {
                    for (ShopCartInfo info : list) {
                        List<OrderGoodsVoListInfo> mlist = info.getOrderGoodsVoList();
                        for (int i = 0; i < mlist.size(); i++) {
                            OrderGoodsVoListInfo bean = mlist.get(i);
                            bean.setCheck(all_choose.isChecked());
                            if (bean.isCheck()) {
                                cartid.add(bean.getCartId());
                                Log.i("goodsnum", "全选选中状态" + (bean.getGoodsNum()) + "第" + i);
                                // Line amount is quantity times final price. For example, quantity
                                // "2" at "15.50" gives 31.0, which is formatted as "31.00" and
                                // added to all_price.
                                double one_pr = Arith.mul(bean.getGoodsNum(), bean.getGoodsFinalPrince());
                                String one_p = df.format(one_pr);
                                double all_p = Arith.add(all_price, one_p);
                                all_price = df.format(all_p);
                                goodsNums++;
                            } else {

                                // On uncheck, the id is dropped and the total and count go back to
                                // zero.
                                cartid.remove(bean.getCartId());
                                all_price = "0.00";
                                goodsNums = 0;
                            }
                        }

                        // Updates the total and the button label once per store inside the loop,
                        // so the values shown are the ones after the last store.
                        allprice_tv.setText(all_price);
                        if (!isEdit) {
                            shopping_cart_account.setText("结算(" + goodsNums + ")");
                        } else {
                            shopping_cart_account.setText("删除");
                        }
                    }

                    //通知Adapter数据已经更新，刷新UI
                    adapter.UpDate(list);
                }
            }
        });
    }

    /**
     * @param list
     * @describe 设置购物车列表
     */
    public void setShoppingCartList(final List<ShopCartInfo> list) {

        // Outer adapter with one row per store. Each bind shows the store name, wires the header
        // tap and builds a new inner adapter for that store's goods.
        adapter = new BaseCommonAdapter<ShopCartInfo>(this, list, R.layout.shoppingcart_item) {
            @Override
            public void convert(ViewHolder helper, final ShopCartInfo item, final int position) {
                helper.setData(R.id.title_name, item.getStoreName());
                //点击
                helper.getView(R.id.head_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the header opens the store home for any store not named "官方商城".
                        // Cooperation "1" with type "0" opens ShopHomeType3Activity, any other
                        // cooperation with type "0" opens ShopHomeType2Activity, and any other
                        // type opens ShopHomeType1Activity.
                        if (!item.getStoreName().equals("官方商城")) {

                            Bundle bd = new Bundle();
                            // The store id is passed under the key "item".
                            bd.putString("item", item.getStoreId());
                            if (item.getStoreCooperation().equals("1")) {
                                if (item.getStoreType().equals("0")) {
                                    InputActivity(ShopHomeType3Activity.class, bd);

                                } else {
                                    InputActivity(ShopHomeType1Activity.class, bd);

                                }
                            } else {
                                if (item.getStoreType().equals("0")) {
                                    InputActivity(ShopHomeType2Activity.class, bd);

                                } else {
                                    InputActivity(ShopHomeType1Activity.class, bd);

                                }

                            }

                        }
                    }
                });

                //内部的listview
                final SlideAndDragListView view2 = helper.getView(R.id.shopping_item_list);

                // mlist must be set before getShopAdapter runs, because that method builds
                // mAdapter over the current mlist.
                mlist = item.getOrderGoodsVoList();
                getShopAdapter(list);
                SlideAndDragListView shoplist = helper.getView(R.id.shopping_item_list);
                // Swipe menu with a transparent background and one right-side delete icon, 56dp
                // wide.
                Menu menu = new Menu(new ColorDrawable(0), false);
                menu.addItem(new MenuItem.Builder().setIcon
                        (getResources().getDrawable(R.drawable.msgcenter_delete))
                        .setWidth(Utils.dip2px(ShoppingCartActivity.this, 56)).setDirection(MenuItem.DIRECTION_RIGHT).build());
                shoplist.setMenu(menu);

                shoplist.setAdapter(mAdapter);
                LinearLayout.LayoutParams p;
                // The inner list sits inside an outer list row, so its height is fixed at 110dp
                // per goods row. For example, 3 goods give 330dp converted to pixels.
                p = (LinearLayout.LayoutParams) shoplist.getLayoutParams();

                //计算高度的方法
                p.height = Utils.dip2px(ShoppingCartActivity.this, 110) * mAdapter.getCount();

                shoplist.setLayoutParams(p);
                //删除内部的listitem
                menuDeleteitem(shoplist, mlist);
                // Refreshes the inner adapter with this store's goods after the menu and delete
                // handler are attached.
                mAdapter.UpDate(mlist);

            }
        };

        shopping_cart_list.setAdapter(adapter);

    }

    /**
     * 内部删除item
     *
     * @param shoplist
     * @param goods 该店铺的商品列表
     */
    private void menuDeleteitem(SlideAndDragListView shoplist, final List<OrderGoodsVoListInfo> goods) {
        /**
         * 内部listview删除item方法
         */
        shoplist.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {
            // Maps the swiped row position to its cart id, or an empty id if the position is out
            // of range. It then sends a delete with tag 3 and a reload with tag 1.
            @Override
            public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
                String dt_id = "";
                if (goods != null && itemPosition >= 0 && itemPosition < goods.size()) {
                    dt_id = goods.get(itemPosition).getCartId();
                }
                doWorkDelete(true, 3, dt_id);
                doWork(true, 1);


                return 0;
            }
        });
    }

    /**
     * Builds the inner goods adapter over the current mlist. The list parameter is only used to
     * count all goods across stores for all_size. Each row binding restores the check state and
     * attaches the quantity, checkbox and tap handlers.
     */
    private void getShopAdapter(final List<ShopCartInfo> list) {

        mAdapter = new BaseCommonAdapter<OrderGoodsVoListInfo>(this, mlist, R.layout.shoppingcart_item_item) {
            @Override
            public void convert(final ViewHolder helper, final OrderGoodsVoListInfo item, final int position) {
                helper.setHttpImage(R.id.goods_img, item.getCover());
                helper.setData(R.id.goods_name, item.getGoodsName());
                // Stock is parsed as an integer. A positive stock clears the status label, and
                // zero or less shows the out-of-stock text.
                if (Integer.valueOf(item.getGoodsRepertories()) > 0) {
                    helper.setData(R.id.goods_status, "");

                } else {
                    helper.setData(R.id.goods_status, "无货");
                }
                final TextView goods_price = helper.getView(R.id.goods_price);
                goods_price.setText(item.getGoodsFinalPrince());


                checkBox = helper.getView(R.id.choose_cb);
                final TextView goods_num = helper.getView(R.id.goods_num);
                Log.i("goodsnum", "数量" + goods_num);
                goods_num.setText(item.getGoodsNum());

                // Restores the row's check state from the model, because row views are reused.
                if (item.isCheck()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

                //减
                helper.getView(R.id.less_num).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Minus button. It reads the unit price from the displayed text and only
                        // lowers quantities above 1. For a checked item it also subtracts one unit
                        // price, e.g. total "45.00" with price "15.00" becomes "30.00". It then
                        // sends the new quantity with tag 2.
                        String goodsprices = goods_price.getText().toString();
                        int i = Integer.valueOf(item.getGoodsNum());
                        if (item.isCheck()) {

                            if (i > 1) {
                                item.Sub();
                                String pric = df.format(Arith.mul("1", goodsprices));
                                all_price = df.format(Arith.sub(all_price, pric));
                                allprice_tv.setText(all_price);
                                doWorkModify(true, 2, item.getGoodsNum(), item.getCartId());
                            } else {
                                showToast("商品数量不能小于1");
                            }
                        } else {

                            if (i > 1) {
                                item.Sub();
                                doWorkModify(true, 2, item.getGoodsNum(), item.getCartId());

                            } else {
                                showToast("商品数量不能小于1");
                            }
                        }
                        // Shows the updated quantity on the row.
                        helper.setData(R.id.goods_num, "" + item.getGoodsNum());
                    }
                });

                //加
                helper.getView(R.id.add_num).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plus button, capped at stock. With stock "5" and quantity "5", a checked
                        // item shows the maximum-quantity toast, and an unchecked item is left as
                        // it is. Below the cap, a checked item adds one unit price to the total.
                        String goodsprices = goods_price.getText().toString();
                        int j = Integer.valueOf(item.getGoodsNum());
                        if (item.isCheck()) {
                            if (j < Integer.valueOf(item.getGoodsRepertories())) {
                                item.Add();
                                all_price = df.format(Arith.add(all_price, df.format(Arith.mul("1", goodsprices))));
                                allprice_tv.setText(all_price);
                                doWorkModify(true, 2, item.getGoodsNum(), item.getCartId());

                            } else {
                                showToast("商品数量最大为" + item.getGoodsRepertories());
                            }
                        } else {

                            if (j < Integer.valueOf(item.getGoodsRepertories())) {
                                item.Add();
                                doWorkModify(true, 2, item.getGoodsNum(), item.getCartId());

                            }


                        }
                        // Shows the quantity after the press.
                        helper.setData(R.id.goods_num, item.getGoodsNum());
                    }
                });

                // Check listener. It stores the new state on the model and recounts all_size. It
                // then moves the counts, the id and the total by quantity times price, e.g.
                // quantity "2" at "10.00" adds or removes "20.00".
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        String goodsnums = goods_num.getText().toString();
                        String goodsprices = goods_price.getText().toString();
                        item.setCheck(isChecked);

                        all_size = 0;
                        for (int i = 0; i < list.size(); i++) {
                            all_size += list.get(i).getOrderGoodsVoList().size();
                        }

                        if (item.isCheck()) {

                            goodsNums++;
                            nums++;
                            cartid.add(item.getCartId());
                            String price = df.format(Arith.mul(goodsnums, goodsprices));
                            all_price = df.format(Arith.add(all_price, price));

                        } else {

                            // Keeps both counters from going below zero.
                            if (nums > 0) {
                                nums--;
                            }
                            if (goodsNums > 0) {
                                goodsNums--;
                            }
                            cartid.remove(item.getCartId());
                            all_price = df.format(Arith.sub(all_price, df.format(Arith.mul(goodsnums, goodsprices))));
                        }

                        if (!isEdit) {
                            shopping_cart_account.setText("结算(" + goodsNums + ")");

                        } else {
                            shopping_cart_account.setText("删除");
                        }
                        // A total of zero or below is shown as "0.00".
                        if (Double.valueOf(all_price) > 0) {
                            allprice_tv.setText(all_price);
                        } else {
                            allprice_tv.setText("0.00");
                        }
                        // Ticks select-all only when the checked count equals the number of all
                        // goods. setChecked does not fire all_choose's click listener, so the
                        // totals are not recomputed here.
                        if (nums == all_size) {
                            all_choose.setChecked(true);

                        } else {
                            all_choose.setChecked(false);
                        }

                    }
                });

                //点击item
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goods type "1" opens UnOfficialdetailsActivity and "2" opens
                        // OfficialdetailsActivity, both with the goods id. Type "3" and any other
                        // value do nothing.
                        switch (item.getGoodsType()) {
                            case "1"://定制商品
                                Bundle bd = new Bundle();
                                bd.putString("goodsId", item.getGoodsId());
                                InputActivity(UnOfficialdetailsActivity.class, bd);
                                break;
                            case "2"://officalproduct
                                Bundle bd1 = new Bundle();
                                bd1.putString("goodsId", item.getGoodsId());
                                InputActivity(OfficialdetailsActivity.class, bd1);
                                break;
                            case "3"://不定商家商品


                                break;
                        }
                    }
                });

            }
        };
    }

    @Override
    public void clickRight() {
        super.clickRight();
        // Without a loaded cart, only a toast is shown and the mode stays the same.
        if (list == null) {
            showToast("购物车暂无商品");
        } else {

            // Switching between edit and checkout mode clears every selection and total. This
            // stops a checkout selection from carrying over into a delete, and the reverse.
            // The last bound box is unchecked first, so its listener runs before the reset.
            checkBox.setChecked(false);
            nums = 0;
            goodsNums = 0;
            all_price = "0";
            allprice_tv.setText("0.00");
            Log.i(TAG, "clickRight: " + nums + "*********" + all_size);
            cartid.clear();
            // Clears the check flag on every goods item in every store so the redrawn rows come up
            // unchecked.
            for (int j = 0; j < list.size(); j++) {
                //取出一个店铺的所有的商品
                for (int k = 0; k < list.get(j).getOrderGoodsVoList().size(); k++) {
                    list.get(j).getOrderGoodsVoList().get(k).setCheck(false);
                    all_choose.setChecked(false);
                }
            }
            //通知Adapter数据已经更新，刷新UI
            adapter.UpDate(list);

            // Leaving delete mode shows the total views again, restores the "编辑" title and shows
            // the count label. Entering it hides the total and switches to "完成" and "删除".
            if (isEdit) {
                getRightChange(View.VISIBLE, "编辑", R.color.color_3eb5bf, "结算(" + goodsNums + ")", false);
            } else {
                getRightChange(View.GONE, "完成", R.color.color_e37174, "删除", true);
            }
        }
    }

    /**
     * Applies one visibility to the three total views and sets the bottom button's text and
     * background and the top-right title. isEdit is set last, so callers read the old mode before
     * calling this.
     */
    private void getRightChange(int visibility, String rightTopName, int btColor, String rightBottomName, boolean f) {
        heji.setVisibility(visibility);
        symbol.setVisibility(visibility);
        allprice_tv.setVisibility(visibility);
        shopping_cart_account.setText(rightBottomName);
        shopping_cart_account.setBackgroundResource(btColor);
        setRightName(rightTopName);
        isEdit = f;
    }

    /**
     * 异步方法
     */

    private void doWork(boolean isShow, int tag) {
        // Posts the current user's id to the cart-list endpoint. The reply is parsed as
        // ShopCartEntity and returned under the given tag.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/cart/getCartList", ShopCartEntity.class, params, this, tag, isShow);
    }

    //删除购物车商品
    private void doWorkDelete(boolean isShow, int tag, String cartid) {
        // The id string is either a single cart id from the swipe menu or a getStringCt join
        // ending in a comma.
        RequestParams params = new RequestParams();
        params.addBodyParameter("cartIds", cartid);
        NetManager.doNetWork(this, "app/cart/deleteCart", StringEntity.class, params, this, tag, isShow);
    }

    //修改数量
    private void doWorkModify(boolean isShow, int tag, String num, String cartid) {
        // Sends one cart id and its new quantity. The reply comes back under tag 2.
        RequestParams params = new RequestParams();
        params.addBodyParameter("cartId", cartid);
        params.addBodyParameter("num", "" + num);
        NetManager.doNetWork(this, "app/cart/modifyCartNum", StringEntity.class, params, this, tag, isShow);
    }

    //是否下架
    private void doWorkShelf(boolean isShow, int tag, String cartid) {
        // Asks the server whether the joined cart ids are still on shelf and in stock. The reply
        // is parsed as ShelfEntity.
        RequestParams params = new RequestParams();
        params.addBodyParameter("cartIds", cartid);
        NetManager.doNetWork(this, "app/cart/checkCartList", ShelfEntity.class, params, this, tag, isShow);
    }

    /**
     * Status 0 means success. Success replies are handled by entity type and tag, and one reply
     * can match more than one branch.
     */
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            if (entity instanceof ShopCartEntity) {

                List<ShopCartInfo> data = ((ShopCartEntity) entity).getData();
                // Resets the counts, ids, total and select-all before rebuilding, so the total
                // matches the fresh, unchecked rows.
                nums = 0;
                goodsNums = 0;
                all_price = "0";
                cartid.clear();
                allprice_tv.setText("0.00");
                all_choose.setChecked(false);
                if (!isEdit) {
                    shopping_cart_account.setText("结算(" + goodsNums + ")");
                }
                if (data.size() == 0) {
                    no_shop.setVisibility(View.VISIBLE);
                    yes_shop.setVisibility(View.GONE);
                    shopping_cart_list.setVisibility(View.GONE);
                } else {
                    // Copies the data into a new list and builds a new outer adapter around it.
                    list = new ArrayList<>();
                    list.addAll(data);
                    //布局的展示
                    setShoppingCartList(list);
                    adapter.UpDate(list);
                }
            }
            // After a successful delete, the cart is reloaded.
            if (entity.getTag() == 3) {
                showToast("删除成功");
                doWork(true, 1);
            }
            if (entity.getTag() == 2) {
                showToast("修改成功");
            }
            // Each entry that is off shelf ("0") or out of stock ("0") shows a toast and raises
            // the counter. Only when no entry has a problem does WriteOrderActivity open, with
            // all_cartid under the key "cartid".
            if (entity instanceof ShelfEntity) {
                List<ShelfInfo> shelfInfo = ((ShelfEntity) entity).getData();
                mshelfInfo = new ArrayList<ShelfInfo>();
                mshelfInfo.addAll(shelfInfo);
                int haveXiaJia=0;
                for (ShelfInfo info : mshelfInfo) {
                    if (info.getIsShelf().equals("0")) {
                        showToast("商品"+info.getGoodsName()+"已下架");
                        haveXiaJia++;
                    }
                    if (info.getIsRepertories().equals("0")) {
                        showToast("商品"+info.getGoodsName()+"库存不足");
                        haveXiaJia++;
                    }
                }
                if(haveXiaJia<=0) {
                    Bundle bd = new Bundle();
                    bd.putString("cartid", all_cartid);
                    InputActivity(WriteOrderActivity.class, bd);
                }
            }

        } else {
            // A failed tag-4 shelf check is reported as nothing selected. Any other failure shows
            // the server's message.
            if (entity.getTag() == 4) {
                showToast("请至少选择一种商品");
            } else {
                showToast(entity.getMsg());
            }
        }
    }

    /**
     * Bottom action. In checkout mode it joins the selected ids and sends a shelf check with tag
     * 4. In delete mode it merges the check states of mlist into cartid, then sends a delete with
     * tag 3.
     */
    @OnClick(2131558962)
    public void tabClick4(View view) {
        String bottomName = shopping_cart_account.getText().toString();
        if (!isEdit) {
            getStringCt(cartid);
            doWorkShelf(true, 4, all_cartid);
        } else {
            nums = 0;
            // Adds checked items of mlist to cartid and removes unchecked ones before joining.
            for (int i = 0; i < mlist.size(); i++) {
                if (mlist.get(i).isCheck()) {
                    cartid.add(mlist.get(i).getCartId());
                } else {
                    cartid.remove(mlist.get(i).getCartId());
                }

            }
            getStringCt(cartid);
            doWorkDelete(true, 3, all_cartid);
            adapter.UpDate(list);
        }
    }

    /**
     * Joins the ids with a comma after each one, e.g. ["a1","b2"] gives "a1,b2,". An empty list
     * gives an empty string.
     */
    private void getStringCt(List<String> ids) {
        all_cartid = "";
        for (int i = 0; i < ids.size(); i++) {
            all_cartid += ids.get(i) + ",";
        }

    }
}
