/*
 * Groups the data for the profile page into four parts: background settings, the company's display
 * info, its VIP progress figures and the list of VIP grade thresholds. Each nested class is a
 * plain Serializable holder with getters and setters and no logic. FirmVip's progress figures are
 * doubles, while its coupon count and coin balance are strings, so those strings must be parsed
 * before any arithmetic.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的页面信息（firm_info_show_two）
 */
public class FirmInfoBean implements Serializable {

    private BgPicBean bgPic;
    private FirmInfo firmInfo;
    private FirmVip firmVip;
    private List<VipGradeList> vipGradeList;

    public BgPicBean getBgPic() {
        return bgPic;
    }

    public void setBgPic(BgPicBean bgPic) {
        this.bgPic = bgPic;
    }

    public FirmInfo getFirmInfo() {
        return firmInfo;
    }

    public void setFirmInfo(FirmInfo firmInfo) {
        this.firmInfo = firmInfo;
    }

    public FirmVip getFirmVip() {
        return firmVip;
    }

    public void setFirmVip(FirmVip firmVip) {
        this.firmVip = firmVip;
    }

    public List<VipGradeList> getVipGradeList() {
        return vipGradeList;
    }

    public void setVipGradeList(List<VipGradeList> vipGradeList) {
        this.vipGradeList = vipGradeList;
    }

    /**
     * Display info for the company: name, avatar URL, VIP grade, VIP state, and the account
     * manager's name and phone.
     */
    public static class FirmInfo implements Serializable {

        private String firmName;
        private String faceImgUrl;
        private String vipGrade;
        /**
         * This is a string, so the expired check is a string comparison against "-1".
         */
        private String vip; // -1 已失效
        private String staffName; // 客户经理
        private String staffTel;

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

        public String getVipGrade() {
            return vipGrade;
        }

        public void setVipGrade(String vipGrade) {
            this.vipGrade = vipGrade;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public String getStaffTel() {
            return staffTel;
        }

        public void setStaffTel(String staffTel) {
            this.staffTel = staffTel;
        }
    }

    /**
     * VIP progress: upgrade progress is firmExp against upExp, and monthly progress is
     * firmMonthExp against monthExp. For example, firmExp 300 of upExp 1000 is 30 percent. All
     * four default to 0.0 when unset.
     */
    public static class FirmVip implements Serializable {

        /**
         * The coupon count is held as a string.
         */
        private String coupons; // 优惠券张数
        private String surplusScore; // 水果币
        private double upExp; // 达到升级所需的总vip
        private double firmExp; // 已完成的总vip
        private double monthExp; // 当前月所需要达到的vip数量
        private double firmMonthExp; // 当前月已完成的vip数量

        public String getCoupons() {
            return coupons;
        }

        public void setCoupons(String coupons) {
            this.coupons = coupons;
        }

        public String getSurplusScore() {
            return surplusScore;
        }

        public void setSurplusScore(String surplusScore) {
            this.surplusScore = surplusScore;
        }

        public double getUpExp() {
            return upExp;
        }

        public void setUpExp(double upExp) {
            this.upExp = upExp;
        }

        public double getFirmExp() {
            return firmExp;
        }

        public void setFirmExp(double firmExp) {
            this.firmExp = firmExp;
        }

        public double getMonthExp() {
            return monthExp;
        }

        public void setMonthExp(double monthExp) {
            this.monthExp = monthExp;
        }

        public double getFirmMonthExp() {
            return firmMonthExp;
        }

        public void setFirmMonthExp(double firmMonthExp) {
            this.firmMonthExp = firmMonthExp;
        }
    }

    /**
     * One grade threshold. start is a string, so comparing it with the progress doubles needs
     * parsing.
     */
    public static class VipGradeList implements Serializable {

        private String start; // 该等级的起始值

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }
    }
}
