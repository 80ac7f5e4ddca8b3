// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMChatManager: messages go through a
// process-wide in-memory store instead of a server. A message sent by A lands in A's conversation and
// in the receiver's (B's, or every group member's); the receiver's message listeners are called on the
// main thread when the receiver is the logged-in user, otherwise when the receiver next logs in.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
    private final Map<String, List<EMMessage>> pending = new HashMap<String, List<EMMessage>>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** 会话都在内存中，无需加载 */
    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String username) {
        return of(EMClient.getInstance().getCurrentUser()).get(username);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(of(EMClient.getInstance().getCurrentUser()));
    }

    /**
     * The deleteMessages flag is ignored in this stub, whereas the SDK uses it to decide whether
     * the stored messages are deleted as well.
     */
    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        return of(EMClient.getInstance().getCurrentUser()).remove(username) != null;
    }

    /**
     * Delivery here is immediate and never fails, unlike the SDK, which sends in the background
     * and reports the outcome through the message's status callback.
     */
    public void sendMessage(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        List<String> receivers = new ArrayList<String>();
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(to);
            if (group != null) {
                receivers.addAll(group.getMembers());
            }
        } else {
            receivers.add(to);
        }
        boolean toCurrent = false;
        synchronized (this) {
            conversation(from, to).add(message);
            for (String receiver : receivers) {
                if (receiver == null || receiver.equals(from)) {
                    continue;
                }
                String conversationId = message.getChatType() == EMMessage.ChatType.GroupChat ? to : from;
                conversation(receiver, conversationId).add(message);
                if (receiver.equals(EMClient.getInstance().getCurrentUser())) {
                    toCurrent = true;
                } else {
                    List<EMMessage> queue = pending.get(receiver);
                    if (queue == null) {
                        queue = new ArrayList<EMMessage>();
                        pending.put(receiver, queue);
                    }
                    queue.add(message);
                }
            }
        }
        if (toCurrent) {
            notifyReceived(Collections.singletonList(message));
        }
    }

    /** 用户登录后补发其离线时收到的消息 */
    void deliverPending(String user) {
        List<EMMessage> queue;
        synchronized (this) {
            queue = pending.remove(user);
        }
        if (queue != null) {
            notifyReceived(queue);
        }
    }

    private void notifyReceived(final List<EMMessage> messages) {
        // Listeners run on the main thread in this stub, whereas the SDK calls onMessageReceived
        // on a background thread, so app code that touches views there must post to the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(messages);
                }
            }
        });
    }

    private Map<String, EMConversation> of(String user) {
        Map<String, EMConversation> map = conversations.get(user);
        if (map == null) {
            map = new LinkedHashMap<String, EMConversation>();
            conversations.put(user, map);
        }
        return map;
    }

    private EMConversation conversation(String user, String id) {
        Map<String, EMConversation> map = of(user);
        EMConversation conversation = map.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            map.put(id, conversation);
        }
        return conversation;
    }
}
