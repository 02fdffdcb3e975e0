/*
 * Serializable value object that carries a lucky bag record together with two nested lists:
 * relSubjectList of RelSubjectListBean entries and winRecordsList of WinRecordsListBean entries.
 * It overlaps LiveLuckyBagBean but is an independent class. It adds status, createTime, updateTime
 * and winRecordsList, lacks num, comments and nowTime, and types partIn as a String instead of a
 * boolean. Every accessor only reads or assigns its own field, so no state is derived or shared
 * between fields. Both nested classes are static and Serializable, so the whole object graph can
 * go through Java serialization when the list implementations allow it.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

public class LiveLuckyBagWinBean implements Serializable {

    private String id;
    private String websiteNode;
    private String relLiveBroadcast;
    private String relName;
    /**
     * type and status are primitive ints defaulting to 0, while publishStatus and awardStatus are
     * strings, so status checks on this bean mix int and string comparisons.
     */
    private int type;
    private String publishStatus;
    private String awardStatus;
    /**
     * publishDuration and the time fields that follow, including createTime and updateTime, are
     * raw strings with no parsing or format check.
     */
    private String publishDuration;
    private String publishTime;
    private String awardTime;
    private int status;
    private String createTime;
    private String updateTime;
    private String websiteNodeName;
    /**
     * Unlike LiveLuckyBagBean, partIn is a String here. getPartIn can therefore return null, and
     * any truth test has to compare the text instead of reading a boolean.
     */
    private String partIn;
    private String partNum;
    private String winNum;
    /**
     * Both lists stay null until their setters run because neither is initialised to an empty
     * list.
     */
    private List<RelSubjectListBean> relSubjectList;
    private List<WinRecordsListBean> winRecordsList;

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

    public String getPublishDuration() {
        return publishDuration;
    }

    public void setPublishDuration(String publishDuration) {
        this.publishDuration = publishDuration;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getWebsiteNodeName() {
        return websiteNodeName;
    }

    public void setWebsiteNodeName(String websiteNodeName) {
        this.websiteNodeName = websiteNodeName;
    }

    public List<RelSubjectListBean> getRelSubjectList() {
        return relSubjectList;
    }

    public void setRelSubjectList(List<RelSubjectListBean> relSubjectList) {
        this.relSubjectList = relSubjectList;
    }

    public String getPartIn() {
        return partIn;
    }

    public void setPartIn(String partIn) {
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
     * Returns the stored reference, so edits through the returned list change this bean's
     * contents.
     */
    public List<WinRecordsListBean> getWinRecordsList() {
        return winRecordsList;
    }

    /**
     * Keeps the caller's list without copying it; passing null clears the field.
     */
    public void setWinRecordsList(List<WinRecordsListBean> winRecordsList) {
        this.winRecordsList = winRecordsList;
    }

    /**
     * Has the same twelve string fields as LiveLuckyBagBean.RelSubjectListBean but is a distinct
     * class. A list of one type cannot be assigned to a field typed with the other without copying
     * each entry.
     */
    public static class RelSubjectListBean implements Serializable{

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

    /**
     * One entry of winRecordsList, holding firm fields plus a winOrNot flag. It mirrors part of
     * LiveLuckyBagFrimBean but is a separate class. winOrNot reads false until set, so a missing
     * value and an explicit false look the same.
     */
    public static class WinRecordsListBean implements Serializable{

        /**
         * Kept as a plain string; nothing ties it to the enclosing bean's id, so the two values
         * can differ.
         */
        private String luckyBugId;
        private String firmId;
        private String firmName;
        private String faceImgUrl;
        private boolean winOrNot;

        public String getLuckyBugId() {
            return luckyBugId;
        }

        public void setLuckyBugId(String luckyBugId) {
            this.luckyBugId = luckyBugId;
        }

        public String getFirmId() {
            return firmId;
        }

        public void setFirmId(String firmId) {
            this.firmId = firmId;
        }

        public String getFirmName() {
            return firmName;
        }

        public void setFirmName(String firmName) {
            this.firmName = firmName;
        }

        public String getFaceImgUrl() {
            return faceImgUrl;
        }

        public void setFaceImgUrl(String faceImgUrl) {
            this.faceImgUrl = faceImgUrl;
        }

        public boolean isWinOrNot() {
            return winOrNot;
        }

        public void setWinOrNot(boolean winOrNot) {
            this.winOrNot = winOrNot;
        }
    }
}
