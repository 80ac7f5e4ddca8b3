/*
 * Lists the current user's conversations that hold at least one message, each with a name, an
 * avatar and the text of its last message, and opens a chat screen when a row is tapped. setUpView
 * fills conversationList and hands that same list object to the adapter, so refresh only has to
 * reload the list and notify the adapter. The list reloads on resume, when the fragment is shown
 * again, and on every message received while resumed. The message listener is added in onResume
 * and removed in onPause. Row binding and openChat both take the name and avatar from getUserInfo,
 * which picks its source by whether the conversation id is a known group.
 */
package com.garteno.wenwanstyle.fragment.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garteno.wenwanstyle.App;
import com.garteno.wenwanstyle.Constant;
import com.garteno.wenwanstyle.Huanxin.HuanxinHelper;
import com.garteno.wenwanstyle.R;
import com.garteno.wenwanstyle.activity.discover.ChatActivity;
import com.garteno.wenwanstyle.base.BaseCommonAdapter;
import com.garteno.wenwanstyle.base.ViewHolder;
import com.garteno.wenwanstyle.utils.ImageLoaderOptionUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.EaseUserInfo;
import com.hyphenate.easeui.domain.HuanXinBean;
import com.hyphenate.easeui.ui.EaseBaseFragment;
import com.hyphenate.easeui.utils.LastMeassageUtils;
import com.hyphenate.easeui.utils.cache.HuanxinCacheManger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 【发现】-右边-消息：当前用户的会话（单聊与群聊）与最后一条消息，点开进入聊天
 */
public class ConversationListFragment extends EaseBaseFragment implements EMMessageListener {
    protected ListView listView;
    /**
     * The adapter holds this exact list, so loadConversationList refills it in place rather than
     * replacing it, and notifyDataSetChanged is enough to show the new rows.
     */
    protected List<EMConversation> conversationList = new ArrayList<>();
    private BaseCommonAdapter<EMConversation> adapter;
    /**
     * 群聊对方（店铺或用户）的昵称头像，打开聊天的页面按群组id存进去
     */
    private HuanxinCacheManger cacheManger;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_conversation_list, container, false);
    }

    @Override
    protected void initView() {
        // getView() is only non-null after onCreateView has returned the inflated layout, so this
        // must run after it.
        listView = (ListView) getView().findViewById(R.id.list);
        cacheManger = new HuanxinCacheManger(getActivity());
    }

    @Override
    protected void setUpView() {
        // Loaded before the adapter is built, so the first bind already has rows.
        loadConversationList();
        adapter = new BaseCommonAdapter<EMConversation>(getActivity(), conversationList, R.layout.item_conversation) {
            @Override
            public void convert(ViewHolder helper, EMConversation item, int position) {
                super.convert(helper, item, position);
                EaseUserInfo info = getUserInfo(item);
                // Falls back to the conversation id when there is no info or the info has no
                // nickname.
                helper.setData(R.id.name, info != null && info.getNick() != null ? info.getNick() : item.getUserName());
                helper.setHttpImage(R.id.avatar, info == null ? null : info.getAvatar(), ImageLoaderOptionUtil.getDefaultHead());
                // Never null here, because loadConversationList keeps only conversations that have
                // a last message; any body other than text shows as an empty line.
                EMMessage last = item.getLastMessage();
                helper.setData(R.id.message, last.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The instanceof check keeps taps on anything that is not a conversation from
                // doing anything.
                Object item = listView.getItemAtPosition(position);
                if (item instanceof EMConversation) {
                    openChat((EMConversation) item);
                }
            }
        });
    }

    /**
     * 有消息的会话
     */
    private void loadConversationList() {
        // Clearing first keeps repeated refreshes from adding the same conversation twice.
        conversationList.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations without messages are skipped, which is also what lets convert call
            // getLastMessage without a null check.
            if (conversation.getLastMessage() != null) {
                conversationList.add(conversation);
            }
        }
    }

    public void refresh() {
        // adapter stays null until setUpView has run, so a refresh before then does nothing;
        // setUpView loads the list itself.
        if (adapter != null) {
            loadConversationList();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 群聊取消息里带的发送者信息（LastMeassageUtils），单聊取好友列表里的昵称头像，
     * 不是已知好友时取对方最近一条消息带的昵称头像（ChatFragment 设置的扩展属性）
     */
    private EaseUserInfo getUserInfo(EMConversation conversation) {
        String username = conversation.getUserName();
        // A conversation id that matches a group known to the group manager is a group chat; any
        // other id is a single chat.
        if (EMClient.getInstance().groupManager().getGroup(username) != null) {
            // The group result may be null, and both callers check for that.
            return LastMeassageUtils.getInstants().getLastMeassage(conversation, cacheManger,
                    EMClient.getInstance().getCurrentUser());
        }
        Map<String, EaseUser> contacts = HuanxinHelper.getInstance().getContactList();
        // The contact list itself may be null, which is treated like an unknown contact.
        EaseUser user = contacts == null ? null : contacts.get(username);
        if (user == null) {
            user = new EaseUser(username);
            // Every message from the other side overwrites nick and avatar, so the last such
            // message wins, even when it lacks the attribute. Example: "A" and then a message with
            // no "nikeName" leaves nick null, and the row then shows the username.
            for (EMMessage message : conversation.getAllMessages()) {
                if (username.equals(message.getFrom())) {
                    user.setNick(message.getStringAttribute("nikeName", null));
                    user.setAvatar(message.getStringAttribute("headImagePath", null));
                }
            }
        }
        // Single-chat info carries only id, nick and avatar; isBehalfStore is left unset, and
        // openChat reads it only for groups.
        EaseUserInfo info = new EaseUserInfo();
        info.setUserId(username);
        info.setNick(user.getNick());
        info.setAvatar(user.getAvatar());
        return info;
    }

    /**
     * 与打开聊天的页面传同样的 HuanXinBean：群聊时对方是店铺则自己以用户身份（"0"）说话，否则以店铺身份（"1"）
     */
    private void openChat(EMConversation conversation) {
        String username = conversation.getUserName();
        EaseUserInfo info = getUserInfo(conversation);
        HuanXinBean huanXinBean = new HuanXinBean();
        huanXinBean.setUserId(username);
        huanXinBean.setUserNick(info != null && info.getNick() != null ? info.getNick() : username);
        huanXinBean.setHeadImagePath(info == null ? null : info.getAvatar());
        // getInfo() is dereferenced here, so a user must be logged in before a row is tapped.
        huanXinBean.setMyUserid(App.getInstance().getInfo().getUserid());
        if (EMClient.getInstance().groupManager().getGroup(username) != null) {
            huanXinBean.setChatType(Constant.CHATTYPE_GROUP);
            // Traced: no info gives "0"; the other side speaking as a store ("1") gives "0"; any
            // other value, null included, gives "1".
            huanXinBean.setIsBehalfStore(info == null || "1".equals(info.getIsBehalfStore()) ? "0" : "1");
            huanXinBean.setStoreName(App.getInstance().getInfo().getStoreName());
            huanXinBean.setStoreLogo(App.getInstance().getInfo().getStoreLogo());
        } else {
            huanXinBean.setChatType(Constant.CHATTYPE_SINGLE);
            // A single chat always speaks as the user ("0"), and no store name or logo is set.
            huanXinBean.setIsBehalfStore("0");
        }
        Bundle bd = new Bundle();
        // The bean travels in the bundle as a Serializable under "huanxin_bean".
        bd.putSerializable("huanxin_bean", huanXinBean);
        InputActivity(ChatActivity.class, bd);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed; onPause removes the listener again, so no callbacks reach
        // a paused fragment.
        EMClient.getInstance().chatManager().addMessageListener(this);
        // Picks up any messages that arrived while the fragment was paused.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the list is reloaded here when the
        // fragment becomes visible.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // The SDK calls this off the UI thread, and the adapter must be notified on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                refresh();
            }
        });
    }

    /**
     * Commands, read and delivery acks and message changes leave the list as it is; only new
     * messages reload it.
     */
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
}
