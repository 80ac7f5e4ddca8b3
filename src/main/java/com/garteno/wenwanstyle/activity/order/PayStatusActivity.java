/*
 * Shows the outcome of a payment, read from the "status" extra of the launching intent. "0" gets a
 * success image and texts, and any other value gets a failure image and texts. The button at the
 * bottom leads on to MainActivity.
 */
package com.garteno.wenwanstyle.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PayStatusActivity extends BaseActivity {
    @ViewInject(R.id.paystatus_imgface)
    private ImageView imgface;
    @ViewInject(R.id.paystatus_status)
    private TextView status;
    @ViewInject(R.id.paystatus_intro)
    private TextView intro;
    @ViewInject(R.id.paystatus_payButton)
    private Button payButton;

    /**
     * Raw "status" extra from the launching intent; "0" selects the success look in both
     * setPayStatus and payStatus.
     */
    private String status1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_paystatus);
        setTitleName("支付状态");
        // Read before setPayStatus runs, because setPayStatus compares it to decide which texts to
        // show.
        status1=getIntent().getStringExtra("status");
        setPayStatus();
    }

    private void setPayStatus() {
        // Only the exact string "0" counts as success, so an empty or any other string shows the
        // failure texts.
        if (status1.equals("0")){
            //支付成功
            imgface.setImageResource(R.drawable.paystatus_success);
            status.setText("订单支付成功");
            intro.setText("您的订单支付成功，我们会尽快安排发货");
        }else {
            //支付失败
            imgface.setImageResource(R.drawable.paystatus_failed);
            status.setText("订单支付失败");
            intro.setText("请查看网络环境及支付环境是否异常");
        }
    }

    @OnClick(R.id.paystatus_payButton)
    public void payStatus(View view) {
        // Both branches open MainActivity with no bundle, so the status changes only what is
        // shown, not where the button leads.
        if (status1.equals("0")){
            //支付成功
           InputActivity(MainActivity.class,null);
        }else {
            //支付失败
            InputActivity(MainActivity.class,null);
        }
    }
}
