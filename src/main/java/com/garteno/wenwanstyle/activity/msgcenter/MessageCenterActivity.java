package com.garteno.wenwanstyle.activity.msgcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.base.BaseActivity;
import com.garteno.wenwanstyle.entity.home.SystemInfoEntity;
import com.garteno.wenwanstyle.entity.home.SystemInfoItem;
import com.garteno.wenwanstyle.entity.login.StringEntity;
import com.garteno.wenwanstyle.fragment.discover.MessageConversationListFragment;
import com.garteno.wenwanstyle.http.BaseEntity;
import com.garteno.wenwanstyle.http.NetManager;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/***
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity {

    /**
     * Holds the conversation fragment, which getResult adds once the unread count arrives.
     */
    @ViewInject(R.id.container)
    private FrameLayout center_msgList;

    private MessageConversationListFragment chatFragment;
    View view;
    /**
     * 当前登录用户 ID
     */
    private String userId;
    private SystemInfoItem datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_msgcent);
        setTitleName("消息中心");
    }

    /**
     * Requests run only when a logged-in user with an id exists; otherwise the screen stays
     * without a fragment.
     */
    private void addData() {
        if(App.getInstance().getInfo() != null && App.getInstance().getInfo().getUserid()!= null){
        	userId = App.getInstance().getInfo().getUserid();
        	doWork(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen repeats the request chain and adds
        // another fragment to the container.
        addData();
        // Adds the chat listener on each resume; nothing here removes it.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Only a new chat message refreshes the list; command, ack and change events are ignored.
     */
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            refreshUIWithMessage();
            runOnUiThread(new Runnable() {
                public void run() {
                    center_msgList.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {

        }
    };

    private void refreshUIWithMessage() {
        runOnUiThread(new Runnable() {
            public void run() {
                // 刷新UI
                if (chatFragment != null) {

                    // chatFragment is null until the unread count reply creates it, so messages
                    // that arrive earlier are not shown.
                    chatFragment.refresh();
                }
            }
        });
    }


    /**
     * Second step of the chain: fetches the unread system-message count for the given user.
     */
    private void doWork(boolean isShow, String userId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userId);
        NetManager.doNetWork(MessageCenterActivity.this, "app/main/getUserNoReadSystemInfoCount", StringEntity.class, params, this, 1, isShow);
    }

    /**
     * First step: fetches only the newest system message (page 1, size 1).
     */
    private void doWork(boolean isShow) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("currentPage", 1 + "");
        params.addBodyParameter("pageNum", 1 + "");
        params.addBodyParameter("userid", App.getInstance().getInfo().getUserid());
        NetManager.doNetWork(MessageCenterActivity.this, "app/main/getSystemInfoList", SystemInfoEntity.class, params, this, 1, isShow);


    }
    @Override
    public void getResult(BaseEntity entity) {
        super.getResult(entity);
        if (entity.getStatus() == 0) {
            if (entity instanceof SystemInfoEntity) {
                // Chains the count request after the list reply, so datas is set before the
                // StringEntity reply builds the fragment.
                doWork(true, userId);
                List<SystemInfoItem> dataList=((SystemInfoEntity) entity).getData().getDataList();
                // An empty list leaves datas as it was, null on first load, and that is passed to
                // the fragment.
                if(dataList.size()>0){
                    datas = dataList.get(0);
                }
            }
            if (entity instanceof StringEntity) {
                String data = ((StringEntity) entity).getData();
                chatFragment = new MessageConversationListFragment();
                Bundle bd = new Bundle();
                bd.putSerializable("datas", datas);
                // "datas" carries the newest system message and "data" the unread count string.
                bd.putString("data", data);
                chatFragment.setArguments(bd);
                getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
                refreshUIWithMessage();
            }
        } else
            showToast(entity.getMsg());
    }
}
