/*
 * Holds the result of a login in two parts plus the session values. The firm part describes the
 * customer company and its staff contact, the account part describes the signed-in user, and
 * secretKey and tokenId sit beside them at the top level. Every field is a String except isMain,
 * which is an int. There is no logic beyond getters and setters, so any check on these values must
 * happen in the code that reads them.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * Login result (user_login3 and the login calls), saved into SharedPreferences.
 * The nested FirmInfoBean is not the top-level Bean.FirmInfoBean.
 */
public class UserInforBean implements Serializable {

    private FirmInfoBean firmInfo;
    private CuserInfoBean cuserInfo;
    /**
     * The two session values live at the top level, not inside either part, and stay null until
     * set.
     */
    private String secretKey;
    private String tokenId;

    public FirmInfoBean getFirmInfo() {
        return firmInfo;
    }

    public void setFirmInfo(FirmInfoBean firmInfo) {
        this.firmInfo = firmInfo;
    }

    public CuserInfoBean getCuserInfo() {
        return cuserInfo;
    }

    public void setCuserInfo(CuserInfoBean cuserInfo) {
        this.cuserInfo = cuserInfo;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /**
     * Firm (customer company) part of the login data.
     */
    public static class FirmInfoBean implements Serializable {

        /**
         * id here is the firm's id, distinct from CuserInfoBean.id, which belongs to the account.
         */
        private String id;
        private String firmName;
        /**
         * floatingFactor and vipGrade look numeric but are Strings, so any arithmetic on them
         * needs a parse by the caller, which must cope with null or non-numeric text.
         */
        private String floatingFactor;
        private String vipGrade;
        private String vip;
        private String faceImgUrl;
        /**
         * websiteNode and websiteNodeName are set separately, and nothing here keeps the two in
         * step.
         */
        private String websiteNode;
        private String websiteNodeName;
        /**
         * staffName and staffTel belong to the firm part and are separate from the mobile of the
         * signed-in account.
         */
        private String staffName;
        private String staffTel;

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

        public String getFloatingFactor() {
            return floatingFactor;
        }

        public void setFloatingFactor(String floatingFactor) {
            this.floatingFactor = floatingFactor;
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

        public String getFaceImgUrl() {
            return faceImgUrl;
        }

        public void setFaceImgUrl(String faceImgUrl) {
            this.faceImgUrl = faceImgUrl;
        }

        public String getWebsiteNode() {
            return websiteNode;
        }

        public void setWebsiteNode(String websiteNode) {
            this.websiteNode = websiteNode;
        }

        public String getWebsiteNodeName() {
            return websiteNodeName;
        }

        public void setWebsiteNodeName(String websiteNodeName) {
            this.websiteNodeName = websiteNodeName;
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
     * User account part of the login data. isMain is stored with the int
     * overload of SharedPreferencesUtils.saveValue and read back with getIntValue.
     */
    public static class CuserInfoBean implements Serializable {

        /**
         * The account's own id, not the firm's id held in FirmInfoBean.
         */
        private String id;
        private String mobile;
        private String password;
        /**
         * Unlike the other fields this is an int, so it reads 0 when never set, and a reader
         * cannot tell an unset value from a sent 0.
         */
        private int isMain;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getIsMain() {
            return isMain;
        }

        public void setIsMain(int isMain) {
            this.isMain = isMain;
        }
    }
}
