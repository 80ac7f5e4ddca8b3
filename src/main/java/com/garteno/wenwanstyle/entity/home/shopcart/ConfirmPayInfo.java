/*
 * Holds seven string values for one payment confirmation, read and written only through plain
 * getters and setters with no checks.
 */
package com.garteno.wenwanstyle.entity.home.shopcart;

public class ConfirmPayInfo {
    /**
     * None of these fields has an initializer, so an unset one reads as null. Amounts are Strings,
     * so callers must parse them before doing arithmetic.
     */
    private String finalPrice;

    private String freightPrice;

    /**
     * modifyAfter and modifyBefore sit side by side with no link between them; nothing here
     * compares them or derives one from the other.
     */
    private String modifyAfter;

    private String modifyBefore;

    private String voucherPrice;

    private String integral;

    private String orderNumber;

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(String freightPrice) {
        this.freightPrice = freightPrice;
    }

    public String getModifyAfter() {
        return modifyAfter;
    }

    public void setModifyAfter(String modifyAfter) {
        this.modifyAfter = modifyAfter;
    }

    public String getModifyBefore() {
        return modifyBefore;
    }

    public void setModifyBefore(String modifyBefore) {
        this.modifyBefore = modifyBefore;
    }

    public String getVoucherPrice() {
        return voucherPrice;
    }

    public void setVoucherPrice(String voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
