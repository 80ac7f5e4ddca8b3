/*
 * Builds the order-confirmation screen for the cart ids passed in the "cartid" extra. initView
 * sends two requests, one for the default address (tag 1) and one for the cart goods grouped by
 * store (tag 2), and getResult sends the replies on to setAddress and setShoppingCartList. The
 * address is shown inside headerView, a list header; tapping it opens AddressManageActivity with
 * request code 100, and onActivityResult swaps in the picked address. Confirming needs an address,
 * runs a shelf and stock check (tag 4), and only if every item passes creates the order (tag 3),
 * whose returned id opens ConfirmPayActivity.
 */
package com.garteno.wenwanstyle.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.home.shopcart.OrderGoodsVoListInfo;
import com.garteno.wenwanstyle.entity.home.shopcart.ShelfEntity;
import com.garteno.wenwanstyle.entity.home.shopcart.ShelfInfo;
import com.garteno.wenwanstyle.entity.home.shopcart.ShopCartEntity;
import com.garteno.wenwanstyle.entity.home.shopcart.ShopCartInfo;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.mine.AddressBean;
import com.garteno.wenwanstyle.entity.mine.UserDefaultAddressEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.Arith;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WriteOrderActivity extends BaseActivity {
    private static final String TAG = "WriteOrderActivity";
    private BaseCommonAdapter<ShopCartInfo> adapter;
    @ViewInject(R.id.write_order_list)
    private ListView write_order_list;

    @ViewInject(R.id.all_price_tv)
    private TextView all_price_tv;

    @ViewInject(R.id.num_tv)
    private TextView all_num_tv;


    /**
     * Goods of the store row bound most recently; each convert call overwrites it.
     */
    private List<OrderGoodsVoListInfo> mlist;

    /**
     * Delivery address shown in the header and used by addOrder; null until the default address
     * arrives or one is picked.
     */
    private AddressBean data;

    /**
     * Created once in onCreate and never replaced; setAddress only swaps its children, so the list
     * header keeps the same object.
     */
    private LinearLayout headerView;
    /**
     * Holds the last store's subtotal after getAllPrice and is only logged.
     */
    private String all_price = "0";

    private List<ShelfInfo> mshelfInfo = null;

    /**
     * Cart id string from the "cartid" extra, passed unchanged to the cart, shelf-check and
     * addOrder requests.
     */
    private String cardid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView(R.layout.ac_writeorder);
        setTitleName("填写订单");
         // Must exist before initView, because the address reply may call setAddress before the
         // cart list has been built.
         headerView = new LinearLayout(this);
        initView();

    }
     /**
      * Formats money with two decimals, e.g. 12.5 becomes "12.50"; initView sets it before the
      * requests whose replies format prices.
      */
     DecimalFormat df;
    public void initView(){
         df = new DecimalFormat("0.00");
        cardid = getIntent().getStringExtra("cartid");

        //默认地址
        doWork(true, 1);
        //购物车商品
        doWork(true, 2,cardid);

    }


    public void setShoppingCartList(final List<ShopCartInfo> list) {

        // The header is added before setAdapter, since older Android versions reject header views
        // added after an adapter is set.
        write_order_list.addHeaderView(headerView);
        adapter = new BaseCommonAdapter<ShopCartInfo>(this, list, R.layout.writeorder_item) {
            @Override
            public void convert(ViewHolder helper, final ShopCartInfo item, int position) {
                Log.i(TAG, "convert: "+position+"++++++");
                helper.setData(R.id.title_name, item.getStoreName());
                LinearLayout ll_shopdetail = helper.getView(R.id.ll_shopdetail);
                // Emptied first so the container holds only this store's goods, even if the row
                // view has goods from an earlier bind.
                ll_shopdetail.removeAllViews();
                mlist =item.getOrderGoodsVoList();
                for (int i = 0; i <mlist.size() ; i++) {
                    View view = LayoutInflater.from(WriteOrderActivity.this).inflate(R.layout.writeorder_item_item, null, false);
                    ImageView shop_logo = (ImageView) view.findViewById(R.id.shop_logo);
                    TextView shop_name = (TextView) view.findViewById(R.id.shop_name);
                    TextView shop_price = (TextView) view.findViewById(R.id.shop_price);
                    TextView shop_num= (TextView) view.findViewById(R.id.shop_num);
                    shop_name.setText(mlist.get(i).getGoodsName());
                    shop_price.setText(mlist.get(i).getGoodsFinalPrince());
                    shop_num.setText("x"+mlist.get(i).getGoodsNum());
                    String pic = mlist.get(i).getCover();
                    getImageLoader().displayImage(pic, shop_logo,
                            ImageLoaderOptionUtil.getDefault300());
                    ll_shopdetail.addView(view);
                }


                // Freight is shown as a two-decimal number, e.g. freight "8" shows "￥8.00".
                helper.setData(R.id.shop_freight,"￥"+df.format(Double.valueOf(item.getFreight())));
                helper.setData(R.id.shop_number,"共计"+item.getGoodsNum()+"件商品");

                // Store total is Arith.add of goods price and freight, e.g. 100 and 8 give
                // "合计：￥108.00".
                helper.setData(R.id.price_shop,"合计：￥"+df.format(Arith.add(item.getGoodsPrice(),item.getFreight())));

            }
        };

        write_order_list.setAdapter(adapter);
        // Totals are refreshed once when the list is attached, not each time a row is drawn.
        adapter.UpDate(list);
        // The bottom totals are computed from the whole cart list.
        getAllPrice(list);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputActivityForResult(AddressManageActivity.class, null,100);
            }
        });

        // Runs again so the header reflects data even if the address reply came before the cart
        // reply.
        setAddress();

    }

    private void setAddress() {

        // With no address, a placeholder layout fills the header in its place.
        if (data != null) {



            View view = getLayoutInflater().inflate(R.layout.writeorder_header, null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(-1, -2);

            TextView address_name = (TextView) view.findViewById(R.id.address_name);
            TextView address_phone = (TextView) view.findViewById(R.id.address_phone);
            TextView address_detail = (TextView) view.findViewById(R.id.address_detail);
            address_name.setText(data.getUsername());
            address_phone.setText(data.getPhone());
            address_detail.setText(data.getAddress());
            // Cleared first so the header holds one child at a time.
            headerView.removeAllViews();
            headerView.addView(view, lllp);
        } else {
            View view_no_address = getLayoutInflater().inflate(R.layout.ac_writeorder_top, null);
            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(-1, -2);
            headerView.removeAllViews();
            headerView.addView(view_no_address, lllp);
        }

    }

    private void getAllPrice(List<ShopCartInfo> list) {
        String price = "0";
        int num = 0;
        // Example: stores with goods 100 + freight 8 and goods 50 + freight 0, counts 2 and 1,
        // give price "158.00" and "共3件"; a goodsNum that is not an integer makes Integer.valueOf
        // throw.
        for (int i = 0; i < list.size(); i++) {
            num += Integer.valueOf(list.get(i).getGoodsNum());
            all_price = df.format(Arith.add(list.get(i).getGoodsPrice(), list.get(i).getFreight()));
            //计算出多店的费用

            price = df.format(Arith.add(price,all_price));
        }
        all_price_tv.setText("￥" + price);
        all_num_tv.setText("共" + num + "件");

        Log.i(TAG, "convert: " + all_price + "总价格" + price + num);
    }

    @OnClick(R.id.confirmpay)
    public void confirmpay(View view) {

        // No order request is sent without an address; the user is asked to fill one in.
        if (data != null) {

            // Tag 4: the shelf and stock check runs first, and the order is created from its
            // reply.
            doWorkShelf(true,4,cardid);

        } else {
            showToast("请填写收货地址");

        }
    }

    /**
     * 商品状态 上架和库存
     * @param isShow
     * @param tag
     * @param cartid
     */
    private void doWorkShelf(boolean isShow, int tag,String cartid) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("cartIds",cartid);
        NetManager.doNetWork(this, "app/cart/checkCartList", ShelfEntity.class,
                params, this, tag, isShow);
    }
    /**
     * 默认地址
     *
     * @param isShow 是否显示progressDialog
     * @param tag    自定义int型值(用于处理同一界面通过间隔多次网络请求)
     */
    private void doWork(boolean isShow, int tag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(this, "app/address/getUserDefaultAddress", UserDefaultAddressEntity.class,
                params, this, tag, isShow);
    }
    /**
     * 获取购物车商品
     *
     * @param isShow 是否显示progressDialog
     * @param tag    自定义int型值(用于处理同一界面通过间隔多次网络请求)
     */
    private void doWork(boolean isShow, int tag,String cardid) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("cartIds", cardid);
        NetManager.doNetWork(this, "app/cart/getCartListByCarttid", ShopCartEntity.class,
                params, this, tag, isShow);
    }
    /**
     *添加订单
     *
     * @param isShow 是否显示progressDialog
     * @param tag    自定义int型值(用于处理同一界面通过间隔多次网络请求)
     */
    private void doWork(boolean isShow, int tag,String addressId,String cartIds) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("addressId", addressId);
        params.addBodyParameter("cartIds", cartIds);
        NetManager.doNetWork(this, "app/order/addOrder", StringEntity.class,
                params, this, tag, isShow);
    }



    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            // Tag 1 reply; the address is shown as soon as it arrives.
            if (entity instanceof UserDefaultAddressEntity) {
                 data =((UserDefaultAddressEntity)entity).getData();
                setAddress();

            }
            if (entity instanceof ShopCartEntity){
                List<ShopCartInfo> list_shop = ((ShopCartEntity)entity).getData();
                // This logs the first store's goods when the cart list has any.
                if (!list_shop.isEmpty()) {
                    Log.i("getResult: ", list_shop.get(0).getOrderGoodsVoList().toString());
                }
                setShoppingCartList(list_shop);

            }
            // A StringEntity here is the addOrder reply; its data is passed on as "orderId" with
            // an empty "species".
            if (entity instanceof StringEntity){
               String datas = ((StringEntity)entity).getData();
                Bundle bd = new Bundle();
                bd.putString("orderId",datas);
                bd.putString("species","");
                InputActivity(ConfirmPayActivity.class, bd);
            }
            if (entity instanceof ShelfEntity){
                List<ShelfInfo> shelfInfo = ((ShelfEntity) entity).getData();
                mshelfInfo = new ArrayList<ShelfInfo>();
                mshelfInfo.addAll(shelfInfo);
                // Counts failed checks: an item both off-shelf and out of stock counts twice and
                // gets two toasts.
                int haveXiaJia =0;
                for (ShelfInfo info : mshelfInfo){
                    if (info.getIsShelf().equals("0")) {
                        haveXiaJia = haveXiaJia +1;
                        showToast("商品"+info.getGoodsName()+"已下架");

                    }
                    if (info.getIsRepertories().equals("0")){
                        haveXiaJia = haveXiaJia +1;
                        showToast("商品"+info.getGoodsName()+"库存不足");
                    }

                }
                // 全部商品校验通过才提交订单
                if (haveXiaJia<=0){
                    // Reached only when no item failed; the order uses the current address id and
                    // the same cart ids.
                    doWork(true,3,data.getAddressId(),cardid);

                }
            }

        } else {
            showToast(entity.getMsg());

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request sent from the header tap, and only result code 1 with a non-null
        // intent is taken.
        if (100 == requestCode ) {
            if (resultCode == 1) {
                Log.i(TAG, "onActivityResult: 回调");
                if (data!=null){
                    // The parameter named data hides the field, so this.data is needed to store
                    // the "bean" address from the address screen.
                    this.data = (AddressBean)data.getSerializableExtra("bean");
                    setAddress();
                }
            }
        }
    }
}
