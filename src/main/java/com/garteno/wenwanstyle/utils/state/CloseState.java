/*
 * Builds the closed-order detail views. The head holds courier, tracking number and a status
 * label, the center holds payment and order dates, and the bottom is an empty LinearLayout.
 * setDate writes a fixed closed status plus bundle values into the kept TextViews, so addHeadView
 * and addCenterView must run first.
 */
package com.garteno.wenwanstyle.utils.state;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;

/**
 * 订单关闭
 *
 */
public class CloseState implements BaseState {

    TextView tv_kuaidi_firm;
    TextView tv_wuliu_number;
    TextView order_pay_data;
    TextView order_order_data;
    TextView tv_order_state;
    OnItemClickListener listener;

    @Override
    public View addHeadView(Context context) {
        // Inflated without a parent; the caller attaches the returned view.
        View head = LayoutInflater.from(context).inflate(R.layout.manger_close_head, null, false);
        tv_kuaidi_firm = (TextView) head.findViewById(R.id.tv_kuaidi_firm);
        tv_wuliu_number = (TextView) head.findViewById(R.id.tv_wuliu_number);
        tv_order_state = (TextView) head.findViewById(R.id.tv_order_state);
        return head;
    }

    @Override
    public View addBottomView(Context context) {
        return new LinearLayout(context);
    }

    @Override
    public View addCenterView(Context context) {
        View center = LayoutInflater.from(context).inflate(R.layout.manger_close_center, null, false);
        order_pay_data = (TextView) center.findViewById(R.id.order_pay_data);
        order_order_data = (TextView) center.findViewById(R.id.order_order_data);

        return center;
    }

    @Override
    public void setDate(Bundle arguments) {
        // The status text is constant; only the other four fields come from bundle keys.
        tv_order_state.setText("订单状态：已关闭");
        tv_kuaidi_firm.setText("快递公司：" + arguments.getString("kuaidi_firm"));
        tv_wuliu_number.setText("物流单号：" + arguments.getString("wuliu_number"));
        // Dates are shown as given in the bundle, with no label or formatting.
        order_pay_data.setText(arguments.getString("order_pay_data"));
        order_order_data.setText(arguments.getString("order_order_data"));
    }

    @Override
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
