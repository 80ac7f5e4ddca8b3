// Stand-in for the Hyphenate UI kit's com.hyphenate.easeui.widget.chatrow.EaseChatRow: base view of a
// custom chat message row.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {
    /**
     * Drops message, position and adapter, unlike the UI kit's row, which keeps them.
     */
    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
    }
}
