// Stand-in for the Hyphenate UI kit's com.hyphenate.easeui.ui.EaseChatFragment (as the app's copy of
// the kit has it): a chat screen built in code -- title bar, the conversation's text messages in a
// list (avatar and bubble per row), an input and a send button -- over the EMClient stand-in. The
// conversation comes from the "huanxin_bean" argument (HuanXinBean: chatType 1 单聊 / 2 群聊, userId,
// userNick).
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.HuanXinBean;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends EaseBaseFragment implements EMMessageListener {

    public interface EaseChatFragmentHelper {
        /** 发送前设置消息扩展属性 */
        void onSetMessageAttributes(EMMessage message);

        /** 标题栏右侧按钮 */
        void onEnterToChatDetails();

        /** userType 为 "发送"（自己的消息）或 "接收" */
        void onAvatarClick(String username, String userType);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /**
         * This is never called here, because this chat screen has no extend menu.
         */
        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    /** 1 单聊，2 群聊 */
    protected int chatType = 1;
    protected String toChatUsername;
    protected String talkingName;
    protected ListView listView;
    protected EditText inputView;
    private Button sendButton;
    private EaseChatFragmentHelper chatFragmentHelper;
    private EaseCustomChatRowProvider customChatRowProvider;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private final MessageAdapter adapter = new MessageAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(context);
        root.addView(titleBar);
        listView = new ListView(context);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bottom = new LinearLayout(context);
        inputView = new EditText(context);
        bottom.addView(inputView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        bottom.addView(sendButton);
        root.addView(bottom);
        return root;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        HuanXinBean bean = args == null ? null : (HuanXinBean) args.getSerializable("huanxin_bean");
        if (bean != null) {
            chatType = bean.getChatType();
            toChatUsername = bean.getUserId();
            talkingName = bean.getUserNick();
        }
    }

    @Override
    protected void setUpView() {
        titleBar.setTitle(talkingName);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onEnterToChatDetails();
                }
            }
        });
        listView.setAdapter(adapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputView.getText().toString().trim());
            }
        });
        registerExtendMenuItem();
        refresh();
    }

    /** 本替身没有扩展菜单 */
    protected void registerExtendMenuItem() {
    }

    public void setChatFragmentListener(EaseChatFragmentHelper helper) {
        chatFragmentHelper = helper;
        customChatRowProvider = helper == null ? null : helper.onSetCustomChatRowProvider();
        adapter.notifyDataSetChanged();
    }

    /** 在输入框中加入 @用户名 */
    protected void inputAtUsername(String username) {
        inputView.append("@" + username + " ");
    }

    protected void sendTextMessage(String content) {
        if (content.length() == 0) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        inputView.setText("");
        refresh();
    }

    private void refresh() {
        // Every message of the conversation is shown at once here, unlike the kit, which loads a
        // page of messages and fetches older ones on pull-down.
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        if (listView != null && !messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        if (listView != null) {
            refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        for (EMMessage message : list) {
            String id = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
            if (id != null && id.equals(toChatUsername)) {
                // refresh touches views directly. That works only because the EMChatManager stub
                // posts this callback to the main thread, whereas the SDK calls it from a
                // background thread.
                refresh();
                return;
            }
        }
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
    public void onMessageChanged(EMMessage message, Object change) {
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = getItem(position);
            if (customChatRowProvider != null) {
                EaseChatRow row = customChatRowProvider.getCustomChatRow(message, position, this);
                if (row != null) {
                    return row;
                }
            }
            Context context = parent.getContext();
            final String from = message.getFrom();
            final boolean mine = from != null && from.equals(EMClient.getInstance().getCurrentUser());
            LinearLayout row = new LinearLayout(context);
            ImageView avatar = new ImageView(context);
            avatar.setBackgroundColor(Color.LTGRAY);
            int size = (int) (40 * context.getResources().getDisplayMetrics().density);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            TextView bubble = new TextView(context);
            String text = message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
            bubble.setText(message.getStringAttribute("nikeName", from) + ": " + text);
            row.addView(bubble, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (chatFragmentHelper != null) {
                final EaseChatFragmentHelper helper = chatFragmentHelper;
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.onAvatarClick(from, mine ? "发送" : "接收");
                    }
                });
                avatar.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        helper.onAvatarLongClick(from);
                        return true;
                    }
                });
                bubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The returned value is ignored in this stub, so no default bubble action
                        // follows a false, as it would in the kit.
                        helper.onMessageBubbleClick(message);
                    }
                });
                bubble.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        helper.onMessageBubbleLongClick(message);
                        return true;
                    }
                });
            }
            return row;
        }
    }
}
