/*
 * Holds lucky-bag prize records: one type for the whole record and a list of items carrying both
 * goods fields and coupon fields. The outer type decides which fields of each item apply. When
 * type is 2, the goods name and logo apply with claimStatus; otherwise couponName, couponMoney,
 * leastOrderMoney and endTime apply with status.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 福袋中奖记录
 */
public class LiveLuckyBagRecordBean implements Serializable {

    /**
     * An int, so it reads 0 when never set; 0 is not 2 and therefore falls into the coupon case.
     */
    private int type; // 2 商品 其他 现金券
    /**
     * Null until set, and the getter returns this same list.
     */
    private List<RelSubjectListBean> relSubjectList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<RelSubjectListBean> getRelSubjectList() {
        return relSubjectList;
    }

    public void setRelSubjectList(List<RelSubjectListBean> relSubjectList) {
        this.relSubjectList = relSubjectList;
    }

    /**
     * Goods and coupon fields live in one type, so one item can hold either kind; the outer type,
     * not the item, tells them apart.
     */
    public static class RelSubjectListBean implements Serializable {

        private String goodsName;
        private String goodsLogo;
        private String couponName;
        /**
         * couponMoney and leastOrderMoney are text, so parse them before comparing; for example,
         * Double.parseDouble("50") gives 50.0.
         */
        private String couponMoney;
        private String leastOrderMoney;
        private String endTime;
        private String claimTime;
        /**
         * Status values are text, so "-1".equals(claimStatus) works, whereas == on strings
         * compares references.
         */
        private String claimStatus; // 商品状态 1 待使用 2 使用过 -1 已过期
        private String status; // 现金券状态 1 待使用 2 使用过 -1 已过期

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

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getClaimTime() {
            return claimTime;
        }

        public void setClaimTime(String claimTime) {
            this.claimTime = claimTime;
        }

        public String getClaimStatus() {
            return claimStatus;
        }

        public void setClaimStatus(String claimStatus) {
            this.claimStatus = claimStatus;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
