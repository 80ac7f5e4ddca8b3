/*
 * Collects the express company and tracking number for a refund that returns goods, then sends
 * them. Order and refund details arrive as string extras, and the company code comes either from
 * the "code" extra or from ExpressChooseActivity through onActivityResult. On confirm, an "update"
 * value of "-1" sends the data to the update endpoint for the existing refund. Otherwise an empty
 * goodsId files a whole-order refund and any other value files a single-goods refund. Every
 * successful reply shows the server message and opens MainActivity.
 */
package com.garteno.wenwanstyle.activity.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.mine.TuikuanReasonEntity;
import com.garteno.wenwanstyle.entity.sellerorder.Express;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 物流信息界面
 **/

public class LogisticalInfoActivity extends BaseActivity {
    /**
     * Company last picked in ExpressChooseActivity; its code replaces code.
     */
    private Express express;
    @ViewInject(R.id.tv_firm)
    private TextView tv_firm;

    private String orderNumber="";
    private String storeId="";
    private String goodsId="";
    private String goodsNum="";
    private String orderRefundAmt="";
    private String orderRefundReason="";
    private String isRefundGoods="";
    /**
     * Company code sent as logisticsId; empty means no company has been chosen yet.
     */
    private String code="";
    private String logisticsNumber="";
    /**
     * Holds the "update" extra; "-1" selects the update path in confirmClick.
     */
    private String updata= "";
    private String orderRefundId="";

    @ViewInject(R.id.et_money)
    private EditText et_money;
    private TipsTwoButtonDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_logistical_info);
        setTitleName("退货物流");
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            // This and the reads below use the same extras; a key absent from them makes the field
            // null instead of its empty default.
            orderNumber = bundle.getString("orderNumber");
            Log.i("订单id",""+orderNumber);

            storeId = getIntent().getStringExtra("storeId");
            Log.i("商铺id",""+storeId);

            goodsId = getIntent().getStringExtra("goodsId");
            Log.i("商品id",""+goodsId);

            goodsNum = getIntent().getStringExtra("goodsNum");
            Log.i("商品数量",""+goodsNum);

            orderRefundAmt = getIntent().getStringExtra("orderRefundAmt");
            Log.i("金额",""+orderRefundAmt);

            orderRefundReason = getIntent().getStringExtra("orderRefundReason");
            Log.i("原因",""+orderRefundReason);

            isRefundGoods = getIntent().getStringExtra("isRefundGoods");
            Log.i("是否退货",""+isRefundGoods);

            logisticsNumber = getIntent().getStringExtra("logisticsNumber");
            code = getIntent().getStringExtra("code");

            updata = getIntent().getStringExtra("update");
            Log.i("updata:",""+updata);
            orderRefundId = getIntent().getStringExtra("orderRefundId");
            // The EditText named et_money holds the tracking number here, prefilled with any
            // number already on record.
            et_money.setText(logisticsNumber);


        }
    }

    @OnClick(R.id.tv_firm)
    public void firmClick(View view){
        //选择快递公司
        InputActivityForResult(ExpressChooseActivity.class,null,100);

    }
//    确定
    @OnClick(R.id.tv_confirm)
    public void confirmClick(View view){
        //确定
        final String logisticsNumbers = et_money.getText().toString();

        Log.i("updata:",""+updata);
        // Checks run in order: company first, then tracking number, then which request to send.
        if(code.equals("")){
            showToast("请选择快递公司");
        }else if(logisticsNumbers.equals("")){
            showToast("请填写快递单号");
        }else if(updata.equals("-1")){
            dialog = new TipsTwoButtonDialog(this, "确定修改退款信息？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateRefund(code,logisticsNumbers);
                    dialog.dismiss();
                }
            });
        }else{
            dialog = new TipsTwoButtonDialog(this, "是否确定退款？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断
                    if (goodsId.equals("")){//整单申请退款
                        allApplyrRefund(true,1,code,logisticsNumbers);
                    }else {
                        applyrRefund(true,2,code,logisticsNumbers);
                    }

                    dialog.dismiss();
                }
            });
        }

    }
    /**
     * 修改退款信息接口
     */
    public void updateRefund(String code,String logisticsNumbers){
        RequestParams params  = new RequestParams();
        params.addBodyParameter("orderRefundAmt",orderRefundAmt);
        params.addBodyParameter("orderRefundReason",orderRefundReason);
        params.addBodyParameter("isRefundGoods",isRefundGoods);
        params.addBodyParameter("orderRefundId",orderRefundId);
        params.addBodyParameter("logisticsId",code);
        params.addBodyParameter("logisticsNumber",logisticsNumbers);
        // The update reply is parsed as TuikuanReasonEntity with tag 3, which getResult handles in
        // its second branch.
        NetManager.doNetWork(this, "app/userOrder/updateRefund.do", TuikuanReasonEntity.class, params, this, 3, true);
    }
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Replies are told apart by entity type, not by tag, and both types lead to the same toast
        // and MainActivity.
        if(entity.getStatus() == 0){
            if (entity instanceof StringEntity){
                showToast(entity.getMsg());
                InputActivity(MainActivity.class,null);
            }
            if(entity instanceof TuikuanReasonEntity){
                showToast(entity.getMsg());
                InputActivity(MainActivity.class,null);
            }
        }else{
            showToast(entity.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; a back press from ExpressChooseActivity gives no data
        // and leaves the current company.
        if (data != null && requestCode == 100) {
            express = (Express) data.getExtras().getSerializable("firm");
            tv_firm.setText(express.getName());
            // The picked company's code overrides the one from the extras.
            code = express.getCode();
        }
    }
    /**
     * 整单申请退款接口
     */
    private void allApplyrRefund(boolean isShow,int tag,String logisticsId,String logisticsNumber) {
        // goodsId is not sent because the whole order is refunded.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderNumber",orderNumber);//订单id
        params.addBodyParameter("storeId",storeId);//商铺id
        params.addBodyParameter("goodsNum",goodsNum);//商品数量
        params.addBodyParameter("orderRefundAmt",orderRefundAmt);//金额
        params.addBodyParameter("orderRefundReason",orderRefundReason);//原因
        params.addBodyParameter("isRefundGoods",isRefundGoods);//是否退货
        params.addBodyParameter("logisticsId",logisticsId);//快递公司编号
        params.addBodyParameter("logisticsNumber",logisticsNumber);//快递单号
        NetManager.doNetWork(this, "app/userOrder/applyRefundWhole", StringEntity.class,params, this, tag, isShow);
    }

    /**
     *申请退款（部分申请）
     */
    private void applyrRefund(boolean isShow,int tag,String logisticsId,String logisticsNumber) {
        // Same fields as the whole-order call plus goodsId, sent to a different endpoint.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderNumber",orderNumber);//订单id
        params.addBodyParameter("storeId",storeId);//商铺id
        params.addBodyParameter("goodsId",goodsId);//单个商品id
        params.addBodyParameter("goodsNum",goodsNum);//商品数量
        params.addBodyParameter("orderRefundAmt",orderRefundAmt);//金额
        params.addBodyParameter("orderRefundReason",orderRefundReason);//原因
        params.addBodyParameter("isRefundGoods",isRefundGoods);//是否退货
        params.addBodyParameter("logisticsId",logisticsId);//快递公司编号
        params.addBodyParameter("logisticsNumber",logisticsNumber);//快递单号
        NetManager.doNetWork(this, "app/userOrder/applyRefund.do", StringEntity.class,params, this, tag, isShow);
    }

}
