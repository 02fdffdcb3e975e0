/* Stand-in for the unserved library com.tencent.imsdk (Tencent IM SDK v2), whose cloud cannot be reached here: a user's ID, nick name and avatar URL. */
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
    private final String userID;
    private final String nickName;
    private final String faceUrl;

    public V2TIMUserInfo(String userID, String nickName, String faceUrl) {
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{userID='" + userID + "', nickName='" + nickName
                + "', faceUrl='" + faceUrl + "'}";
    }
}
