/*
 * Serializable holder of ten String fields describing a website node and its city, with a plain
 * getter and setter for each and no checks, so any field stays null until it is set. There is no
 * explicit serialVersionUID, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field therefore changes that id, and copies serialized before the change
 * will no longer read back.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

public class WebiteNodeBean implements Serializable {
    private String businessCityId;
    private String belongProvince;
    private String websiteName;
    private String websiteNode;
    private String id;
    private String cityCode;
    /**
     * The spelling pinying is shared by the field, getPinying and setPinying, so the bean property
     * name is pinying.
     */
    private String pinying;
    private String openTime;
    private String note;
    private String cityName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessCityId() {
        return businessCityId;
    }

    public void setBusinessCityId(String businessCityId) {
        this.businessCityId = businessCityId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPinying() {
        return pinying;
    }

    public void setPinying(String pinying) {
        this.pinying = pinying;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBelongProvince() {
        return belongProvince;
    }

    public void setBelongProvince(String belongProvince) {
        this.belongProvince = belongProvince;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public String getWebsiteNode() {
        return websiteNode;
    }

    public void setWebsiteNode(String websiteNode) {
        this.websiteNode = websiteNode;
    }

}
