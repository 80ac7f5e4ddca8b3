/*
 * Lets a seller review one refund request and then either agree to it or refuse it with a written
 * reason. onCreate reads the order id and refund number from the launching intent, registers this
 * activity as the listener of a reason-entry dialog, and requests the refund details. Every
 * network call reports back through requestSuccess or requestFailed, and the tag tells them apart:
 * 3 for details, 1 for refuse, 2 for agree. Refuse and agree each ask for confirmation first. A
 * successful refuse finishes with result 100 and a successful agree with result 200, so the caller
 * can tell which one happened.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.sellerorder.RefundProgressData;
import com.garteno.wenwanstyle.entity.sellerorder.RefundProgressEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.widget.CountTextView;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.garteno.wenwanstyle.widget.dialog.CreateDialog;
import com.garteno.wenwanstyle.widget.dialog.I_BaseDialog;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;
import com.garteno.wenwanstyle.widget.dialog.WriteReasonDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.Date;

/**
 * 处理退款
 */
public class RefundActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Holds the refuse and agree buttons; reBuildView makes it visible only when the refund status
     * is "5".
     */
    @ViewInject(R.id.ll_handle_refund)
    private LinearLayout ll_handle_refund;

    @ViewInject(R.id.tv_order_state)
    private TextView tv_order_state;
    @ViewInject(R.id.tv_refund_kuaidi_firm)
    private TextView tv_refund_kuaidi_firm;
    @ViewInject(R.id.tv_refund_kuaidi_number)
    private TextView tv_refund_kuaidi_number;

    @ViewInject(R.id.tv_refund_type)
    private TextView tv_refund_type;
    @ViewInject(R.id.tv_refund_reason)
    private TextView tv_refund_reason;
    @ViewInject(R.id.tv_refund_money)
    private TextView tv_refund_money;
    @ViewInject(R.id.tv_refund_time)
    private TextView tv_refund_time;
    /**
     * Shows a live countdown for status "5", and plain status text for statuses 1 to 4, 6 and 7.
     */
    @ViewInject(R.id.tv_auto_refund_time)
    private CountTextView tv_auto_refund_time;
    @ViewInject(R.id.ll_wuliu_info)
    private LinearLayout ll_wuliu_info;

    /**
     * Kept in a field so the anonymous confirm listeners can dismiss the dialog that created them;
     * each refuse or agree tap replaces it.
     */
    private TipsTwoButtonDialog dialog1;

    /**
     * Reason-entry dialog; the reason typed into it comes back through OnItemClick, which sends
     * the refusal.
     */
    private I_BaseDialog mI_baseDialog;
    /**
     * Sent as "orderNumber" to the refuse and agree endpoints, while orderId is used only to load
     * the details.
     */
    private String orderRefundNumber;

    String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("处理退款");
        contentView(R.layout.ac_refund_dealwith);
        orderId = getIntent().getExtras().getString("order_id");
        orderRefundNumber = getIntent().getExtras().getString("orderRefundNumber");
        mI_baseDialog = new CreateDialog(this);
        mI_baseDialog.setDialog(new WriteReasonDialog(this));
        // Registering this activity as the listener is what routes the typed reason back to
        // OnItemClick.
        mI_baseDialog.setOnItemClickListener(this);
        getOrderDetail();
    }

    private void getOrderDetail() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        // Tag 3 marks the details response in requestSuccess, where the result is cast to
        // RefundProgressEntity.
        NetManager.doNetWork(this, "app/userOrder/serviceOrderInfo", RefundProgressEntity.class, params, this, 3,
                true);
    }

    /**
     * 视图重构
     *
     * @param current
     */
    private void reBuildView(RefundProgressData current) {
        // Status "5" is the only one that shows the handling buttons; any status not listed leaves
        // the countdown view as it was.
        switch (current.getOrderRefundAmtStatus()) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "6":
            case "7":
                tv_auto_refund_time.setText("订单状态: " + current.getRefundStatusName());
                break;
            case "5":
                ll_handle_refund.setVisibility(View.VISIBLE);
                // The deadline is the creation time plus 7 calendar days in the device's default
                // time zone. Example: opened 2 days after creation, the countdown starts at 5
                // days, which is 432,000,000 ms.
                Date date = new Date(current.getCreateTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 7);
                long currentTime7 = calendar.getTimeInMillis();
                tv_auto_refund_time.setCountTime(currentTime7 - System.currentTimeMillis());
                tv_auto_refund_time.setAppendText("后自动退款到买家");
                tv_auto_refund_time.setMode(0);
                tv_auto_refund_time.setRun(true);
                break;
            default:
                break;
        }
        tv_order_state.setText("退款状态: " + current.getRefundStatusName());
        // The buyer account is stored as the number that the contact button later offers to dial.
        phone = current.getBuyAccount();
        // Stays -1 for any value other than "0" or "1", so the next switch then leaves the type
        // and logistics views as the layout defines them.
        int refundType = -1;
        switch (current.getIsRefundGoods()) {
            case "0"://不退货
                refundType = 0;
                break;
            case "1"://退货
                refundType = 1;
                break;
            default:
                break;
        }
        switch (refundType) {
            case 0:
                tv_refund_type.setText("不退货");
                tv_refund_kuaidi_firm.setVisibility(View.GONE);
                tv_refund_kuaidi_number.setVisibility(View.GONE);
                ll_wuliu_info.setVisibility(View.GONE);
                break;
            case 1:
                tv_refund_type.setText("退货");
                ll_wuliu_info.setVisibility(View.VISIBLE);
                tv_refund_kuaidi_firm.setText(current.getLogisticsName());
                tv_refund_kuaidi_number.setText(current.getLogisticsNumber());
                break;
            default:
                break;
        }
        tv_refund_reason.setText(current.getOrderRefundReason());
        tv_refund_money.setText("￥" + current.getOrderRefundAmt());
        tv_refund_time.setText(current.getRefundTime());
    }

    @OnClick(R.id.tv_refuse)
    public void refuseClick(View v) {
        // Confirming a refusal does not send it yet: it opens the reason dialog, and the request
        // goes out only after a reason comes back through OnItemClick.
        dialog1 = new TipsTwoButtonDialog(this, "是否拒绝退款", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mI_baseDialog.showDialog();
                dialog1.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_agree)
    public void agreeClick(View v) {
        // Confirming sends the agree request at once, with no further input.
        dialog1 = new TipsTwoButtonDialog(this, "是否同意退款", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeRMB();
                dialog1.dismiss();
            }
        });
    }

    private TipsTwoButtonDialog dialog;

    @OnClick(R.id.tv_connect_seller)
    public void tv_connect_sellerClick(View v) {
        // The listener copies phone at the moment of the tap, so the number shown in the prompt is
        // the one that gets dialled.
        dialog = new TipsTwoButtonDialog(this, "要拨打号码" + phone + "吗?", new CallListener(phone));
    }

    private String phone = "";

    /**
     * Confirm handler for the call prompt: it fires an ACTION_CALL intent, which places the call
     * directly instead of opening the dialer, then dismisses the prompt held in the outer field.
     */
    private class CallListener implements View.OnClickListener {

        private String phone;

        public CallListener(String phone) {
            this.phone = phone;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
            dialog.dismiss();
        }

    }

    /**
     * Tag 1; on success the activity finishes with result 100.
     */
    private void refuseRMB(String reason) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderNumber", orderRefundNumber);
        params.addBodyParameter("refuseReason", reason);
        NetManager.doNetWork(this, "app/storeOrder/refuseRefundOrder.do", StringEntity.class, params, this, 1, true);
    }

    /**
     * Tag 2; on success the activity finishes with result 200.
     */
    private void agreeRMB() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderNumber", orderRefundNumber);
        NetManager.doNetWork(this, "app/storeOrder/agreeRefundOrder.do", StringEntity.class, params, this, 2, true);
    }

    @Override
    public void requestFailed(BaseEntity entity) {
        super.requestFailed(entity);
        // A failure on any tag only shows the server message and leaves the screen open, so the
        // user can try again.
        showToast(entity.getMsg());
    }

    @Override
    public void requestSuccess(BaseEntity entity) {
        super.requestSuccess(entity);
        switch (entity.getTag()) {
            case 1:
                showToast("操作成功");
                setResult(100);
                finish();
                break;
            case 2:
                showToast("操作成功");
                setResult(200);
                finish();
                break;
            case 3:
                // A details response with no data leaves the screen as the layout defines it.
                if (((RefundProgressEntity) entity).getData() != null) {
                    reBuildView(((RefundProgressEntity) entity).getData());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnItemClick(int position, View v, Bundle bundle) {
        // A null bundle sends no request; the reason string is passed on as given, and
        // Bundle.getString yields null if the key is absent.
        if (bundle != null) {
            String reason = bundle.getString("reason");
            refuseRMB(reason);
        }
    }
}
