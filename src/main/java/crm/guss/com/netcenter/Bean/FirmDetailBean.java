/*
 * Company details as a flat holder: identity, points, grade, contact data, agreement number,
 * certification state and the company's user accounts. Numeric fields are ints, so they read 0
 * when never set. For authStatus, 0 means the pending state, not an unknown one.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 企业信息
 */
public class FirmDetailBean implements Serializable {

    private String id;
    private String firmName;
    private int exp; // 积分
    private String userGrade;
    private String address;
    private String saleCard;
    private String linkTel;
    private String linkMan;
    private String dealNum; // 协议编号
    /**
     * Any value other than 1 or 0 counts as not approved, so callers must test 1 and 0 explicitly
     * and treat every other value as not approved.
     */
    private int authStatus; // 1 已认证 0 待认证 其他 未通过
    private List<CuserInfoListBean> cuserInfoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(String userGrade) {
        this.userGrade = userGrade;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSaleCard() {
        return saleCard;
    }

    public void setSaleCard(String saleCard) {
        this.saleCard = saleCard;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getDealNum() {
        return dealNum;
    }

    public void setDealNum(String dealNum) {
        this.dealNum = dealNum;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public List<CuserInfoListBean> getCuserInfoList() {
        return cuserInfoList;
    }

    public void setCuserInfoList(List<CuserInfoListBean> cuserInfoList) {
        this.cuserInfoList = cuserInfoList;
    }

    /**
     * One user account of the company: main-account flag, mobile number and enabled status.
     */
    public static class CuserInfoListBean implements Serializable {

        /**
         * Any value other than 1 means not the main account; the default is 0.
         */
        private int isMain; // 1 主账号
        private String mobile;
        /**
         * Values other than 1, including the default 0, mean not enabled.
         */
        private int status; // 1 启用

        public int getIsMain() {
            return isMain;
        }

        public void setIsMain(int isMain) {
            this.isMain = isMain;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
