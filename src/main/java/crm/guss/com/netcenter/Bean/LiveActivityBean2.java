/*
 * Holds three of LiveActivityBean's fields, activityId, playStatus and broadcastRoomStatus, with
 * the same names and types. No conversion exists between the two classes, so values are copied
 * field by field.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

public class LiveActivityBean2 implements Serializable {

    private String activityId;
    private boolean playStatus;
    private String broadcastRoomStatus;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public boolean isPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(boolean playStatus) {
        this.playStatus = playStatus;
    }

    public String getBroadcastRoomStatus() {
        return broadcastRoomStatus;
    }

    public void setBroadcastRoomStatus(String broadcastRoomStatus) {
        this.broadcastRoomStatus = broadcastRoomStatus;
    }
}
