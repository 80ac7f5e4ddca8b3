/*
 * Lets a store choose one of two cover layouts. The ShopManagerInfo under "info" marks the current
 * type with a check icon. Tapping either card at once posts that type with the storeId to
 * updateStoreBackType.do. On status 0 the screen sets result 1243 and closes, and FitmentActivity
 * checks that code to close as well.
 */
package com.garteno.wenwanstyle.activity.mine.shopmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.mine.ShopManagerInfo;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.garteno.wenwanstyle.utils.ScreenUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class FormatActivity extends BaseActivity {
    @ViewInject(R.id.rl_content1)
    private RelativeLayout rl_content1;//系统封面
    @ViewInject(R.id.rl_content2)
    private RelativeLayout rl_content2;//不占屏封面
    @ViewInject(R.id.iv_gou1)
    private ImageView iv_gou1;
    @ViewInject(R.id.iv_gou2)
    private ImageView iv_gou2;

    private boolean isfling=false;//是否在滑动
    private ShopManagerInfo info;
    private String backType="1";//设置类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_format);
        setTitleName("店铺封面");
        //控制图片大小
        int height=(ScreenUtils.getScreenWidth()- ScreenUtils.dp2px(30))/2;
        rl_content1.getLayoutParams().height=height;
        rl_content2.getLayoutParams().height=height;
        info =(ShopManagerInfo)getIntent().getExtras().getSerializable("info");
        //初始化 类型 1为系统封面 2为不占屏封面
        switch (info.getStoreBackgroundType()){
            case "1":
                iv_gou1.setImageResource(R.drawable.ic_gou_true);
                iv_gou2.setImageResource(R.drawable.ic_gou_false);
                break;
            case "2":
                iv_gou2.setImageResource(R.drawable.ic_gou_true);
                iv_gou1.setImageResource(R.drawable.ic_gou_false);
                break;
        }
    }
    @OnClick(R.id.rl_content1)
    public void onClick1(View view) {
        // The icons are not updated on tap; on success the screen closes instead.
        backType="1";
        doWork(true, info.getStoreId(), backType);

    }
    @OnClick(R.id.rl_content2)
    public void onClick2(View view) {
        backType="2";
        doWork(true, info.getStoreId(), backType);

    }

    /**
     * 访问网络
     */
    public void doWork(boolean isShow, String storeId, String backType){
        RequestParams params = new RequestParams();
        params.addBodyParameter("backType", backType);
        params.addBodyParameter("storeId", storeId);
        NetManager.doNetWork(this, "app/store/updateStoreBackType.do", BaseEntity.class, params, this, 1, isShow);
    }

    /**
     * 网络访问结果
     */
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            showToast(entity.getMsg());
            // No intent data is sent, because the caller only checks the result code.
            setResult(1243);
            finish();
        }else{
            // On failure the screen stays open with the earlier selection shown.
            showToast(entity.getMsg());
        }
    }
}
