/*
 * Builds and sends an application to join an activity whose type, "1", "2" or "3", arrives in the
 * launching intent. onCreate reads the intent extras, and layoutView shows the rows that type
 * needs along with the minimum discount. initView prepares the discount dialog from getList. The
 * two pickers report ids back through onActivityResult into objectIds, OnItemClick stores the
 * picked discount, and clickRight checks the form before doWork posts it. Type "1" needs goods and
 * a discount and asks for confirmation first, type "3" needs shows, and type "2" needs only the
 * text fields.
 */
package com.garteno.wenwanstyle.activity.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.home.ActivityDetailInfo;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.widget.TipsTwoButtonDialog;
import com.garteno.wenwanstyle.widget.dialog.CreateDialog;
import com.garteno.wenwanstyle.widget.dialog.DiscountDialog;
import com.garteno.wenwanstyle.widget.dialog.I_BaseDialog;
import com.garteno.wenwanstyle.widget.dialog.OnItemClickListener;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动提交申请。
 */
public class HuoDApplyActivity extends BaseActivity implements OnItemClickListener {

    private String activityId;
    private String activityType;
    private String userid;
    private String storeId;
    private String phone;
    private String userName;
    private String activityContent;
    /**
     * Minimum discount from the activity data as a decimal string such as "0.8"; discount starts
     * at this value until OnItemClick overwrites it.
     */
    private String discounts;
    private int minDiscount;
    /**
     * Comma-joined ids from whichever picker returned last; goods and shows share this one field.
     */
    private String objectIds = "";
    private String discount = "";
    private String disCount = "0.00";
    @ViewInject(R.id.phone_et)
    private EditText phone_et;
    @ViewInject(R.id.username_et)
    private EditText username_et;
    @ViewInject(R.id.activity_content)
    private EditText activity_content;
    @ViewInject(R.id.tv_introduction_describe)
    private TextView tv_introduction_describe;
    @ViewInject(R.id.xiubaoNum)
    private TextView xiubaoNum;
    @ViewInject(R.id.goodsNum)
    private TextView goodsNum;
    @ViewInject(R.id.choose_ll)
    private LinearLayout choose_ll;
    @ViewInject(R.id.choose_xiub)
    private LinearLayout choose_xiub;
    @ViewInject(R.id.text_zhekou)
    private TextView text_zhekou;
    @ViewInject(R.id.zhe_ll)
    private LinearLayout zhe_ll;
    @ViewInject(R.id.zhuying_ll)
    private LinearLayout zhuying_ll;
    @ViewInject(R.id.zhuy_item)
    private LinearLayout zhuyLinear;
    TipsTwoButtonDialog dialog;
    private List<String> disList;
    private ActivityDetailInfo data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_huodong_apply);
        setRightName("提交");

        disList = new ArrayList<>();
        setTitleName(getIntent().getStringExtra("title"));
        // The intent must carry "data", because its minimum discount is read at once; layoutView
        // below also needs activityType to be set already.
        data = (ActivityDetailInfo) getIntent().getSerializableExtra("data");
        discounts = data.getMinDiscount();
        discount = discounts;
        activityType = getIntent().getStringExtra("type");
        activityId = getIntent().getStringExtra("activityId");
        layoutView();
        initView();
    }

    /**
     * 初始化折扣选择框。
     */
    public void initView() {
        mI_baseDialog = new CreateDialog(this);
        // The dialog's options come from getList, so they run from the minimum discount up to 9.
        mI_baseDialog.setDialog(new DiscountDialog(this, getList()));
        mI_baseDialog.setOnItemClickListener(this);

        initData();
    }

    private I_BaseDialog mI_baseDialog;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code the pickers set, not on the request code:
        // ChooseXiubaoActivity returns 0 and ChooseBabyActivity returns 1.
        switch (resultCode) {
            case 0://设置秀宝
                if (data != null) {
                    List<String> list = (List<String>) data.getSerializableExtra("list");
                    if (list.size() > 0) {
                        xiubaoNum.setText("已选择" + list.size() + "款");
                    } else {
                        xiubaoNum.setText("已选择" + 0 + "款");
                    }
                    // Joins the ids: ["a","b"] becomes "a,b," and then "a,b" once the last comma
                    // is cut; an empty list leaves "", which clickRight treats as nothing chosen.
                    objectIds = "";
                    for (String sdfs : list) {
                        objectIds = objectIds + sdfs + ",";
                    }
                    if (objectIds.length() > 0) {
                        objectIds = objectIds.substring(0, objectIds.length() - 1);
                    }
                }
                break;
            case 1://设置宝贝
                if (data != null) {
                    List<String> list = (List<String>) data.getSerializableExtra("list");
                    if (list.size() > 0) {
                        goodsNum.setText("已选择" + list.size() + "款");
                    } else {
                        goodsNum.setText("已选择" + 0 + "款");
                    }
                    objectIds = "";
                    for (String sdfs : list) {
                        objectIds = objectIds + sdfs + ",";
                    }
                    if (objectIds.length() > 0) {
                        objectIds = objectIds.substring(0, objectIds.length() - 1);
                    }
                }
                break;
        }
    }

    @Override
    public void clickRight() {
        super.clickRight();
        // userid, storeId, phone, userName and activityContent are filled only here, so doWork
        // relies on this method having run first.
        userid = App.getInstance().getInfo().getUserid();
        storeId = App.getInstance().getInfo().getStoreId();
        phone = phone_et.getText().toString().trim();
        userName = username_et.getText().toString().trim();
        activityContent = activity_content.getText().toString().trim();
        // Checks run in order (contact, phone, then introduction), and only the first empty field
        // gets a toast.
        if (userName.isEmpty()) {
            showToast("请输入联系人");
        } else if (phone.isEmpty()) {
            showToast("请输入联系电话");
        } else if (activityContent.isEmpty()) {
            switch (activityType) {
                case "1":
                case "2":
                    showToast("请输入店铺介绍");
                    break;
                case "3":
                    showToast("请输入秀宝介绍");
                    break;
            }
        } else {
            switch (activityType) {
                case "1":
                    if (objectIds.equals("")) {
                        showToast("请选择宝贝");
                    } else if (discount.equals("")) {
                        showToast("请选择折扣");
                    } else {
                        // Type "1" submits only after the user accepts the two rules in this
                        // dialog, whose button runs zhekouHuoDong.
                        dialog = new TipsTwoButtonDialog(this, "1参加活动宝贝活动结束后才能下架；\n2参加活动宝贝不能重复参加其它活动",
                                zhekouHuoDong);
                    }
                    break;
                case "2":
                    // Type "2" sends at once, with no picked ids and no discount.
                    doWork(true);
                    break;
                case "3":
                    if (objectIds.equals("")) {
                        showToast("请选择秀宝");
                    } else {
                        doWork(true);
                    }
                    break;
            }
        }
    }

    public void initData() {
    }

    /**
     * Confirm action of the type "1" dialog: closes the dialog, then submits with the progress
     * dialog shown.
     */
    View.OnClickListener zhekouHuoDong = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            doWork(true);
        }
    };

    /**
     * 请求网络
     *
     * @param isShow 是否显示进度框
     */
    private void doWork(boolean isShow) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("activityId", activityId);
        params.addBodyParameter("activityType", activityType);
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("storeId", storeId);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("activityContent", activityContent);
        // objectIds is sent for types "1" and "3", and discount only for type "1".
        if (activityType.equals("1")) {
            params.addBodyParameter("objectIds", objectIds);
            params.addBodyParameter("discount", discount);
        } else if (activityType.equals("3")) {
            params.addBodyParameter("objectIds", objectIds);
        }

        // Tag 1 is fixed, since this screen makes only this one request.
        NetManager.doNetWork(this, "app/activity/addActivity",
                StringEntity.class, params, this, 1, isShow);
    }

    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        int status = entity.getStatus();
        if (status == 0) {
            // On success the server message is shown and MainActivity is passed to InputActivity;
            // on failure only the message is shown.
            if (entity instanceof StringEntity) {
                showToast(entity.getMsg());
                InputActivity(MainActivity.class, null);
            }

        } else {
            showToast(entity.getMsg());
        }
    }

    private void layoutView() {
        switch (activityType) {
            case "1":
                choose_ll.setVisibility(View.VISIBLE);
                zhe_ll.setVisibility(View.VISIBLE);
                break;
            case "2":
                tv_introduction_describe.setText("店铺介绍");
                break;
            case "3":
                tv_introduction_describe.setText("秀宝介绍");
                choose_xiub.setVisibility(View.VISIBLE);
                break;
        }
        if (!TextUtils.isEmpty(discounts)) {
            // Turns the decimal into a whole-number label: "0.8" gives 8.0 and "8折", while "0.75"
            // gives 7.5, which intValue cuts to "7折".
            double zhekou = Double.parseDouble(discounts) * 10;
            BigDecimal bigDecimal = new BigDecimal(zhekou);
            text_zhekou.setText(bigDecimal.intValue() + "折");
        }
    }

    @OnClick(R.id.zhuy_item)
    public void OnClickZhuy(View view) {
        zhuyLinear.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.choose_ll)
    public void OnClickChoose(View view) {
        // Request code 1 matches the result code ChooseBabyActivity returns.
        InputActivityForResult(ChooseBabyActivity.class, null, 1);
    }

    @OnClick(R.id.choose_xiubao)
    public void OnClickChooseXiubao(View view) {
        // Request code 0 matches the result code ChooseXiubaoActivity returns.
        InputActivityForResult(ChooseXiubaoActivity.class, null, 0);
    }

    public List<String> getList() {
        List<String> list = new ArrayList<>();
        // Strips "0." and then every other "0" before parsing, so "0.8" becomes 8 and the options
        // are "8" and "9". An empty minimum gives null instead of a list.
        if (!discounts.equals("")) {
            disCount = discounts.replace("0.", "").replace("0", "");
            int ls = Integer.parseInt(disCount);
            for (int i = ls; i < 10; i++) {
                list.add("" + i);
            }
        } else {
            list = null;
        }
        return list;
    }

    @OnClick(R.id.zhe_ll)
    public void OnClickZhek(View view) {
        mI_baseDialog.showDialog();
    }

    @Override
    public void OnItemClick(int position, View v, Bundle bundle) {
        // The dialog's choice arrives under "discount" and replaces both the field and the label;
        // a null bundle leaves both as they were.
        if (bundle != null) {
            discount = bundle.getString("discount");
            text_zhekou.setText(bundle.getString("discount") + "折");
        }
    }
}
