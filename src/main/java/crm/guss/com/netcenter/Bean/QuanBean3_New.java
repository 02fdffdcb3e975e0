package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * One claimable coupon in the general coupon tab; read as the element of a ResultsList.
 * Same fields as QuanBean3.ListBean. onOff true means it can still be claimed, broughtOut
 * true means none are left. mouldMoney must stay a String: it is passed straight to
 * TextView.setText.
 */
public class QuanBean3_New implements Serializable {

    private String id;
    private String mouldName;
    private String mouldMoney;
    private String leastOrderMoney;
    private int realDays;
    private boolean onOff;
    private boolean broughtOut;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMouldName() {
        return mouldName;
    }

    public void setMouldName(String mouldName) {
        this.mouldName = mouldName;
    }

    public String getMouldMoney() {
        return mouldMoney;
    }

    public void setMouldMoney(String mouldMoney) {
        this.mouldMoney = mouldMoney;
    }

    public String getLeastOrderMoney() {
        return leastOrderMoney;
    }

    public void setLeastOrderMoney(String leastOrderMoney) {
        this.leastOrderMoney = leastOrderMoney;
    }

    public int getRealDays() {
        return realDays;
    }

    public void setRealDays(int realDays) {
        this.realDays = realDays;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public boolean isBroughtOut() {
        return broughtOut;
    }

    public void setBroughtOut(boolean broughtOut) {
        this.broughtOut = broughtOut;
    }
}
