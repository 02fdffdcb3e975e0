/*
 * Holds one coupon as a mutable bean with a getter and setter per field. Only the coupon kind is
 * an int. Status, amounts and times stay as text for callers to parse or show.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * One coupon in the user's coupon list (coupon_info_show2).
 * type: 1 coupon, 2 goods coupon, 3 category coupon, 4 freight coupon.
 * status is numeric text that may carry a fraction ("1.0"); callers parse it as a double.
 */
public class QuanBean implements Serializable {

    /**
     * Unset reads as 0, which matches none of the four coupon kinds.
     */
    private int type;
    /**
     * Compare after parsing, not as text: "1.0" and "1" are unequal Strings, but
     * Double.parseDouble gives 1.0 for both.
     */
    private String status;
    private String couponName;
    /**
     * Text, so a caller that only shows the amount can pass it straight to a view.
     */
    private String couponMoney;
    /**
     * The order threshold is also text and must be parsed before comparing it with an order total.
     */
    private String leastOrderMoney;
    private String activeTime;
    private String endTime;
    private String sendMethod;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSendMethod() {
        return sendMethod;
    }

    public void setSendMethod(String sendMethod) {
        this.sendMethod = sendMethod;
    }
}
