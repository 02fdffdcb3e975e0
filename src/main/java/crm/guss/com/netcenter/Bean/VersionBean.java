/*
 * Carries the version check answer as five strings: the version name, the download address, the
 * text describing the changes, and two flags for showing and forcing the upgrade.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * App version info from CheckVersion. number is the version name such as "2.1.0";
 * isShow and isForce are flags where only "1" means yes.
 */
public class VersionBean implements Serializable {

    private String number;
    private String appUrl;
    private String upgradeContent;
    /**
     * The flags are kept as text, not boolean, so a check is an equals against a string, and a
     * null flag must be handled as no without any parse.
     */
    private String isShow;
    private String isForce;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }
}
