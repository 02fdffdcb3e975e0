/* Stand-in for the unserved library com.tencent.imsdk (Tencent IM SDK v2), whose cloud cannot be reached here: group counters (e.g. likes), online member counts and muted members, kept by the in-process relay in V2TIMManager. */
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    private final V2TIMManager mManager;

    V2TIMGroupManager(V2TIMManager manager) {
        mManager = manager;
    }

    /** Adds value to the group's counter key; every member's group listeners hear the new total. */
    public void increaseGroupCounter(String groupID, String key, long value, V2TIMValueCallback<Map<String, Long>> callback) {
        mManager.increaseGroupCounter(groupID, key, value, callback);
    }

    /** The counters asked for (all of them if keys is empty); a counter never set reads 0. */
    public void getGroupCounters(String groupID, List<String> keys, V2TIMValueCallback<Map<String, Long>> callback) {
        mManager.getGroupCounters(groupID, keys, callback);
    }

    /** Mutes the member for seconds (0 ends the mute): the relay refuses its messages to the group until then. */
    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        mManager.muteGroupMember(groupID, userID, seconds, callback);
    }

    /** How many logged-in users are in the group. */
    public void getGroupOnlineMemberCount(String groupID, V2TIMValueCallback<Integer> callback) {
        mManager.getGroupOnlineMemberCount(groupID, callback);
    }
}
