/* Stand-in for the unserved library com.tencent.imsdk (Tencent IM SDK v2), whose cloud cannot be reached here: a group member as shown to other members (ID, nick name, avatar). */
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo extends V2TIMUserInfo {
    public V2TIMGroupMemberInfo(String userID, String nickName, String faceUrl) {
        super(userID, nickName, faceUrl);
    }
}
