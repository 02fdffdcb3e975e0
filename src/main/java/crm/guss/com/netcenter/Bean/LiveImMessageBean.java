/*
 * Holds one message's group id, user id, nickname, face URL, text and robot flag. Instances are
 * made only through the two constructors, since there is no no-argument constructor.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

public class LiveImMessageBean implements Serializable {
    private String groupID;
    private String faceUrl;
    private String userID;
    private String nickName;
    private String text;
    private boolean isRobot;

    /**
     * Leaves isRobot at false. The parameter order puts userID and nickName before faceUrl, which
     * differs from the field order, so arguments must follow this signature; swapping two String
     * arguments still compiles without complaint.
     */
    public LiveImMessageBean(String groupID, String userID, String nickName, String faceUrl, String text) {
        this.groupID = groupID;
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.text = text;
    }

    /**
     * Takes the same order as the five-argument form, with isRobot added last.
     */
    public LiveImMessageBean(String groupID, String userID, String nickName, String faceUrl, String text, boolean isRobot) {
        this.groupID = groupID;
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.text = text;
        this.isRobot = isRobot;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }


    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isRobot() {
        return isRobot;
    }

    /**
     * The setter is named setRobot even though the field is isRobot, which matches the isRobot()
     * getter as a property named robot.
     */
    public void setRobot(boolean robot) {
        isRobot = robot;
    }
}
