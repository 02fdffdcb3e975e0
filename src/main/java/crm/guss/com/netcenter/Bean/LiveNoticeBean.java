/*
 * Holds one live-room chat notice: the sender's userId and nickName plus the msg text.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * 直播间IM通知
 */
public class LiveNoticeBean implements Serializable {

    private String userId;
    private String nickName;
    /**
     * The msg is stored as given; nothing here trims or limits it.
     */
    private String msg;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
