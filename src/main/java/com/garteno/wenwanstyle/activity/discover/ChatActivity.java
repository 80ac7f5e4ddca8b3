/*
 * Hosts a ChatFragment in R.id.container and passes the opening intent's extras to it unchanged as
 * its arguments. Whatever keys the caller puts in the intent reach the fragment; when there are no
 * extras, the fragment gets null arguments.
 */
package com.garteno.wenwanstyle.activity.discover;

import android.os.Bundle;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.fragment.discover.ChatFragment;

/**
 * 聊天页面：单聊（对方用户id）或群聊（群组id），由 ChatFragment 显示；打开时传来的
 * "huanxin_bean"（HuanXinBean）原样交给它
 */
public class ChatActivity extends BaseActivity {
    private ChatFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_chat);
        // ChatFragment 自带标题栏
        hideTopBar();
        chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }
}
