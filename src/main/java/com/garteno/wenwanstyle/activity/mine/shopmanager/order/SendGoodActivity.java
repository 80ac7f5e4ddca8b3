/*
 * Collects a courier and a tracking number for one order and submits the shipment. firmClick opens
 * the courier picker with request code 100, and onActivityResult stores the chosen courier's code
 * and shows its name. clickRight validates the input and asks for confirmation before sendGoods
 * posts the courier code, tracking number and order id. On success it broadcasts the action the
 * seller order screen listens for, then closes.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.mine.order.ExpressChooseActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.sellerorder.Express;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/***
 * 卖家发货页面
 */
public class SendGoodActivity extends BaseActivity {

    @ViewInject(R.id.tv_firm)
    private TextView tv_firm;
    @ViewInject(R.id.et_express)
    private EditText et_express;
    private String orderId = "";
    private TipsTwoButtonDialog dialog;

    private Express express;
    private String expressID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_send_good);
        setTitleName("发货");
        setRightName("发货");
        Bundle bundle = getIntent().getExtras();
        // Reads the order id under the same key name that SellerOrderStateActivity.init writes
        // into its bundle.
        orderId = bundle.getString("order_id");
    }

    /**
     * 选择快递公司
     */
    @OnClick(R.id.ll_firm)
    public void firmClick(View view) {
        InputActivityForResult(ExpressChooseActivity.class, null, 100);
    }

    /**
     * 发货信息填写
     */
    @Override
    public void clickRight() {
        // The courier is checked before the number; for example "1234567" is rejected for having
        // seven characters, while "12345678" passes.
        if (expressID.equals("")) {
            showToast("请选择快递公司");
        } else if (et_express.getText().toString().length() < 8) {
            showToast("请填写正确的快递单号");
        } else {//正确输入
            dialog = new TipsTwoButtonDialog(SendGoodActivity.this,
                    "确认要发货吗", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the tracking number again when confirm is tapped, so the value sent is
                    // whatever the field holds at that moment.
                    sendGoods(expressID, et_express.getText().toString());
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 确认发货
     */
    public void sendGoods(String expressCode, String expressOrder) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("expressCode", expressCode);
        params.addBodyParameter("expressOrder", expressOrder);
        params.addBodyParameter("orderId", orderId);
        NetManager.doNetWork(SendGoodActivity.this, "app/storeOrder/sendGoods",
                StringEntity.class, params, this, 1, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                // 100 matches the request code used by firmClick; a result without data skips this
                // whole block.
                case 100:
                    express = (Express) data.getExtras().getSerializable("firm");
                    tv_firm.setText(express.getName());
                    // Setting a non-empty code here is what lets clickRight get past its first
                    // check.
                    expressID = express.getCode();
            }
        }

    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        showToast(entity.getMsg());
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        //发送发货完成广播
        Intent intent = new Intent("发货完成");
        sendBroadcast(intent);
        finish();
    }
}
