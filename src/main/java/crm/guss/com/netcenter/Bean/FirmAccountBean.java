/*
 * Refund account record holding an id, the holder's real name and the account string, with plain
 * getters and setters.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * 退款账户
 */
public class FirmAccountBean implements Serializable {

    private String id;
    private String realName;
    private String account;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
