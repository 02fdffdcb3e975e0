/*
 * Carries the state of one live activity: push and play flags, a push and a play endpoint, a group
 * id, a room name, a cover URL, a related-broadcast string and a room-status string. Both
 * endpoints use the nested PushInfoBean type, which holds a type string and an address string.
 * Accessors store and return references directly. toString builds a readable dump that prints both
 * nested beans through their own toString.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

public class LiveActivityBean implements Serializable {

    private String activityId;
    /**
     * pushStatus and playStatus are primitive booleans, so they read false until set and can never
     * be null, unlike the String fields.
     */
    private boolean pushStatus;
    private boolean playStatus;
    /**
     * pushInfo and playInfo share a type but are independent objects; setting one does not touch
     * the other.
     */
    private PushInfoBean pushInfo;
    private PushInfoBean playInfo;
    private String groupId;
    private String roomName;
    private String coverUrl;

    private String relLiveBroadcast;

    /**
     * 直播间的状态
     */
    private String broadcastRoomStatus;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getRelLiveBroadcast() {
        return relLiveBroadcast;
    }

    public void setRelLiveBroadcast(String relLiveBroadcast) {
        this.relLiveBroadcast = relLiveBroadcast;
    }

    public boolean isPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(boolean pushStatus) {
        this.pushStatus = pushStatus;
    }

    public boolean isPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(boolean playStatus) {
        this.playStatus = playStatus;
    }

    /**
     * Returns the stored object itself, so edits made through it change this bean.
     */
    public PushInfoBean getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(PushInfoBean pushInfo) {
        this.pushInfo = pushInfo;
    }

    public PushInfoBean getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(PushInfoBean playInfo) {
        this.playInfo = playInfo;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getBroadcastRoomStatus() {
        return broadcastRoomStatus;
    }

    public void setBroadcastRoomStatus(String broadcastRoomStatus) {
        this.broadcastRoomStatus = broadcastRoomStatus;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while the booleans and nested beans are not.
        // A null String prints as 'null' and a null nested bean prints as null, so the method does
        // not throw on unset fields. For example, activityId "7" with nothing else set gives
        // LiveActivityBean{activityId='7', pushStatus=false, playStatus=false, pushInfo=null, …}.
        return "LiveActivityBean{" +
                "activityId='" + activityId + '\'' +
                ", pushStatus=" + pushStatus +
                ", playStatus=" + playStatus +
                ", pushInfo=" + pushInfo +
                ", playInfo=" + playInfo +
                ", groupId='" + groupId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", broadcastRoomStatus='" + broadcastRoomStatus + '\'' +
                '}';
    }

    /**
     * Describes one endpoint as a type and an address, and serves as the type of both pushInfo and
     * playInfo. Being static, it holds no reference to an enclosing instance.
     */
    public static class PushInfoBean implements Serializable {

        private String type;
        private String address;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        @Override
        public String toString() {
            // Quotes both fields; an unset field prints as 'null'.
            return "PushInfoBean{" +
                    "type='" + type + '\'' +
                    ", address='" + address + '\'' +
                    '}';
        }
    }
}
