/*
 * Holds one score-coupon record as a set of text values. Each field is a String that stays null
 * until its setter is called, and each getter returns exactly the reference last stored. No setter
 * parses, trims or checks its argument, so amounts and counts such as needScore, couponMoney or
 * totalNum come in and go out as text, and any arithmetic on them must parse them first. Because
 * it is Serializable and holds only String fields, a whole instance can go through Java object
 * serialization.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * Equality and hashing are inherited from Object, so two instances with the same field values are
 * still unequal unless they are the same object.
 */
public class ScoreCouponBean implements Serializable{
    private String creator;
    private String flag;
    private String needScore;
    private String realDays;
    /**
     * surplusNum and totalNum are independent strings, and nothing here keeps one at or below the
     * other, so any such rule must be checked where they are used.
     */
    private String surplusNum;
    private String websiteNode;
    private String totalNum;
    private String createTime;
    private String couponMoney;
    private String kindName;
    private String id;
    private String couponFrom;
    private String status;
    private String leastOrderMoney;//满多少钱使用
    private String limitNumber;//兑换限制
    /**
     * limitNumber and surplusExchangeNumber are stored separately, and no setter derives one from
     * the other.
     */
    private String surplusExchangeNumber;//兑换 剩余次数

    /**
     * The value comes back as raw text, so comparing it with an order amount means parsing it
     * first, and a null or blank value passed to a parser such as Integer.parseInt throws
     * NumberFormatException.
     */
    public String getLeastOrderMoney() {
        return leastOrderMoney;
    }

    public void setLeastOrderMoney(String leastOrderMoney) {
        this.leastOrderMoney = leastOrderMoney;
    }

    public String getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(String limitNumber) {
        this.limitNumber = limitNumber;
    }

    public String getSurplusExchangeNumber() {
        return surplusExchangeNumber;
    }

    public void setSurplusExchangeNumber(String surplusExchangeNumber) {
        this.surplusExchangeNumber = surplusExchangeNumber;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setNeedScore(String needScore) {
        this.needScore = needScore;
    }

    public void setRealDays(String realDays) {
        this.realDays = realDays;
    }

    public void setSurplusNum(String surplusNum) {
        this.surplusNum = surplusNum;
    }

    public void setWebsiteNode(String websiteNode) {
        this.websiteNode = websiteNode;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCouponFrom(String couponFrom) {
        this.couponFrom = couponFrom;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreator() {
        return creator;
    }

    public String getFlag() {
        return flag;
    }

    public String getNeedScore() {
        return needScore;
    }

    public String getRealDays() {
        return realDays;
    }

    public String getSurplusNum() {
        return surplusNum;
    }

    public String getWebsiteNode() {
        return websiteNode;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public String getKindName() {
        return kindName;
    }

    public String getId() {
        return id;
    }

    public String getCouponFrom() {
        return couponFrom;
    }

    public String getStatus() {
        return status;
    }
}
