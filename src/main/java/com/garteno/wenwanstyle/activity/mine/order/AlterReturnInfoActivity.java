/*
 * Lets the user edit a refund application that already exists, prefilled from the
 * ReturnRProgressBean passed as the "bean" extra. The return choice and the reason are picked in
 * SelectReasonDialog pop-ups, which OnItemClick tells apart by the bundle tag "1" or "2". On
 * submit, a refund that returns goods goes to LogisticalInfoActivity to add shipping details,
 * while one without is sent straight to the update endpoint. Network replies come back through
 * getResult: the reason list opens its dialog, and a successful update returns to MainActivity.
 */
package com.garteno.wenwanstyle.activity.mine.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.mine.ReturnRProgressBean;
import com.garteno.wenwanstyle.entity.mine.TuikuanReasonEntity;
import com.garteno.wenwanstyle.entity.mine.TuikuanReasonInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.StringUtils;
import com.garteno.wenwanstyle.widget.dialog.CreateDialog;
import com.garteno.wenwanstyle.widget.dialog.I_BaseDialog;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;
import com.garteno.wenwanstyle.widget.dialog.SelectReasonDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改申请退款界面
 **/

public class AlterReturnInfoActivity extends BaseActivity implements OnItemClickListener, TextWatcher {

    @ViewInject(R.id.tv_choose_tuihuo)
    private TextView tv_choose_tuihuo;
    @ViewInject(R.id.tv_choose_tuikuanyuanyin)
    private TextView tv_choose_tuikuanyuanyin;
    @ViewInject(R.id.et_money)
    private EditText et_money;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;

    ArrayList<String> tuihuoList;
    ArrayList<String> reasonList;

    private I_BaseDialog mCreateDialog;

    String defaultMoney = "0.00";
    boolean isReturnGood = false;
    private ReturnRProgressBean data;
    private String isReturnGood1;
    private String money_most="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_return_money);
        setTitleName("修改申请退款");
        setRightName("提交");
        // The extras must hold "bean"; the screen is filled only when it is non-null.
        data = (ReturnRProgressBean) getIntent().getExtras().get("bean");
        if (data!=null){
            // Only "0" counts as no return of goods; any other value shows the return option.
            if (data.getIsRefundGoods().equals("0")){
                tv_choose_tuihuo.setText("不需要退货");
                isReturnGood1 = "0";
            }else {
                tv_choose_tuihuo.setText("需要退货");
            }
            tv_choose_tuikuanyuanyin.setText(data.getOrderRefundReason());
            StringUtils.setPricePoint(et_money);
            et_money.setText(data.getOrderRefundAmt());
            // The listener is added after the prefill, so setting the stored amount does not pass
            // through the maximum check in onTextChanged.
            et_money.addTextChangedListener(this);
            // The same getBeforeTotalAmt value is the ceiling that onTextChanged enforces.
            tv_money.setText("最多退￥"+data.getBeforeTotalAmt());
        }else {
            Log.i("","");
        }

        // These are the choices shown in the return dialog; OnItemClick copies the picked text
        // back, and clickRight compares against these exact strings.
        tuihuoList = new ArrayList<>();
        tuihuoList.add("需要退货");
        tuihuoList.add("不需要退货");

        // Starts empty; each reason-list response replaces its contents.
        reasonList = new ArrayList<>();

    }

    @Override
    public void clickRight() {
        String tuihuo = tv_choose_tuihuo.getText().toString();
        String yuanyin = tv_choose_tuikuanyuanyin.getText().toString();
        money_most = et_money.getText().toString();


            // The placeholder strings match the dialog titles; while either one is still shown,
            // submission stops with a toast.
            if (tuihuo.equals("请选择是否退货")){
                showToast("请选择是否退货");
            }else if (yuanyin.equals("请选择退款原因")){
                showToast("请选择退款原因");
            }else {
                if (tuihuo.equals("需要退货")){
                    isReturnGood1 = "1";
                    /**跳转物流界面*/
                    Bundle bd = new Bundle();
                    bd.putString("orderNumber",data.getOrderNumber());
                    bd.putString("storeId",data.getStoreId()+"");
                    bd.putString("goodsNum",data.getGoodsNum()+"");
                    bd.putString("orderRefundReason",yuanyin);
                    bd.putString("isRefundGoods",isReturnGood1);
                    bd.putString("goodsId",data.getGoodsId()+"");
                    bd.putString("orderRefundAmt",money_most);
                    bd.putString("logisticsNumber",data.getLogisticsNumber());
                    // The existing logistics id goes as "code", which LogisticalInfoActivity
                    // treats as the chosen company until a new one is picked.
                    bd.putString("code",data.getLogisticsId());
                    // "-1" tells LogisticalInfoActivity to call the update endpoint with the
                    // existing orderRefundId instead of filing a new application.
                    bd.putString("update","-1");
                    bd.putString("orderRefundId",data.getOrderRefundId());
                    InputActivity(LogisticalInfoActivity.class,bd);
            }else if (tuihuo.equals("不需要退货")){
                    isReturnGood1 = "0";

                    /**修改退款信息接口*/
                    updateRefund(money_most,yuanyin,isReturnGood1);
                }
        }
    }

    //退货操作
    @OnClick(R.id.tv_choose_tuihuo)
    public void tuihuoClick(View view){
        //退货操作
        mCreateDialog = new CreateDialog(this);
        mCreateDialog.setDialog(new SelectReasonDialog(this));
        Bundle bundle = new Bundle();
        bundle.putString("title","请选择是否退货");
        bundle.putString("tag","1");
        bundle.putStringArrayList("text_list",tuihuoList);
        mCreateDialog.setArguments(bundle);
        mCreateDialog.setOnItemClickListener(this);
        mCreateDialog.showDialog();
    }

    /**
     * 退款原因
     */
    public void returnReason(){
        Class<TuikuanReasonEntity> c = TuikuanReasonEntity.class;
        RequestParams params = new RequestParams();
        // Tag 3 identifies this request; the reply is parsed as TuikuanReasonEntity and handled in
        // getResult.
        NetManager.doNetWork(this, "app/userOrder/selectRefundCauseList", c, params, this, 3, true);
    }

    /**
     * 修改退款信息接口
     */
    public void updateRefund(String orderRefundAmt,String orderRefundReason ,String isRefundGoods){
        RequestParams params  = new RequestParams();
        params.addBodyParameter("orderRefundAmt",orderRefundAmt);
        params.addBodyParameter("orderRefundReason",orderRefundReason);
        params.addBodyParameter("isRefundGoods",isRefundGoods);
        params.addBodyParameter("orderRefundId",data.getOrderRefundId());
        // Logistics fields are sent empty because this path is only taken when no goods are
        // returned.
        params.addBodyParameter("logisticsId","");
        params.addBodyParameter("logisticsNumber","");
        // Tag 4 marks the update; its success in getResult sends the user to MainActivity.
        NetManager.doNetWork(this, "app/userOrder/updateRefund.do", StringEntity.class, params, this, 4, true);
    }
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 is success; any other status only shows the server message.
        if(entity.getStatus() == 0){
            if(entity instanceof TuikuanReasonEntity){
                List<TuikuanReasonInfo> data = ((TuikuanReasonEntity) entity).getData();
                // Cleared first so that reopening the dialog does not repeat reasons from an
                // earlier load.
                reasonList.clear();
                for (int i = 0; i < data.size(); i++) {
                    String cause = data.get(i).getCause();
                    reasonList.add(cause);
                }
                mCreateDialog = new CreateDialog(this);
                mCreateDialog.setDialog(new SelectReasonDialog(this));
                Bundle bundle = new Bundle();
                bundle.putString("title","请选择退款原因");
                bundle.putString("tag","2");
                bundle.putStringArrayList("text_list",reasonList);
                mCreateDialog.setArguments(bundle);
                mCreateDialog.setOnItemClickListener(this);
                mCreateDialog.showDialog();
            }
            if(entity instanceof StringEntity){
                showToast(entity.getMsg());
            }
            // Checked after the StringEntity toast, so a successful update shows its message and
            // then leaves for MainActivity.
            if(entity.getTag() ==4){
                InputActivity(MainActivity.class,null);
            }

        }else{
            showToast(entity.getMsg());
        }
    }

//    退款原因
    @OnClick(R.id.tv_choose_tuikuanyuanyin)
    public void reasonClick(View view){
        //退货原因
        returnReason();
    }

    @Override
    public void OnItemClick(int position, View v, Bundle bundle) {
        if (bundle != null){
            String tag = bundle.getString("tag");
            String name = bundle.getString("name");
            // Tag "1" fills the return choice and tag "2" the reason; any other tag is ignored.
            switch (tag){
                case "1": //退货
                    tv_choose_tuihuo.setText(name);
                    break;
                case "2": //退款原因
                    tv_choose_tuikuanyuanyin.setText(name);
                    break;
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 输入金额
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String srt = s.toString();
        Log.e("onTextChanged: ", srt+"-------------------");
        // Typing a lone "." turns it into "0." and puts the cursor after it; the setText call runs
        // this method again with the new text.
        if(srt.toString().trim().substring(0).equals(".") ){
            srt = "0"+srt;
            et_money.setText(srt);
            et_money.setSelection(2);
        }

        String str ="";
        // Empty input is treated as zero so the float parse below does not fail on it.
        if(srt.equals("")){
            str="0";
        }else {
            str = srt;
        }
        /**超过最多可退金额时去掉最后输入的字符*/
        if (Float.valueOf(str)>Float.valueOf(data.getBeforeTotalAmt())){
            srt = srt.substring(0, et_money.getSelectionEnd()-1);
            et_money.setText(srt);
            et_money.setSelection(srt.length());
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
