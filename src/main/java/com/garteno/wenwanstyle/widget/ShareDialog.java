/*
 * A bottom sheet of share targets built on BaseDialog and configured entirely through its argument
 * Bundle. onCreateView reads the arguments, routes the WEIXIN_CIRCLE, WEIXIN, SINA, QQ, cancel and
 * report rows to onClick, and shows the report row only when "is_show" is true. Every tap runs
 * share() and then closes the dialog, so cancel just closes it. share() reads the URL, title, text
 * and optional image URL from the Bundle and passes them to the Umeng ShareAction for the tapped
 * platform, or forwards a report tap to the listener inherited from BaseDialog.
 */
package com.garteno.wenwanstyle.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.widget.dialog.BaseDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_jubao;
    private boolean showJuBao = false; //是否显示举报

    private Bundle bundle; //传递过来的数据 都放在Bundle里面
    private Context context;
    /**
     * Refreshed from the Bundle on each share; an empty value means the bundled ic_share_image
     * drawable becomes the thumbnail.
     */
    private String shareImage = "";

    public ShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int setContentView() {
        return R.layout.view_share_report;
    }

    @Override
    protected void onCreateView(View view) {
        // getArguments() must return a Bundle by this point, because init reads it without a
        // check.
        bundle = getArguments();
        init(view);
    }

    private void init(View view) {
        setGravity(POSTOPTION.BOTTOM); //设置位于屏幕底部
        showJuBao = bundle.getBoolean("is_show", false); //是否显示举报这个按钮
        view.findViewById(R.id.tv_pengyou).setOnClickListener(this);
        view.findViewById(R.id.tv_weixin).setOnClickListener(this);
        view.findViewById(R.id.tv_weibo).setOnClickListener(this);
        view.findViewById(R.id.tv_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        tv_jubao = (TextView) view.findViewById(R.id.tv_jubao);
        if (showJuBao) {
            tv_jubao.setVisibility(View.VISIBLE);
        } else {
            tv_jubao.setVisibility(View.GONE);
        }
        // The listener is attached even when the row is hidden, but a GONE view can't be tapped.
        tv_jubao.setOnClickListener(this);
    }

    @Override
    protected int setPaddingWith() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        share(v); //分享
        // Runs after share() for every row, so the dialog closes whether or not a share started.
        CloseDialog(); //关闭弹窗
    }

    private void share(View v) {
        if (bundle != null) {
            // Missing keys give null values, which are passed on to ShareAction unchanged.
            String shareUrl = bundle.getString("shareUrl");
            String title = bundle.getString("title");
            String text = bundle.getString("text");
            shareImage = bundle.getString("image_url", ""); //图标的链接
            switch (v.getId()) {
                case R.id.tv_jubao:
                    // A report tap is forwarded as code 11 with no data, through the listener
                    // inherited from BaseDialog.
                    listener.OnItemClick(11, v, null);
                    break;
                case R.id.tv_pengyou:
                    shareMedia(SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title, text);
                    break;
                case R.id.tv_weixin:
                    shareMedia(SHARE_MEDIA.WEIXIN, shareUrl, title, text);
                    break;
                case R.id.tv_weibo:
                    // Only the SINA target checks for an installed client; the other platforms go
                    // to ShareAction without a check.
                    if (isAppInstalled("com.sina.weibo")) { //判断手机是否安装微博的应用
                        shareMedia(SHARE_MEDIA.SINA, shareUrl, title, text);
                    } else {
                        Toast.makeText(context, "您还没有安装微博客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_qq:
                    shareMedia(SHARE_MEDIA.QQ, shareUrl, title, text);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Results and cancellations are ignored; only errors are logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) { //分享失败
            // A throwable with a null message is logged as "null".
            Log.e("分享失败啦", String.valueOf(throwable.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) { //取消分享
        }
    };

    /**
     * 弹出窗口的分享功能
     *
     * @param shareMedia
     * @param shareUrl
     * @param title
     * @param text
     */
    private void shareMedia(SHARE_MEDIA shareMedia, String shareUrl, String title, String text) {
        UMImage image; //缩略图
        // An empty image_url, which is the default when the key is absent, falls back to the
        // bundled drawable; otherwise UMImage is built from the URL.
        if (TextUtils.isEmpty(shareImage)) {
            image = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_image));
        } else {
            image = new UMImage(context, shareImage);
        }
        // The context is cast to Activity, so the dialog must be created with an Activity context
        // for sharing to work.
        new ShareAction((Activity) context).setPlatform(shareMedia).setCallback(umShareListener).withText(text).withTitle(title).withTargetUrl(shareUrl).withMedia(image).share();
    }

    /**
     * 判断手机是否安装某应用
     *
     * @param uri
     * @return
     */
    private boolean isAppInstalled(String uri) {
        // getPackageInfo throws NameNotFoundException for a package that isn't installed, which is
        // the usual path to false here.
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(uri, 0);
            if (packageInfo != null) {
                installed = true;
            } else {
                installed = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }

}
