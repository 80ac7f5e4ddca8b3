/*
 * Holds five string values, each with a plain getter and setter, and no logic beyond storing and
 * returning them.
 */
package com.garteno.wenwanstyle.entity.mine;

/**
 * 我的钱包
 */
public class MyWalletBean {
    /**
     * Unlike waitTx, the first four fields have no initializer and start as null. Their getters
     * return null until set, while getWaitTx returns "" by default, so readers must handle both
     * null and empty.
     */
    private String enableWdAmt;//: *  可提现
    private String storeExpenditure;//: *  累计支出
    private String dealingPrice;//: *  交易额
    private String storeIncome;//: *  月收入
    private String waitTx = "";//: *  待提现

    public String getWaitTx() {
        return waitTx;
    }

    public void setWaitTx(String waitTx) {
        this.waitTx = waitTx;
    }

    public String getEnableWdAmt() {
        return enableWdAmt;
    }

    public void setEnableWdAmt(String enableWdAmt) {
        this.enableWdAmt = enableWdAmt;
    }

    public String getStoreExpenditure() {
        return storeExpenditure;
    }

    public void setStoreExpenditure(String storeExpenditure) {
        this.storeExpenditure = storeExpenditure;
    }

    public String getDealingPrice() {
        return dealingPrice;
    }

    public void setDealingPrice(String dealingPrice) {
        this.dealingPrice = dealingPrice;
    }

    public String getStoreIncome() {
        return storeIncome;
    }

    public void setStoreIncome(String storeIncome) {
        this.storeIncome = storeIncome;
    }
}
