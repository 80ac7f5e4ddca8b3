/*
 * Serializable holder for one chat partner's id, nickname, avatar and store flag, with plain
 * getters and setters and no checks.
 */
package com.hyphenate.easeui.domain;

import java.io.Serializable;

/**
 * 会话对方（用户或店铺）的显示信息，按用户id或群组id缓存
 */
public class EaseUserInfo implements Serializable {
    private String userId;
    private String nick;
    private String avatar;
    /**
     * Stored as text rather than a boolean, so any check must compare the string; it is null when
     * never set.
     */
    private String isBehalfStore;//"1" 为店铺

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getIsBehalfStore() {
        return isBehalfStore;
    }

    public void setIsBehalfStore(String isBehalfStore) {
        this.isBehalfStore = isBehalfStore;
    }
}
