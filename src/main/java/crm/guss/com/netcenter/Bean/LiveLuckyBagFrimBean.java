/*
 * Serializable value object holding a set of per-firm fields, with plain getters and setters that
 * store and return values unchanged. winOrNot is a primitive boolean that reads false until set,
 * so an unset record looks the same as one explicitly set to false. All other fields are strings
 * with no format checks. No explicit serialVersionUID is declared, so changing the field set
 * changes the serialized identifier the runtime derives.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

public class LiveLuckyBagFrimBean implements Serializable {

    private String id;
    private String luckyBugId;
    private String firmId;
    private String firmName;
    private String partTime;
    private String faceImgUrl;
    private String linkMan;
    private String linkTel;
    private String address;
    private String staffName;
    private String websiteNodeName;
    /**
     * Read through isWinOrNot. The same field and accessor shape appear in
     * LiveLuckyBagWinBean.WinRecordsListBean, but the two classes are unrelated types, so one
     * cannot stand in for the other.
     */
    private boolean winOrNot;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getPartTime() {
        return partTime;
    }

    public void setPartTime(String partTime) {
        this.partTime = partTime;
    }

    public String getFaceImgUrl() {
        return faceImgUrl;
    }

    public void setFaceImgUrl(String faceImgUrl) {
        this.faceImgUrl = faceImgUrl;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getWebsiteNodeName() {
        return websiteNodeName;
    }

    public void setWebsiteNodeName(String websiteNodeName) {
        this.websiteNodeName = websiteNodeName;
    }

    public boolean isWinOrNot() {
        return winOrNot;
    }

    public void setWinOrNot(boolean winOrNot) {
        this.winOrNot = winOrNot;
    }
}
