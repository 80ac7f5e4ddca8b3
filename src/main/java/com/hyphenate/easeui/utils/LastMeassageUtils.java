package com.hyphenate.easeui.utils;

import android.support.annotation.NonNull;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUserInfo;
import com.hyphenate.easeui.utils.cache.HuanxinCacheManger;

import java.util.List;

/**
 * Eager singleton; getInstants always returns the same instance.
 */
public class LastMeassageUtils {
    private static LastMeassageUtils mLastMeassageUtils = new LastMeassageUtils();

    private LastMeassageUtils() {

    }

    public static LastMeassageUtils getInstants() {
        return mLastMeassageUtils;
    }

    /**
     * 获取环信对话列表最后一条消息的发送者信息。若最后一条消息是自己发的，则取会话中第一条他人发送的消息并缓存，
     * 找不到时从缓存中读取
     * @param conversation   群对话或个人对话
     * @param cacheManger    缓存工具
     * @param userid         当前用户id
     * @return     返回封装的发送者信息
     */
    public EaseUserInfo getLastMeassage(EMConversation conversation,HuanxinCacheManger cacheManger , String userid) {
        EaseUserInfo info;
        // Assumes the conversation has a last message; an empty conversation throws here.
        EMMessage lastMessage = conversation.getLastMessage();
        String fromid = lastMessage.getFrom();
        String username = conversation.getUserName();
        // Group is looked up even for one-to-one chats, where it may be null; the conversation
        // user name is then used as the cache key.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(username);
        String cacheKey = group != null ? group.getGroupId() : username;
        // If the newest message is the current user's, search from the oldest message for the
        // first one sent by someone else.
        if (fromid.equals(userid)){
            List<EMMessage> mlist = conversation.getAllMessages();
            for (int i=0 ;i < mlist.size(); i ++ ){
                EMMessage e = mlist.get(i);
                if (!e.getFrom().equals(userid)){
                    info = getEaseUserInfo(e);
                    // Caches that sender under the cache key so it can be reused when no other
                    // sender is found.
                    cacheManger.put(cacheKey,info);
                    return info;
                }
            }
        }else {
            info = getEaseUserInfo(lastMessage);
            return info;
        }
        // Reached only when every message is from the current user; may return null if nothing was
        // cached.
        info = (EaseUserInfo) cacheManger.get(cacheKey);
        return info;
    }

    @NonNull
    private EaseUserInfo getEaseUserInfo(EMMessage lastMessage) {
        EaseUserInfo info = new EaseUserInfo();
        // 缺少的属性（如没有头像时的 headImagePath）留空，其余照样取出
        info.setIsBehalfStore(lastMessage.getStringAttribute("isBehalfStore", null));
        info.setNick(lastMessage.getStringAttribute("nikeName", null));
        info.setAvatar(lastMessage.getStringAttribute("headImagePath", null));
        return info;
    }

}
