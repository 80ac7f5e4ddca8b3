/*
 * Settings screen: shows and clears the image loader's disk cache size, opens the about page, and
 * logs the user out. Logging out signs out of the chat client, resets the push alias and deletes
 * the stored contacts. It then starts MainActivity with the action "退出".
 */
package com.garteno.wenwanstyle.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garteno.wenwanstyle.Huanxin.UserDao;
import com.garteno.wenwanstyle.MainActivity;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Set;

public class SetUpActivity extends BaseActivity implements TagAliasCallback {
    @ViewInject(R.id.tv_size)
    private TextView tv_size;
    private String contentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_setup);
        setTitleName("设置");
        // Content type passed to AboutActivity together with the title.
        contentType = "5";
        tv_size.setText(getDirectory() + "KB");

    }

    @OnClick(R.id.ll_clean)
    public void onClickClean(View v) {
        // The label is set to 0KB directly instead of measuring the directory again after
        // clearing.
        tv_size.setText("0KB");
        ImageLoader.getInstance().clearDiskCache();
    }

    @OnClick(R.id.ll_agreement)
    public void onClickAbout(View v) {
        String title = "关于我们";
        Bundle bundle = new Bundle();
        bundle.putString("contentType", contentType);
        bundle.putString("title", title);
        InputActivity(AboutActivity.class, bundle);
    }

    private String getDirectory() {
        DiskCache che = ImageLoader.getInstance().getDiskCache();
        File file = che.getDirectory();
        String size = setDecimalFormat(getDirSize(file));
        return size;
    }

    /**
     * Sums sizes in kilobytes as a double, so a 1536-byte file counts as 1.5. A missing path
     * counts as 0.0.
     */
    public static double getDirSize(File file) {
        //判断文件是否存在
        if (file.exists()) {
            //如果是目录则递归计算其内容的总大小
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                double size = 0;
                for (File f : children)
                    size += getDirSize(f);
                return size;
            } else {//如果是文件则直接返回其大小,以KB为单位
                double size = (double) file.length() / 1024;
                return size;
            }
        } else {
            System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
            return 0.0;
        }
    }

    public String setDecimalFormat(double d) {
        // Gives up to two decimals without trailing zeros: 1.5 stays "1.5", 1234.567 becomes
        // "1234.57" and 0 becomes "0".
        DecimalFormat df = new DecimalFormat("#.##");
        System.out.println(df.format(d));
        return df.format(d);
    }

    @Override
    @OnClick(R.id.span_confirm_layout)
    public void onClick(View view) {
        // These sign-out steps run in this order before MainActivity is started; this screen
        // itself isn't finished here.
        EMClient.getInstance().logout(true);
        JPushInterface.setAlias(this, "", this);
        UserDao userDao = new UserDao(this);
        userDao.deleteAllContactList();
        Intent logout_intent = new Intent(this,MainActivity.class);
        logout_intent.setAction("退出");
        startActivity(logout_intent);
    }
    //极光推送设置别名的回调
    @Override
    public void gotResult(int i, String s, Set<String> set) {
        // The result code, alias and tags are ignored; the callback only logs.
        Log.e("login_out_jpush","gogogo");
    }
}
