/*
 * Describes one user in the live room: avatar, nickName, mobile, role and a prohibition flag.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * 直播间用户信息
 */
public class LiveUserInfoBean implements Serializable {

    private String avatar;
    private String nickName;
    private String mobile;
    /**
     * Role is text, so the check beside it is "3".equals(role); null or any other value fails it.
     */
    private String role; // 3 管理员
    /**
     * A primitive boolean that reads false when never set.
     */
    private boolean prohibition; // true 禁言中

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isProhibition() {
        return prohibition;
    }

    public void setProhibition(boolean prohibition) {
        this.prohibition = prohibition;
    }
}
