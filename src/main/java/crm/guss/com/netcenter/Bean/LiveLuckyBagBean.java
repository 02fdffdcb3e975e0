/*
 * Holds one lucky bag record as a mutable, serializable value object. Each field has a plain
 * getter and setter with no validation, conversion or derived state, so what is read back is
 * exactly what was last set. The nested RelSubjectListBean describes one related subject entry,
 * and the outer bean keeps a list of them in relSubjectList. Both classes implement Serializable,
 * so an instance and its list entries can be written through Java object serialization as long as
 * the list implementation itself is serializable. No explicit serialVersionUID is declared, so the
 * runtime derives one from each class's structure, and adding, removing or retyping a field
 * changes it.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

public class LiveLuckyBagBean implements Serializable {

    private String id;
    private String websiteNode;
    private String relLiveBroadcast;
    private String relName;
    /**
     * type and num are primitive ints, so an unset value reads as 0 and cannot be told apart from
     * an explicit 0.
     */
    private int type;
    private int num;
    /**
     * publishDuration and the time fields below are kept as raw strings; nothing here parses or
     * checks their format, so code comparing times has to parse them itself.
     */
    private String publishDuration;
    private String comments;
    private String publishTime;
    private String awardTime;
    private String nowTime;
    private String websiteNodeName;
    private String publishStatus;
    private String awardStatus;
    /**
     * partIn is a primitive boolean, read through isPartIn per the JavaBeans naming rule, and
     * defaults to false when never set. The same-named field in LiveLuckyBagWinBean is a String
     * with getPartIn, so values cannot be copied between the two beans without conversion.
     */
    private boolean partIn;
    /**
     * partNum and winNum are strings while num above is an int, so any arithmetic or comparison
     * against num needs parsing first, which fails on null or non-numeric text.
     */
    private String partNum;
    private String winNum;
    /**
     * Stays null until setRelSubjectList is called because it is not initialised to an empty list,
     * so readers must null-check before iterating.
     */
    private List<RelSubjectListBean> relSubjectList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRelLiveBroadcast() {
        return relLiveBroadcast;
    }

    public void setRelLiveBroadcast(String relLiveBroadcast) {
        this.relLiveBroadcast = relLiveBroadcast;
    }

    public String getWebsiteNode() {
        return websiteNode;
    }

    public void setWebsiteNode(String websiteNode) {
        this.websiteNode = websiteNode;
    }

    public String getRelName() {
        return relName;
    }

    public void setRelName(String relName) {
        this.relName = relName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPublishDuration() {
        return publishDuration;
    }

    public void setPublishDuration(String publishDuration) {
        this.publishDuration = publishDuration;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getAwardTime() {
        return awardTime;
    }

    public void setAwardTime(String awardTime) {
        this.awardTime = awardTime;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getWebsiteNodeName() {
        return websiteNodeName;
    }

    public void setWebsiteNodeName(String websiteNodeName) {
        this.websiteNodeName = websiteNodeName;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getAwardStatus() {
        return awardStatus;
    }

    public void setAwardStatus(String awardStatus) {
        this.awardStatus = awardStatus;
    }

    public boolean isPartIn() {
        return partIn;
    }

    public void setPartIn(boolean partIn) {
        this.partIn = partIn;
    }

    public String getPartNum() {
        return partNum;
    }

    public void setPartNum(String partNum) {
        this.partNum = partNum;
    }

    public String getWinNum() {
        return winNum;
    }

    public void setWinNum(String winNum) {
        this.winNum = winNum;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned list are seen by
     * this bean.
     */
    public List<RelSubjectListBean> getRelSubjectList() {
        return relSubjectList;
    }

    /**
     * Stores the caller's list without copying it: later changes the caller makes to that list
     * show up here, and passing null clears the field.
     */
    public void setRelSubjectList(List<RelSubjectListBean> relSubjectList) {
        this.relSubjectList = relSubjectList;
    }

    /**
     * Static nested type, so instances need no enclosing LiveLuckyBagBean. It is a separate class
     * from the identically shaped LiveLuckyBagWinBean.RelSubjectListBean, and the two are not
     * assignable to each other.
     */
    public static class RelSubjectListBean implements Serializable{

        /**
         * All twelve fields are strings, including amount, count and day values such as
         * couponMoney, prizesNum and realDays; no numeric parsing happens here.
         */
        private String id;
        private String couponNum;
        private String couponName;
        private String couponMoney;
        private String leastOrderMoney;
        private String activeTime;
        private String realDays;
        private String prizesNum;
        private String goodsCode;
        private String goodsName;
        private String goodsLogo;
        private String wholeGssPrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(String couponNum) {
            this.couponNum = couponNum;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(String couponMoney) {
            this.couponMoney = couponMoney;
        }

        public String getLeastOrderMoney() {
            return leastOrderMoney;
        }

        public void setLeastOrderMoney(String leastOrderMoney) {
            this.leastOrderMoney = leastOrderMoney;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public String getRealDays() {
            return realDays;
        }

        public void setRealDays(String realDays) {
            this.realDays = realDays;
        }

        public String getPrizesNum() {
            return prizesNum;
        }

        public void setPrizesNum(String prizesNum) {
            this.prizesNum = prizesNum;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsLogo() {
            return goodsLogo;
        }

        public void setGoodsLogo(String goodsLogo) {
            this.goodsLogo = goodsLogo;
        }

        public String getWholeGssPrice() {
            return wholeGssPrice;
        }

        public void setWholeGssPrice(String wholeGssPrice) {
            this.wholeGssPrice = wholeGssPrice;
        }
    }
}
