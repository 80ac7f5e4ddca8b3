/*
 * Shows the progress of one refund. onCreate reads "orderId" and requests the service details with
 * tag 1, and getResult passes a successful tag-1 ReturnRProgressEntity to reBuildView, which fills
 * labels and toggles sections from isRefundGoods and orderRefundAmtStatus. Two cancel buttons both
 * post to the cancelOrderRefund endpoint, with tags 3 and 2, and either success shows the server
 * message and finishes. Other actions open the edit screen with the loaded bean, open the
 * customer-service reply screen and finish when it returns, or place a confirmed phone call to the
 * account number in the data.
 */
package com.garteno.wenwanstyle.activity.mine.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.mine.ReturnRProgressBean;
import com.garteno.wenwanstyle.entity.mine.ReturnRProgressEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.widget.CountTextView;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.Date;

public class ReturnRMBProgressActivity extends BaseActivity {

    /**
     * Starts as the "orderId" extra and is replaced by the refund id from the loaded data; the
     * cancel actions send whatever value it holds then.
     */
    private String orderRefundId;
    /**
     * Null until the details load, so alterInfoClick ignores taps before that.
     */
    private ReturnRProgressBean datas;
    @ViewInject(R.id.ll_refused_bottom)
    private LinearLayout ll_refused_bottom;
    @ViewInject(R.id.ll_refused_reason)
    private LinearLayout ll_refused_reason;
    @ViewInject(R.id.tv_state_other)
    private TextView tv_state_other;
    @ViewInject(R.id.tv_state)
    private TextView tv_state;
    @ViewInject(R.id.tv_state_content)
    private TextView tv_state_content;
    @ViewInject(R.id.tv_restate)
    private TextView tv_restate;
    /**
     * Empty until reBuildView runs; it is passed to the reply screen as "info".
     */
    private String order_number = "";

    @ViewInject(R.id.tv_order_number)
    private TextView tv_order_number;
    @ViewInject(R.id.tv_reseason)
    private TextView tv_reseason;
    @ViewInject(R.id.tv_refuse_reason)
    private TextView tv_refuse_reason;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_logisticsNumber)
    private TextView tv_logisticsNumber;
    @ViewInject(R.id.tv_miao_shu)
    private CountTextView tv_miao_shu;
    @ViewInject(R.id.tv_timedate)
    private TextView tv_timedate;
    @ViewInject(R.id.tv_connect_seller)
    private TextView tv_connect_seller;
    @ViewInject(R.id.tv_logisticsName)
    private TextView tv_logisticsName;
    @ViewInject(R.id.top_15_left_10)
    private LinearLayout top_15_left_10;
    @ViewInject(R.id.tv_cancel_return_money)
    private TextView tv_cancel_return_money;
    /**
     * Set in reBuildView; the connect-seller click passes its current value into CallListener.
     */
    private String phone;
    private TipsTwoButtonDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_return_rmb_progress);
        setTitleName("退款进度");
        // The extras must contain "orderId"; the details request uses it with tag 1.
        orderRefundId = this.getIntent().getExtras().getString("orderId");
        serviceOrderInfo(true, orderRefundId);
    }

    /**
     * 修改信息
     */
    @OnClick(R.id.tv_alter_info)
    public void alterInfoClick(View view) {
        if (datas != null) {
            Bundle bundle = new Bundle();
            // The whole loaded bean is passed as a Serializable for the edit screen to prefill.
            bundle.putSerializable("bean", datas);
            InputActivity(AlterReturnInfoActivity.class, bundle);
        }
    }

    @OnClick(R.id.tv_cancel_cancel)
    public void cancelClick(View view) {
        // Cancelling needs a refund id; with an empty one the tap does nothing.
        if (!orderRefundId.equals("")) {
            dialog = new TipsTwoButtonDialog(this, "确认要取消退款吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelPay(true, orderRefundId, 3);
                    dialog.dismiss();
                }
            });

        }
    }

    @OnClick(R.id.tv_reply_for_you)
    public void serviceClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("info", order_number);
        // Request code 500 is what onActivityResult checks to close this screen.
        InputActivityForResult(ReplyServiceActivity.class, bundle, 500);
    }

    @OnClick(R.id.tv_cancel_return_money)
    public void cancelMoneyClick(View view) {
        dialog = new TipsTwoButtonDialog(this, "确认要取消退款吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrderRefund(true, orderRefundId);
                dialog.dismiss();
            }
        });
    }


    /**
     * 取消退款
     */
    private void cancelPay(boolean isShow, String orderRefundId, int tag) {
        // Uses tag 3; getResult handles it by tag alone, so the BaseEntity reply type is enough.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderRefundId", orderRefundId);
        NetManager.doNetWork(this, "app/userOrder/cancelOrderRefund.do", BaseEntity.class,
                params, this, tag, isShow);
    }

    /**
     * 服务详情
     */
    private void serviceOrderInfo(boolean isShow, String orderId) {
        // Posts the orderRefundId field under the key "orderId"; the reply carries tag 1, which is
        // what triggers reBuildView.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderRefundId);
        NetManager.doNetWork(this, "app/userOrder/serviceOrderInfo",
                ReturnRProgressEntity.class, params, this, 1, isShow);
    }

    /**
     * 取消退单
     */
    private void cancelOrderRefund(boolean isShow, String orderId) {
        // Tag 2: although the reply is parsed as ReturnRProgressEntity, getResult only shows its
        // message and finishes, without rebuilding the view.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderRefundId", orderId);
        NetManager.doNetWork(this, "app/userOrder/cancelOrderRefund.do",
                ReturnRProgressEntity.class, params, this, 2, isShow);
    }

    private void reBuildView(ReturnRProgressEntity returnRProgressEntity) {
        datas = returnRProgressEntity.getData();
        phone = returnRProgressEntity.getData().getAccount();
        orderRefundId = returnRProgressEntity.getData().getOrderRefundId();
        tv_state.setText("订单状态：" + returnRProgressEntity.getData().getRefundStatusName());
        String isRefundGoods = returnRProgressEntity.getData().getIsRefundGoods();
        // "0" hides the return-goods block and "1" shows it; any other value leaves the layout as
        // it is.
        switch (isRefundGoods) {
            case "0":
                tv_restate.setText("退款不退货");
                top_15_left_10.setVisibility(View.GONE);
                break;
            case "1":
                tv_restate.setText("退货");
                top_15_left_10.setVisibility(View.VISIBLE);
                break;
        }
        order_number = returnRProgressEntity.getData().getOrderRefundNumber();
        tv_order_number.setText(order_number);
        tv_reseason.setText(returnRProgressEntity.getData().getOrderRefundReason());
        tv_money.setText("￥" + returnRProgressEntity.getData().getOrderRefundAmt());
        tv_timedate.setText(returnRProgressEntity.getData().getRefundTime());
        tv_logisticsName.setText(returnRProgressEntity.getData().getLogisticsName());

        // The listener is reattached on every rebuild; the number goes into the confirm dialog
        // text and into CallListener.
        tv_connect_seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new TipsTwoButtonDialog(ReturnRMBProgressActivity.this, "要拨打号码" + phone + "吗?", new CallListener(phone));
            }
        });

        // 将退款状态映射为界面显示分支
        String orderRefundAmtStatus = returnRProgressEntity.getData()
                .getOrderRefundAmtStatus();
        // Unknown statuses keep -1, which matches no branch below, so the layout's default
        // visibility stays.
        int statusIndex = -1;
        switch (orderRefundAmtStatus) {
            case "1":
                statusIndex = 0;
                break;
            case "2":
                statusIndex = 1;
                break;
            case "3":
                statusIndex = 2;
                break;
            case "4":
                statusIndex = 3;
                break;
            case "5":
                statusIndex = 6;
                break;
            case "6":
                statusIndex = 4;
                break;
            case "7":
                statusIndex = 5;
                break;
        }
        // Mapping example: status "5" becomes 6, the countdown branch, while "6" and "7" become 4
        // and 5; every branch except 6 hides the cancel-refund button.
        switch (statusIndex) {
            case 0:
                // Status "1": shows the extra state text and content and hides the return-goods
                // block, overriding the isRefundGoods choice above.
                top_15_left_10.setVisibility(View.GONE);
                tv_state_other.setVisibility(View.VISIBLE);
                tv_state_content.setVisibility(View.VISIBLE);
                tv_cancel_return_money.setVisibility(View.GONE);
                break;
            case 1:
                tv_cancel_return_money.setVisibility(View.GONE);
                break;
            case 2:
                // Status "3": shows the refusal reason and the bottom bar in place of the
                // description line.
                tv_miao_shu.setVisibility(View.GONE);
                ll_refused_reason.setVisibility(View.VISIBLE);
                tv_refuse_reason.setText("拒绝原因："
                        + returnRProgressEntity.getData().getRefuseReason());
                ll_refused_bottom.setVisibility(View.VISIBLE);
                tv_cancel_return_money.setVisibility(View.GONE);
                break;
            case 3:
                tv_cancel_return_money.setVisibility(View.GONE);
                break;
            case 4:
                tv_cancel_return_money.setVisibility(View.GONE);
                ll_refused_bottom.setVisibility(View.GONE);
                break;
            case 5:
                tv_cancel_return_money.setVisibility(View.GONE);
                ll_refused_bottom.setVisibility(View.GONE);
                break;
            case 6:
                tv_state.setText("订单状态：" + returnRProgressEntity.getData().getRefundStatusName());
                // Status "5": the deadline is creation time plus 7 days. Example: created at T and
                // viewed at T+2 days, so the countdown starts near 5 days.
                Date date = new Date(returnRProgressEntity.getData().getCreateTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                tv_logisticsNumber
                        .setText(returnRProgressEntity.getData().getLogisticsNumber());
                long currentTime7 = calendar.getTimeInMillis();
                tv_miao_shu.setVisibility(View.VISIBLE);
                tv_miao_shu.setCountTime(currentTime7 - System.currentTimeMillis());
                tv_miao_shu.setAppendText("后自动退款到买家");
                tv_miao_shu.setMode(0);
                tv_miao_shu.setRun(true);
                break;
        }
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 is success; tags 2 and 3 are matched whatever the entity type, and any other
        // status only shows the message.
        if (entity.getStatus() == 0) {
            if (entity instanceof ReturnRProgressEntity) {
                if (entity.getTag() == 1) {
                    reBuildView((ReturnRProgressEntity) entity);
                }
            }
            if (entity.getTag() == 2) {
                showToast(entity.getMsg());
                finish();
            }
            if (entity.getTag() == 3) {
                showToast(entity.getMsg());
                finish();
            }
        } else {
            showToast(entity.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the reply screen closes this one, including a cancelled return.
        if (requestCode == 500) {
            finish();
        }
    }

    /**
     * Keeps the number given at creation so the confirm button dials that exact value.
     */
    private class CallListener implements View.OnClickListener {
        private String phone;

        public CallListener(String phone) {
            this.phone = phone;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // ACTION_CALL dials at once instead of opening the dialer, which on Android requires
            // the CALL_PHONE permission.
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
            // Closes the dialog from the connect-seller click, which is the one this listener was
            // created for.
            dialog.dismiss();
        }
    }
}
