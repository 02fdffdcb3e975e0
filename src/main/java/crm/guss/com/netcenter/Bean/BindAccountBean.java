/*
 * Data holder for one bound sub-account: id, avatar, firm name and account string, with plain
 * getters and setters and no logic. It is Serializable, so it can be passed in Intent extras.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * 已绑定的子账号
 */
public class BindAccountBean implements Serializable {

    private String id;
    private String img; // 头像
    private String firmName;
    private String account;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
