/*
 * Holds the userId and usersig pair of a user's IM identity, both as text.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * 用户IM信息
 */
public class LiveUserImBean implements Serializable {

    private String userId;
    /**
     * Null until setUsersig runs; the getter returns it unchanged.
     */
    private String usersig;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }
}
