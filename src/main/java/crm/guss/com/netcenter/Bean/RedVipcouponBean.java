/*
 * Holds one VIP upgrade coupon as a mutable bean with a getter and setter per field. Every field
 * is a String, including the grade and the amounts, so callers parse whatever they compare.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * One VIP upgrade coupon from RedVipCoupon (vip_coupon / vip_upgrade_coupon_grant).
 * The dialog takes vipGrade and title from the first element; title may hold an '@' that
 * splits it into two lines.
 */
public class RedVipcouponBean implements Serializable {

    /**
     * Text here, while QuanVIPBean keeps its grade as an int, so code shared between the two must
     * convert.
     */
    private String vipGrade;
    /**
     * For example "Upgrade@Reward" would show as "Upgrade" on one line and "Reward" on the next.
     */
    private String title;
    private String templateMoney;
    private String leastOrderMoney;
    /**
     * The start and end of the activation window are kept as text and are not parsed in this
     * class.
     */
    private String activateStartTime;
    private String activateEndTime;

    public String getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(String vipGrade) {
        this.vipGrade = vipGrade;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTemplateMoney() {
        return templateMoney;
    }

    public void setTemplateMoney(String templateMoney) {
        this.templateMoney = templateMoney;
    }

    public String getLeastOrderMoney() {
        return leastOrderMoney;
    }

    public void setLeastOrderMoney(String leastOrderMoney) {
        this.leastOrderMoney = leastOrderMoney;
    }

    public String getActivateStartTime() {
        return activateStartTime;
    }

    public void setActivateStartTime(String activateStartTime) {
        this.activateStartTime = activateStartTime;
    }

    public String getActivateEndTime() {
        return activateEndTime;
    }

    public void setActivateEndTime(String activateEndTime) {
        this.activateEndTime = activateEndTime;
    }
}
