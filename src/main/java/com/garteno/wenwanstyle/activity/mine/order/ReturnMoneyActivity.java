/*
 * Collects a refund request for a whole order or for one item in it. The intent extras supply the
 * order, store, item, quantity, maximum amount and shipping state. The user picks whether goods go
 * back and a refund reason from list dialogs, and edits the amount, which the text watcher keeps
 * at or below the maximum. Reasons come from the server, and their dialog opens only when that
 * response reaches getResult. On submit, returning goods hands every field to
 * LogisticalInfoActivity; a refund without return, once confirmed, posts a whole-order or
 * single-item request, and a successful StringEntity reply shows the server message and closes the
 * screen.
 */
package com.garteno.wenwanstyle.activity.mine.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.entity.mine.TuikuanReasonEntity;
import com.garteno.wenwanstyle.entity.mine.TuikuanReasonInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.StringUtils;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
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
 * 退款界面
 *
 */
public class ReturnMoneyActivity extends BaseActivity implements
        OnItemClickListener, TextWatcher {
    private String goodsNum;
    private String orderRefundAmt;
    /**
     * Replaced in onCreate by the "waitship" extra; the value "-2" fixes the choice to no return
     * and makes tuihuoClick ignore taps.
     */
    private String waitship = "0";
    private String name;
    /**
     * Sent as isRefundGoods: "0" for no return, "1" for return; it stays empty until one is
     * decided.
     */
    String isReturnGood = "";
    /**
     * An empty goodsId makes the confirm dialog post the whole-order refund instead of the
     * single-item one.
     */
    private String goodsId = "";
    private String orderNumber;
    private String storeId;
    /**
     * Cleared and refilled from each reason-list response, so repeated taps do not duplicate
     * entries.
     */
    ArrayList<String> reasonList;
    /**
     * The two option texts must match the strings clickRight compares against, or submitting never
     * takes either branch.
     */
    ArrayList<String> tuihuoList;
    /**
     * One field serves both selection dialogs; the "tag" argument ("1" return choice, "2" reason)
     * tells OnItemClick which label to fill.
     */
    private I_BaseDialog mCreateDialog;
    @ViewInject(R.id.tv_choose_tuihuo)
    private TextView tv_choose_tuihuo;
    @ViewInject(R.id.tv_choose_tuikuanyuanyin)
    private TextView tv_choose_tuikuanyuanyin;
    @ViewInject(R.id.et_money)
    private EditText et_money;
    @ViewInject(R.id.tv_money)
    private TextView money;
    /**
     * Holds the amount text read at submit; both request builders send it, so they only get a
     * current value after clickRight has run.
     */
    private String money_most;
    private TipsTwoButtonDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_return_money);
        setTitleName("申请退款");
        setRightName("提交");
        // The extras must be present, since waitship is dereferenced right after.
        Bundle bundle = getIntent().getExtras();
        orderNumber = bundle.getString("orderNumber");
        storeId = bundle.getString("storeId");
        goodsId = bundle.getString("goodsId");
        goodsNum = bundle.getString("goodsNum");
        orderRefundAmt = bundle.getString("orderRefundAmt");
        waitship = bundle.getString("waitship");
        Log.i("waitship", "----------" + waitship);
        // For shipping state "-2" the return choice is settled here and isReturnGood is already
        // "0".
        if (waitship.equals("-2")) {
            tv_choose_tuihuo.setText("不需要退货");
            isReturnGood = "0";
        } else {
            // clickRight treats this exact placeholder as "nothing chosen", so the two strings
            // must stay identical.
            tv_choose_tuihuo.setText("请选择是否退货");
        }
        StringUtils.setPricePoint(et_money);
        Log.i("orderRefundAmt", "***********" + orderRefundAmt);
        // The maximum is filled in before the watcher is added, so this prefill does not go
        // through onTextChanged.
        et_money.setText(orderRefundAmt);
        // 设置字符改变监听
        et_money.addTextChangedListener(this);
        money.setText("最多退￥" + orderRefundAmt);
        tuihuoList = new ArrayList<String>();
        tuihuoList.add("需要退货");
        tuihuoList.add("不需要退货");
        reasonList = new ArrayList<String>();
    }

    @Override
    public void clickRight() {
        // Whether a choice was made is judged only by comparing the label texts with their
        // placeholders.
        final String tuihuo = tv_choose_tuihuo.getText().toString();
        final String yuanyin = tv_choose_tuikuanyuanyin.getText().toString();
        money_most = et_money.getText().toString();
        if (tuihuo.equals("请选择是否退货")) {
            showToast("请选择是否退货");
        } else if (yuanyin.equals("请选择退款原因")) {
            showToast("请选择退款原因");
        } else {
            // The return-goods path sends no request here; the logistics screen gets every field,
            // with logistics number, code, update flag and refund id left empty for it to fill.
            if (tuihuo.equals("需要退货")) {
                isReturnGood = "1";
                //是需要退货   需要跳到物流信息
                Bundle bd = new Bundle();
                bd.putString("orderNumber", orderNumber);
                bd.putString("storeId", storeId);
                bd.putString("goodsNum", goodsNum);
                bd.putString("orderRefundReason", yuanyin);
                bd.putString("goodsId", goodsId);
                bd.putString("isRefundGoods", isReturnGood);
                bd.putString("orderRefundAmt", money_most);
                bd.putString("logisticsNumber", "");
                bd.putString("code", "");
                bd.putString("update", "");
                bd.putString("orderRefundId", "");
                InputActivity(LogisticalInfoActivity.class, bd);

            } else {
                if (tuihuo.equals("不需要退货")) {
                    //是不需要退货
                    dialog = new TipsTwoButtonDialog(ReturnMoneyActivity.this, "是否确定退款？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isReturnGood = "0";
                            if (goodsId.equals("")) {
                                allApplyrRefund(true, 1, yuanyin, isReturnGood);
                            } else {
                                applyrRefund(true, 2, yuanyin, isReturnGood);
                            }
                            dialog.dismiss();
                        }
                    });
                }
            }
        }

    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        // Status 0 is success; any other status only shows the server message.
        if (entity.getStatus() == 0) {
            // Either refund request returns a StringEntity, so both end here by closing the
            // screen.
            if (entity instanceof StringEntity) {
                showToast(entity.getMsg());
                finish();
            }

            // The reason list from returnReason (tag 3) builds a fresh dialog each time, tagged
            // "2" so the pick lands in the reason label.
            if (entity instanceof TuikuanReasonEntity) {
                List<TuikuanReasonInfo> data = ((TuikuanReasonEntity) entity).getData();
                reasonList.clear();
                for (int i = 0; i < data.size(); i++) {
                    String cause = data.get(i).getCause();
                    reasonList.add(cause);
                }

                mCreateDialog = new CreateDialog(this);
                mCreateDialog.setDialog(new SelectReasonDialog(this));
                Bundle bundle = new Bundle();
                bundle.putString("title", "请选择退款原因");
                bundle.putString("tag", "2");
                bundle.putStringArrayList("text_list", reasonList);
                mCreateDialog.setArguments(bundle);
                mCreateDialog.setOnItemClickListener(this);
                mCreateDialog.showDialog();

            }
        } else {
            showToast(entity.getMsg());
        }
    }

    @OnClick(R.id.tv_choose_tuihuo)
    public void tuihuoClick(View view) {
        // With shipping state "-2" the label is fixed, so no dialog opens.
        if (!waitship.equals("-2")) {
            mCreateDialog = new CreateDialog(this);
            mCreateDialog.setDialog(new SelectReasonDialog(this));
            Bundle bundle = new Bundle();
            bundle.putString("title", "请选择是否退货");
            bundle.putString("tag", "1");
            bundle.putStringArrayList("text_list", tuihuoList);
            mCreateDialog.setArguments(bundle);
            mCreateDialog.setOnItemClickListener(this);
            mCreateDialog.showDialog();
        }
    }

    @OnClick(R.id.tv_choose_tuikuanyuanyin)
    public void reasonClick(View view) {
        returnReason();
    }

    @Override
    public void OnItemClick(int position, View v, Bundle bundle) {
        // The dialog's bundle carries "tag" for routing and "name" for the picked text.
        if (bundle != null) {
            String tag = bundle.getString("tag");
            name = bundle.getString("name");
            switch (tag) {
                case "1":
                    tv_choose_tuihuo.setText(name);
                    break;
                case "2":
                    tv_choose_tuikuanyuanyin.setText(name);
                    break;

            }
        }
    }

    /**
     * 退款原因查询
     */
    public void returnReason() {
        // No parameters are needed; the reply comes back to getResult with tag 3 and opens the
        // reason dialog there.
        Class<TuikuanReasonEntity> c = TuikuanReasonEntity.class;
        RequestParams params = new RequestParams();
        NetManager.doNetWork(this, "app/userOrder/selectRefundCauseList", c, params, this, 3,
                true);
    }

    /**
     * 整单退款
     */
    private void allApplyrRefund(boolean isShow, int tag, String orderRefundReason, String isRefundGoods) {
        // Whole-order variant: same fields as applyrRefund but no goodsId, and a different
        // endpoint.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderNumber", orderNumber);
        params.addBodyParameter("storeId", storeId);
        params.addBodyParameter("goodsNum", goodsNum);
        params.addBodyParameter("orderRefundAmt", money_most);
        params.addBodyParameter("orderRefundReason", orderRefundReason);
        params.addBodyParameter("isRefundGoods", isRefundGoods);
        NetManager.doNetWork(this, "app/userOrder/applyRefundWhole", StringEntity.class, params,
                this, tag, isShow);
    }

    /**
     * 申请退款
     */
    private void applyrRefund(boolean isShow, int tag, String orderRefundReason, String isRefundGoods) {
        // Single-item variant, including goodsId; money_most must already be set by clickRight.
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderNumber", orderNumber);
        params.addBodyParameter("storeId", storeId);
        params.addBodyParameter("goodsId", goodsId);   // 商品id
        params.addBodyParameter("goodsNum", goodsNum);
        params.addBodyParameter("orderRefundAmt", money_most);
        params.addBodyParameter("orderRefundReason", orderRefundReason);
        params.addBodyParameter("isRefundGoods", isRefundGoods);
        NetManager.doNetWork(this, "app/userOrder/applyRefund.do", StringEntity.class, params,
                this, tag, isShow);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Example: typing "." alone becomes "0." with the cursor after it, at index 2.
        String srt = charSequence.toString();
        Log.e("onTextChanged: ", srt + "-------------------");

        // Only text that is exactly "." after trimming matches, since substring(0) is the whole
        // string.
        if (srt.toString().trim().substring(0).equals(".")) {
            srt = "0" + srt;
            et_money.setText(srt);
            et_money.setSelection(2);
        }
        // Empty text counts as 0. If the value passes the maximum, the character before the cursor
        // is dropped: with maximum "100" and text "1005", cursor at 4, the result is "100". The
        // setText call re-enters this method, and the shorter text passes the check, so it stops
        // there.
        if (Float.valueOf(srt.equals("") ? "0" : srt) > Float.valueOf(orderRefundAmt)) {
            //删除多余的输入字符
            srt = srt.substring(0, et_money.getSelectionEnd() - 1);
            et_money.setText(srt);
            et_money.setSelection(srt.length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


}
