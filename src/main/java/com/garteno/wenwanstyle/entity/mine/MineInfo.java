/*
 * Holds 24 user and order values, all as strings, with one private field and a matching getter and
 * setter for each, and no other logic. Every field starts as the empty string, so a fresh or
 * partly filled instance returns "" rather than null from any getter. Setters store whatever they
 * are given, including null. Because the class is Serializable and has only String fields, a whole
 * instance can be passed through Java serialization. Status, flag and count values are all text,
 * so callers that compare or add them must work with strings or parse them first.
 */
package com.garteno.wenwanstyle.entity.mine;

import java.io.Serializable;

/**
 * 我的首页
 */
public class MineInfo implements Serializable {
    /**
     * Kept as a String, not an int, so a status check has to compare text such as "0" or "-1". Any
     * other text, or null, is stored without complaint.
     */
    private String serverStatus = ""; //: 审核状态-1未审核 0审核通过 1未通过不通过
    private String picUrl = "";//: 头像地址
    private String nickname = "";//: 昵称
    private String rankName = "";//: 排名
    private String fansNum = "";//: 粉丝数量
    /**
     * Held as a string rather than a boolean. No value is checked on set, so any text can be
     * stored here.
     */
    private String hasInfo = "";//: 是否有资料
    private String voucherNum = "";//: 代金券
    private String unPostStatus = "";//: 待收货是否有未读,显示小圆点
    private String level = "";//: 会员等级排名
    private String unAcceptStatus = "";//: 待发货是否有未读,显示小圆点
    private String integralNum = "";//: 我的积分
    private String hasGoods = "";//: 是否添加商品
    private String watchNum = "";//: 关注数量
    private String levelName = "";//: 等级名称
    private String unPayStatus = "";//: 代付款是否有未读,显示小圆点
    private String bankCardNum = "";//: 银行卡
    /**
     * Starts as "", so an instance whose setter was never called reads the same as one that was
     * explicitly given an empty id.
     */
    private String storeId = "";//: 店铺Id,为空则表示没有认证.
    /**
     * Despite the is- prefix this is a String, not a boolean, so its accessors are getIsRegister
     * and setIsRegister, and callers compare text codes.
     */
    private String isRegister = "";//: 认证状态 0: 未认证, 1: 未通过,  2: 已通过

    private String unCommentStatus = "";//: 待评论是否有未读,显示小圆点
    private String unCommentNum = "";//: 评论数量

    public String getServerNum() {
        return serverNum;
    }

    /**
     * Like every setter in this class, it stores the argument as given, with no null or format
     * check. Passing null replaces the empty default, and the getter then returns null.
     */
    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    /**
     * Declared among the accessors rather than with the other fields. Its placement has no effect,
     * because every method of the class can see it and its initializer is a constant.
     */
    private String serverNum = "";

    public String getUnPostNum() {
        return unPostNum;
    }

    public void setUnPostNum(String unPostNum) {
        this.unPostNum = unPostNum;
    }

    public String getUnAcceptNum() {
        return unAcceptNum;
    }

    public void setUnAcceptNum(String unAcceptNum) {
        this.unAcceptNum = unAcceptNum;
    }

    public String getUnPayNum() {
        return unPayNum;
    }

    public void setUnPayNum(String unPayNum) {
        this.unPayNum = unPayNum;
    }

    /**
     * These three counts are strings like the rest. Summing them needs parsing first, and the
     * empty default would make Integer.parseInt throw NumberFormatException.
     */
    private String unPostNum = "";//: 待收货数量
    private String unAcceptNum = "";//: 待发货数量
    private String unPayNum = "";//: 待付款数量

    public String getUnCommentStatus() {
        return unCommentStatus;
    }

    public void setUnCommentStatus(String unCommentStatus) {
        this.unCommentStatus = unCommentStatus;
    }

    public String getUnCommentNum() {
        return unCommentNum;
    }

    public void setUnCommentNum(String unCommentNum) {
        this.unCommentNum = unCommentNum;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }

    public String getServerStatus() {
        return serverStatus;
    }

    public void setServerStatus(String serverStatus) {
        this.serverStatus = serverStatus;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getHasInfo() {
        return hasInfo;
    }

    public void setHasInfo(String hasInfo) {
        this.hasInfo = hasInfo;
    }

    public String getVoucherNum() {
        return voucherNum;
    }

    public void setVoucherNum(String voucherNum) {
        this.voucherNum = voucherNum;
    }

    public String getUnPostStatus() {
        return unPostStatus;
    }

    public void setUnPostStatus(String unPostStatus) {
        this.unPostStatus = unPostStatus;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getUnAcceptStatus() {
        return unAcceptStatus;
    }

    public void setUnAcceptStatus(String unAcceptStatus) {
        this.unAcceptStatus = unAcceptStatus;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public String getHasGoods() {
        return hasGoods;
    }

    public void setHasGoods(String hasGoods) {
        this.hasGoods = hasGoods;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getUnPayStatus() {
        return unPayStatus;
    }

    public void setUnPayStatus(String unPayStatus) {
        this.unPayStatus = unPayStatus;
    }
}
