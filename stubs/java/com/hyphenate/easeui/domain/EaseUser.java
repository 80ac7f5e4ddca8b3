// Stand-in for the Hyphenate UI kit's com.hyphenate.easeui.domain.EaseUser: a chat contact (user id,
// nick, avatar) and the initial letter the contact list sorts by.
package com.hyphenate.easeui.domain;

import com.garteno.wenwanstyle.fragment.discover.ChineseToEnglish;

public class EaseUser {
    private final String userId;
    private String nick;
    private String avatar;

    public EaseUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** 昵称（无昵称取用户id）首字母的大写，汉字取拼音首字母（app 的 ChineseToEnglish），其他为"#" */
    public String getInitialLetter() {
        String name = nick != null && nick.length() > 0 ? nick : userId;
        char c = name == null || name.length() == 0 ? '#' : ChineseToEnglish.getPinYinHeadChar(name.substring(0, 1)).charAt(0);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
