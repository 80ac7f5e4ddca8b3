// Stand-in for the Hyphenate UI kit's com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider:
// lets the app supply its own rows for chat messages.
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    /** 返回null时使用默认的消息行 */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
