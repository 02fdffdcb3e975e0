package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * One VIP coupon template. state: "1" can claim, "2" claimed, "3" no claims left,
 * "4" grade not reached. vipGrade 1-3 pick their own icon. templateMoney must stay a
 * String: it is passed straight to TextView.setText.
 */
public class QuanVIPBean implements Serializable {

    private String id;
    private String templateName;
    private String templateMoney;
    private String leastOrderMoney;
    private int realDays;
    private String state;
    private int vipGrade;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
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

    public int getRealDays() {
        return realDays;
    }

    public void setRealDays(int realDays) {
        this.realDays = realDays;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }
}
