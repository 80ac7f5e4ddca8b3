/*
 * Hosts two child fragments, TreasureHot and TreasureCircle, in fl_show_content and switches
 * between them by hiding the one on screen and showing or adding the other. baseFragment tracks
 * which child is current. Tab switches also restyle the two header labels. The circle tab and the
 * camera button need a logged-in user and otherwise open LoginActivity. The camera button opens a
 * choice dialog whose callback starts the video or picture screens or opens the camera through
 * PhotoUtils. The camera result must be forwarded to the four-argument onActivityResult; the photo
 * callback then opens ReleaseShowPicActivity with the image path.
 */
package com.garteno.wenwanstyle.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.login.LoginActivity;
import com.garteno.wenwanstyle.activity.showtreasure.AddShowPictureActivity;
import com.garteno.wenwanstyle.activity.showtreasure.AddShowVideoActivity;
import com.garteno.wenwanstyle.activity.showtreasure.MoreJingpinActivity;
import com.garteno.wenwanstyle.activity.showtreasure.ReleaseShowPicActivity;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.fragment.showtreasure.TreasureCircle;
import com.garteno.wenwanstyle.fragment.showtreasure.TreasureHot;
import com.garteno.wenwanstyle.utils.PhotoUtils;
import com.garteno.wenwanstyle.utils.mediautils.Image;
import com.garteno.wenwanstyle.widget.Select_InputdateDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 描述：            晒宝贝模块
 */
public class ShowTreasureFragment extends BaseFragment implements Select_InputdateDialog.CallBackOnClickListener, PhotoUtils.CallBackBitMapListener {


    @ViewInject(R.id.tv_show_circle)
    private TextView tv_show_circle;
    @ViewInject(R.id.tv_show_hot)
    private TextView tv_show_hot;
    @ViewInject(R.id.iv_camera)
    private ImageView iv_camera;
    TreasureHot treasureHot;
    TreasureCircle treasureCircle;
    /**
     * Saved in onAttach because the choice dialog and PhotoUtils.OpenCamera need an Activity.
     */
    private Activity activity;
    private PhotoUtils mPhotoUtils;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_show_treasure, container, false);
    }

    @Override
    public void initView(View v) {
        // Children are looked up by class-name tag, the same tag changeFragment uses when adding.
        // After re-creation the existing instances are reused and hidden or shown instead of being
        // added a second time.
        FragmentManager fm = getChildFragmentManager();
        Fragment hot = fm.findFragmentByTag(TreasureHot.class.getName());
        Fragment circle = fm.findFragmentByTag(TreasureCircle.class.getName());
        treasureHot = hot != null ? (TreasureHot) hot : new TreasureHot();
        treasureCircle = circle != null ? (TreasureCircle) circle : new TreasureCircle();
        // A restored circle tab becomes the current fragment, so the call below hides it before
        // showing the hot tab.
        if (baseFragment == null && circle != null) {
            baseFragment = treasureCircle;
        }
        // The first call has no current fragment (baseFragment is null unless a restored circle
        // tab exists), so nothing is hidden and the hot tab is added.
        changeFragment(baseFragment, treasureHot, false, false);
        baseFragment = treasureHot;
        // PhotoUtils comes from getInstance; onActivityResult checks this field and does nothing
        // until initView has set it.
        mPhotoUtils = PhotoUtils.getInstance();


    }

    @Override
    public void initData() {
    }

    /**
     * The child now on screen; each tab switch hides it and then points it at the new child.
     */
    BaseFragment baseFragment = null;


    /**
     * Switches to the hot tab, then acts on choice: 3 calls renQIClick, 4 calls shengWangClick, 5
     * opens MoreJingpinActivity, and any other value only switches the tab.
     */
    public void circleClickGoToHot(int choice) {
        Log.d("ShowTreasureFragment", "circleClickGoToHot");
        iv_camera.setVisibility(View.VISIBLE);
        tv_show_hot.setBackgroundResource(R.drawable.rectangle_green);
        tv_show_hot.setTextColor(getResources().getColor(R.color.color_3eb5ef));
        tv_show_circle.setBackgroundResource(R.color.colorWhite);
        tv_show_circle.setTextColor(getResources().getColor(R.color.color_e37174));
        changeFragment(baseFragment, treasureHot, false, false);
        baseFragment = treasureHot;
        if (choice == 3) {
            treasureHot.renQIClick();
        }else if (choice == 4){
            treasureHot.shengWangClick();
        }else if (choice == 5){
            InputActivity(MoreJingpinActivity.class,null);
        }
    }

    public void circleClickGoToCircle() {
        if (App.getInstance().getInfo() != null)
        {
            // The camera button is hidden on the circle tab and shown again on the hot tab.
            iv_camera.setVisibility(View.GONE);
            tv_show_circle.setBackgroundResource(R.drawable.rectangle_green);
            tv_show_circle.setTextColor(getResources().getColor(R.color.color_3eb5ef));
            tv_show_hot.setBackgroundResource(R.color.colorWhite);
            tv_show_hot.setTextColor(getResources().getColor(R.color.color_e37174));
            changeFragment(baseFragment, treasureCircle, false, false);
            baseFragment = treasureCircle;

        }else{
            InputActivity(LoginActivity.class,null);

        }
    }

    @OnClick(R.id.iv_camera)
    public void cameraClick(View view) {
        if (App.getInstance().getInfo() != null) {
            // The dialog reports the picked option and this view's id to
            // getCallBackOnClickListener.
            Select_InputdateDialog dialog = new Select_InputdateDialog(activity, "小视频", "拍照",
                    "从手机相册选择", "取消", view.getId());
            dialog.setCallBackOnClickListener(this);
        }else{
            InputActivity(LoginActivity.class,null);

        }

    }

    /*
          * 描述：            热门
          */
    @OnClick(R.id.tv_show_hot)
    public void hotClick(View view) {
        iv_camera.setVisibility(View.VISIBLE);
        tv_show_hot.setBackgroundResource(R.drawable.rectangle_green);
        tv_show_hot.setTextColor(getResources().getColor(R.color.color_3eb5ef));
        tv_show_circle.setBackgroundResource(R.color.colorWhite);
        tv_show_circle.setTextColor(getResources().getColor(R.color.color_e37174));
        changeFragment(baseFragment, treasureHot, false, false);
        baseFragment = treasureHot;

    }

    /*
         * 描述：            圈子
         */
    @OnClick(R.id.tv_show_circle)
    public void circleClick(View view) {
        circleClickGoToCircle();
    }

    /**
     * 采用隐藏和显示方式加载fragment
     *
     * @param currentFg 当前显示的fragment实例
     * @param newFg     要显示的fragment实例
     * @param canBack   是否把当前显示的 fragment事务加入回退栈
     * @param isRefresh 是否需要重新加载布局
     */
    public void changeFragment(Fragment currentFg, Fragment newFg, boolean canBack, boolean isRefresh) {
        // With isRefresh the new fragment replaces whatever the container holds. Otherwise the
        // current one is only hidden and the new one is added once under its class-name tag, then
        // shown on later switches. commitAllowingStateLoss lets the switch commit even after state
        // has been saved.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (isRefresh) {
            transaction.replace(R.id.fl_show_content, newFg);
        } else {
            if (currentFg != null) {
                transaction.hide(currentFg);
            }

            if (!newFg.isAdded()) {
                transaction.add(R.id.fl_show_content, newFg, newFg.getClass().getName());
            } else {
                transaction.show(newFg);
            }
        }
        if (canBack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void getCallBackOnClickListener(int type, int id) {
        // Type 1 opens the video screen, 2 opens the camera, and 3 opens the picture screen; other
        // types do nothing. The listener is set before OpenCamera so the photo comes back to this
        // fragment.
        switch (type) {
            case 1:
                //小视频
                InputActivity(AddShowVideoActivity.class, null);
                break;
            case 2:
                //打开相机
                mPhotoUtils.setCallBackBitMapListener(this);
                mPhotoUtils.OpenCamera(activity);
                break;
            case 3:
                //图片
                InputActivity(AddShowPictureActivity.class, null);
                break;
        }

    }


    /**
     * This is not the Fragment override; the hosting activity must call it for camera results to
     * reach PhotoUtils.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, MainActivity mainActivity) {
        Log.e("onActivityResult", "走了");
        if (mPhotoUtils != null) {
            mPhotoUtils.onActivityResult(requestCode, resultCode, data,mainActivity);
        }
    }

    @Override
    public void getCallBackBitMapListener(Bitmap map, String url) {
        Log.e("getCallBack", "走了");
        Bundle bundle = new Bundle();

        Image image = new Image();
        List<Image> list = new ArrayList<>();
        image.setPath(url);
        list.add(image);

        bundle.putSerializable("data", (Serializable) list);
        InputActivity(ReleaseShowPicActivity.class, bundle);
    }

}
