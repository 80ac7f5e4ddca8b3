/*
 * Cooperation page where the commit button only closes the activity. The agreement link opens
 * WebViewActivity with the user-agreement title, contentType 1 as an int and isDetail false.
 */
package com.garteno.wenwanstyle.activity.shop;

import android.os.Bundle;
import android.view.View;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.WebViewActivity;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LetUsCooperatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_let_us_cooper);
        setTitleName("推荐合作");
    }

    @OnClick(R.id.commit)
    public void commitClick(View view) {
        // Nothing is sent here; tapping commit just finishes the screen.
        finish();
    }

    @OnClick(R.id.agree)
    public void agreeClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title_name","文玩派用户协议");
        bundle.putInt("contentType",1);
        bundle.putBoolean("isDetail",false);
        InputActivity(WebViewActivity.class,bundle);
    }
}
