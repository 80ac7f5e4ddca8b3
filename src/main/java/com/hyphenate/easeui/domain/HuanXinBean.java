/*
 * Serializable bag holding both sides of a conversation so it can travel in a Bundle as one
 * object. One side is the partner's id, nickname, avatar and identity; the other is the current
 * user's id and store details. Getters and setters are plain, with no validation and no defaults
 * beyond Java's. Because the class is Serializable, every field has to stay serializable, or
 * writing the Bundle fails.
 */
package com.hyphenate.easeui.domain;

import java.io.Serializable;

/**
 * 打开聊天界面时传入的会话信息（Bundle 中的 "huanxin_bean"）
 */
public class HuanXinBean implements Serializable {
    /**
     * An int, unlike isBehalfStore, which is a string; its default of 0 matches neither described
     * chat type.
     */
    private int chatType;//1 单聊，2 群聊
    private String userId;//对方用户id或群组id
    private String userNick;//对方昵称或店铺名
    private String headImagePath;//对方头像
    private String isBehalfStore;//"0" 用户身份，"1" 店铺身份
    private String myUserid;//当前用户id
    private String storeName;//当前用户的店铺名
    private String storeLogo;//当前用户的店铺logo

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getHeadImagePath() {
        return headImagePath;
    }

    public void setHeadImagePath(String headImagePath) {
        this.headImagePath = headImagePath;
    }

    public String getIsBehalfStore() {
        return isBehalfStore;
    }

    public void setIsBehalfStore(String isBehalfStore) {
        this.isBehalfStore = isBehalfStore;
    }

    public String getMyUserid() {
        return myUserid;
    }

    public void setMyUserid(String myUserid) {
        this.myUserid = myUserid;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }
}
