/*
 * Shows the detail of one goods item: its picture, its text, and an optional video cover whose
 * play button opens an external player. The views are filled only through upData with a non-null
 * item, because initView and initData do nothing. The picture and the video block are each hidden
 * when their address is empty.
 */
package com.garteno.wenwanstyle.activity.discover;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseFragment;
import com.garteno.wenwanstyle.entity.home.GoodsDetailInfo;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BabyDetailFragment extends BaseFragment {
    @ViewInject(R.id.image)
    private ImageView imageView;
    @ViewInject(R.id.goodsContent)
    private TextView goodsContent;
    @ViewInject(R.id.iv_head_cover_image)
    private ImageView cover;
    @ViewInject(R.id.play_but)
    private ImageView playImage;
    @ViewInject(R.id.fl_video)
    private FrameLayout fl_video;

    private GoodsDetailInfo bean;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_baby_detail, container, false);
    }

    @Override
    public void initView(View v) {


    }

    private void setData() {
        // Whether the picture shows depends on getGoodsPicAddress, but the picture loaded is
        // getGoodsPicAddressMin.
        if (TextUtils.isEmpty(bean.getGoodsPicAddress())){
            imageView.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(bean.getGoodsPicAddressMin(), imageView, ImageLoaderOptionUtil.getDefault640());
        }
        if (TextUtils.isEmpty(bean.getGoodsVideoAddress())){
            fl_video.setVisibility(View.GONE);
        }else {
            fl_video.setVisibility(View.VISIBLE);
            // The video cover reuses the full picture address, not a frame from the video.
            ImageLoader.getInstance().displayImage(bean.getGoodsPicAddress(),cover,ImageLoaderOptionUtil.getDefault640());
        }
        goodsContent.setText(bean.getGoodsContent());
    }

    @Override
    public void initData() {



    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Hands the video address to any app that handles video/mp4. It reads bean, so it works only
     * after upData has set an item.
     */
    @OnClick(R.id.play_but)
    public void playVideo(View view){
        Uri resUrl = Uri.parse(bean.getGoodsVideoAddress());
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setDataAndType(resUrl, "video/mp4");
        startActivity(it);
    }


    /**
     * Null data leaves the views unchanged.
     */
    public void upData(GoodsDetailInfo data) {
        this.bean = data;

        if (bean != null) {
            setData();

        }
    }
}
