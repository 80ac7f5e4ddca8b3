/*
 * Builds the refund-order views: head and center are inflated without bound fields, and the
 * bottom's handle-return button opens RefundActivity for the order id taken by setDate. Each add
 * method stores the context it receives, so onClick uses whichever context came last and needs at
 * least one add call first.
 */
package com.garteno.wenwanstyle.utils.state;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.mine.shopmanager.order.RefundActivity;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;

/**
 * 退款
 */
public class ReturnRMBState implements BaseState, View.OnClickListener {

    TextView tv_pay_time;
    TextView tv_order_time;
    OnItemClickListener listener;
    Context context;
    /**
     * Starts empty, so a click before setDate still sends an empty order id rather than null.
     */
    String order_id = "";

    @Override
    public View addHeadView(Context context) {
        this.context = context;
        View head = LayoutInflater.from(context).inflate(R.layout.manger_return_rmb_head, null, false);

        return head;
    }

    @Override
    public View addBottomView(Context context) {
        this.context = context;
        View bottom = LayoutInflater.from(context).inflate(R.layout.manger_return_rmb_bottom, null, false);
        bottom.findViewById(R.id.manager_return_rmb_handle_return).setOnClickListener(this);
        return bottom;
    }

    @Override
    public View addCenterView(Context context) {
        this.context = context;
        View center = LayoutInflater.from(context).inflate(R.layout.manger_return_rmb_center, null, false);
        return center;
    }

    @Override
    public void setDate(Bundle arguments) {
        // The two-argument getString returns the empty default when the key is missing or maps to
        // null.
        order_id = arguments.getString("order_id", "");
    }

    @Override
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manager_return_rmb_handle_return:
                // The order id is put under the order_id extra of the launching intent.
                Bundle bundle = new Bundle();
                bundle.putString("order_id", order_id);
                Intent intent = new Intent();
                intent.setClass(context, RefundActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
