/*
 * Holds one order as a mutable bean: each field has a plain getter and setter, and there is no
 * other logic. Status and type are ints. Goods counts, weight and money stay as text, so callers
 * convert them when they need numbers. Being Serializable, a whole order can be written and read
 * back by Java serialization.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * One order in the order lists (and the order_to_pay_fou result).
 * orderType 3 is a prepay order. Money, refundStatus, isGoToPay and surplusNum are numeric
 * text that callers parse with Double.parseDouble; isGoToPay and surplusNum may be empty.
 */
public class OrderListInfo implements Serializable {

    private String orderCode;
    /**
     * An int field defaults to 0, so an order whose status was never set reads as status 0.
     */
    private int orderStatus;
    /**
     * Also 0 when never set, so an unset order never reads as the prepay type 3.
     */
    private int orderType;
    private String createTime;
    /**
     * Text, not a number: a count must be parsed before doing arithmetic on it.
     */
    private String containGoodsNum;
    private String containGoodsWeight;
    /**
     * Parsed as a double, for example "12.50" gives 12.5, so sums of money carry floating-point
     * rounding.
     */
    private String orderMoney;
    private String realPayMoney;
    /**
     * Check for "" before parsing, because Double.parseDouble("") throws NumberFormatException.
     */
    private String isGoToPay;
    private String refundStatus;
    private String rejectReason;
    /**
     * The same empty-string check applies here before Double.parseDouble.
     */
    private String surplusNum;
    /**
     * Text like the other counts; a String default of null reaches callers if the value was never
     * set.
     */
    private String totalNum;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContainGoodsNum() {
        return containGoodsNum;
    }

    public void setContainGoodsNum(String containGoodsNum) {
        this.containGoodsNum = containGoodsNum;
    }

    public String getContainGoodsWeight() {
        return containGoodsWeight;
    }

    public void setContainGoodsWeight(String containGoodsWeight) {
        this.containGoodsWeight = containGoodsWeight;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getRealPayMoney() {
        return realPayMoney;
    }

    public void setRealPayMoney(String realPayMoney) {
        this.realPayMoney = realPayMoney;
    }

    public String getIsGoToPay() {
        return isGoToPay;
    }

    public void setIsGoToPay(String isGoToPay) {
        this.isGoToPay = isGoToPay;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(String surplusNum) {
        this.surplusNum = surplusNum;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }
}
