/*
 * Lists the vouchers usable for one order and applies the one the user picks. onCreate calls
 * addData, which takes "orderId" from the intent and requests the voucher list with tag 1.
 * getResult receives it, appends it to list and builds the adapter. Row checkboxes keep at most
 * one voucher chosen through userVoucherId and checkedBox. The confirm button sends orderId and
 * userVoucherId with tag 2, and a successful StringEntity reply closes the screen.
 */
package com.garteno.wenwanstyle.activity.order;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.entity.home.shopcart.SelectCouponEntity;
import com.garteno.wenwanstyle.entity.home.shopcart.SelectCouponInfo;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponActivity extends BaseActivity {
    @ViewInject(R.id.selectcoupon_couponlist)
    private ListView selectcoupon_couponlist;

    @ViewInject(R.id.bt_queding)
    private Button  bt_queding;

    /**
     * Filled from voucher-list replies; getResult appends to it rather than replacing it.
     */
    private List<SelectCouponInfo> list;
    private BaseCommonAdapter<SelectCouponInfo> adapter;
    private String orderId="";
    /**
     * The row checkbox currently checked, kept so it can be unchecked when another row is chosen.
     */
    private CheckBox checkedBox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_selectcoupon);
        setTitleName("使用优惠券");
        addData();

    }

    private void addData() {
        orderId = getIntent().getStringExtra("orderId");

        list = new ArrayList<>();

        // Tag 1 marks the voucher-list request; the reply comes back through getResult.
        doWork(true, 1, orderId);



    }

    private void setCouponList(final List<SelectCouponInfo> list) {

        // A new adapter is built over the given list on each call.
        adapter = new BaseCommonAdapter<SelectCouponInfo>(this, list, R.layout.selectcoupon_item) {
            @Override
            public void convert(ViewHolder helper, final SelectCouponInfo item, int position) {
                super.convert(helper, item, position);

                helper.setData(R.id.tv_money, "￥" + item.getSum());
                helper.setData(R.id.tv_typeName, item.getTypeName());
                helper.setData(R.id.tv_useLimit, "满" + item.getUseLimit() + "可用");
                helper.setData(R.id.tv_datatime, "期限"+item.getUseStartTime() + "-"+item.getUseEndTime());

                final CheckBox checkBox = helper.getView(R.id.checkbox);
                // The old listener is removed first because setChecked fires it, and restoring the
                // row's state must not change userVoucherId.
                checkBox.setOnCheckedChangeListener(null);
                // A row is checked only when its id equals the chosen one, so with userVoucherId
                // "" no row is checked; after picking voucher "7", only the row whose id is "7"
                // comes up checked.
                boolean chosen = !userVoucherId.isEmpty() && userVoucherId.equals(item.getUserVoucherId());
                checkBox.setChecked(chosen);
                if (chosen) checkedBox = checkBox;

                // One voucher at a time: checking a box unchecks the one checked before; unchecking
                // clears userVoucherId only when it was the chosen box.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked){//被选中
                            // userVoucherId is set before the old box is unchecked, so the old
                            // box's listener sees an id that is not its own and leaves the new
                            // choice alone.
                            userVoucherId = item.getUserVoucherId();
                            if (checkedBox != null && checkedBox != checkBox) checkedBox.setChecked(false);
                            checkedBox = checkBox;
                            Log.i("onCheckedChanged:","voucherId"+userVoucherId);
                        }else if (userVoucherId.equals(item.getUserVoucherId())) {
                            userVoucherId = "";
                            Log.i("onCheckedChanged:","voucherId"+userVoucherId);
                        }
                    }
                });



           // A tap on a row toggles its own checkbox, and the checkbox listener then updates
           // userVoucherId.
           helper.getConvertView().setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   checkBox.setChecked(!checkBox.isChecked());
               }
           });

            }
        };
        selectcoupon_couponlist.setAdapter(adapter);
    }

    /**
     * 获取列表数据
     *
     * @param isShow 是否显示progressDialog
     * @param tag    自定义int型值(用于处理同一界面通过间隔多次网络请求)
     */
    private void doWork(boolean isShow, int tag, String orderId) {
        RequestParams params = new RequestParams();
        // The voucher list is asked for on behalf of the current user and this one order.
        params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());
        params.addBodyParameter("orderId", orderId);

        NetManager.doNetWork(this, "app/voucher/getVoucherListForUser", SelectCouponEntity.class,
                params, this, tag, isShow);
    }

    /**
     * Sends the chosen voucher for the order; if nothing is checked, userVoucherId goes out as "".
     */
    private void doWork2(boolean isShow, int tag, String userVoucherId) {


        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("userVoucherId", userVoucherId);

        NetManager.doNetWork(this, "app/order/updateOrderByVoucher", StringEntity.class,
                params, this, tag, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 is success and is dispatched by entity type; any other status only shows the
        // server message.
        if (entity.getStatus() == 0) {
            if (entity instanceof SelectCouponEntity) {
                List<SelectCouponInfo> data = ((SelectCouponEntity) entity).getData();
                // Appended data then gets a fresh adapter, and UpDate is handed the same list.
                list.addAll(data);
                setCouponList(list);

                adapter.UpDate(list);
            }
            // A StringEntity here is the reply to updateOrderByVoucher, so the screen closes once
            // the voucher is applied.
            if (entity instanceof StringEntity){
                finish();
            }

        } else {
            showToast(entity.getMsg());
        }
    }
  /**
   * Id of the chosen voucher, "" when none; shared by the row listeners and the confirm button.
   */
  private String userVoucherId ="";

    @OnClick(R.id.bt_queding)
    public void btOnClick(View view){
        Log.i("onCheckedChanged:","voucherIdquding"+userVoucherId);
         // Tag 2 marks the voucher-apply request.
         doWork2(true,2,userVoucherId);

    }
}
