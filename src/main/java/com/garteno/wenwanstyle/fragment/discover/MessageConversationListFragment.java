/*
 * Puts a system-message header row above the chat conversation list and keeps its unread badge
 * current. setUpView inflates the header, fills it from the fragment arguments and adds it to
 * listView before the parent's setup runs. Tapping the header opens the system message list for a
 * result. onActivityResult then passes any returned count to setUnread, which changes the same
 * headView as the first setup did.
 */
package com.garteno.wenwanstyle.fragment.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.msgcenter.SystemMessageListActivity;
import com.garteno.wenwanstyle.entity.home.SystemInfoItem;

/**
 * 消息中心的列表：第一行是系统消息（最新一条与未读数），下面是聊天会话。
 * 参数 "datas" 为最新的系统消息（可为空），"data" 为未读系统消息数
 */
public class MessageConversationListFragment extends ConversationListFragment {
    private View headView;

    @Override
    protected void setUpView() {
        // 头部要在设置 adapter 之前加入
        headView = View.inflate(getActivity(), R.layout.ac_message_head, null);
        SystemInfoItem datas = (SystemInfoItem) getArguments().getSerializable("datas");
        ((TextView) headView.findViewById(R.id.messege_title)).setText("系统消息");
        if (datas != null) {
            ((TextView) headView.findViewById(R.id.message_info)).setText(datas.getMessageContent());
            ((TextView) headView.findViewById(R.id.h_message_time)).setText(datas.getSendTime());
        }
        // setUnread reads headView, so it can only run after the inflate above.
        setUnread(getArguments().getString("data"));
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult never checks request code 1, so any result that carries "data"
                // updates the badge.
                startActivityForResult(new Intent(getActivity(), SystemMessageListActivity.class), 1);
            }
        });
        listView.addHeaderView(headView);
        super.setUpView();
    }

    /**
     * 未读数为空或 "0" 时不显示未读标记
     */
    private void setUnread(String data) {
        // Only the exact strings null, "" and "0" hide the badge, so "3" shows it and so does
        // "00".
        boolean hasUnread = data != null && !data.equals("") && !data.equals("0");
        headView.findViewById(R.id.unread_msg_number).setVisibility(hasUnread ? View.VISIBLE : View.GONE);
    }

    /**
     * 系统消息列表返回时带回最新的未读数（"data"）
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the result has no "data" extra, for example when the list was left without setting a
        // result, the badge stays as it was.
        if (data != null && data.hasExtra("data")) {
            setUnread(data.getStringExtra("data"));
        }
    }
}
