/* Stand-in for the unserved library com.tencent.imsdk (Tencent IM SDK v2), whose cloud cannot be reached here: an in-process relay. Users log in (several may be, to stand for several people in one process; the last one is the current user), create/join/quit/dismiss groups, and send group messages, which reach the listeners of the other members, never echoing to the sender; a member muted in the group (V2TIMGroupManager.muteGroupMember) has its messages refused with 10017 until the mute ends. All callbacks and listener calls arrive later on the main thread. */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMManager {
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";

    /** Error codes the relay reports. */
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    public static final int ERR_SVR_GROUP_SHUTUP_DENY = 10017;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_GROUP_ID_IN_USE = 10021;
    public static final int ERR_GROUP_ID_OWNED = 10025;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private static final class Group {
        final String id;
        final String type;
        final String name;
        final String owner;
        final Set<String> members = new LinkedHashSet<String>();
        final Map<String, Long> counters = new LinkedHashMap<String, Long>();
        /** member -> when its mute ends (ms) */
        final Map<String, Long> mutedUntil = new HashMap<String, Long>();

        Group(String id, String type, String name, String owner) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.owner = owner;
        }
    }

    /**
     * A listener and the user who was logged in when it was added (null: whoever is current).
     * Adding it again hands it to the user logged in then (an app adds its listeners before its
     * login and again once it has joined its group).
     */
    private static final class Registration<L> {
        final L listener;
        String owner;

        Registration(L listener, String owner) {
            this.listener = listener;
            this.owner = owner;
        }
    }

    private final V2TIMGroupManager mGroupManager = new V2TIMGroupManager(this);
    private final Map<String, Group> mGroups = new HashMap<String, Group>();
    private final Set<String> mLoggedIn = new LinkedHashSet<String>();
    private final List<Registration<V2TIMSimpleMsgListener>> mMsgListeners = new ArrayList<Registration<V2TIMSimpleMsgListener>>();
    private final List<Registration<V2TIMGroupListener>> mGroupListeners = new ArrayList<Registration<V2TIMGroupListener>>();
    private String mLoginUser;
    private long mNextId = 1;
    private Handler mMainHandler;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return INSTANCE.mGroupManager;
    }

    // ----- login -----

    /** Logs userID in (no signature check) and makes it the current user. */
    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        // Any non-empty userID logs in here with no prior SDK initialisation, unlike the IM SDK,
        // where login fails until initSDK has been called.
        if (TextUtils.isEmpty(userID)) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        mLoginUser = userID;
        mLoggedIn.add(userID);
        succeed(callback);
    }

    /** Logs the current user out, leaving all its groups (the other members hear it leave). */
    public synchronized void logout(V2TIMCallback callback) {
        String user = mLoginUser;
        if (user != null) {
            for (Group group : new ArrayList<Group>(mGroups.values())) {
                if (group.members.remove(user)) {
                    notifyMemberLeave(group, user);
                }
            }
            mLoggedIn.remove(user);
            mLoginUser = null;
        }
        succeed(callback);
    }

    /** The current user's ID, or null when no one is logged in. */
    public synchronized String getLoginUser() {
        return mLoginUser;
    }

    // ----- groups -----

    /** Creates the group with the current user as owner and first member; an empty groupID gets a new one. */
    public synchronized void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String id = TextUtils.isEmpty(groupID) ? "@TGS#" + (mNextId++) : groupID;
        Group existing = mGroups.get(id);
        if (existing != null) {
            if (mLoginUser.equals(existing.owner)) {
                fail(callback, ERR_GROUP_ID_OWNED, "group id " + id + " is already used by you");
            } else {
                fail(callback, ERR_GROUP_ID_IN_USE, "group id " + id + " is already used");
            }
            return;
        }
        Group group = new Group(id, groupType, groupName, mLoginUser);
        group.members.add(mLoginUser);
        mGroups.put(id, group);
        for (final Registration<V2TIMGroupListener> r : groupListenersOf(group, mLoginUser, true)) {
            final String gid = id;
            post(new Runnable() {
                @Override
                public void run() {
                    if (isRegistered(mGroupListeners, r)) {
                        r.listener.onGroupCreated(gid);
                    }
                }
            });
        }
        succeed(callback, id);
    }

    /** Joins the current user to an existing group; the other members hear it enter. */
    public synchronized void joinGroup(String groupID, String message, V2TIMCallback callback) {
        Group group = checkGroup(groupID, false, callback);
        if (group == null) {
            return;
        }
        if (group.members.add(mLoginUser)) {
            final String gid = group.id;
            final List<V2TIMGroupMemberInfo> entered = Collections.singletonList(memberInfo(mLoginUser));
            for (final Registration<V2TIMGroupListener> r : groupListenersOf(group, mLoginUser, false)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRegistered(mGroupListeners, r)) {
                            r.listener.onMemberEnter(gid, new ArrayList<V2TIMGroupMemberInfo>(entered));
                        }
                    }
                });
            }
        }
        succeed(callback);
    }

    /** Takes the current user out of the group; the other members hear it leave. */
    public synchronized void quitGroup(String groupID, V2TIMCallback callback) {
        Group group = checkGroup(groupID, true, callback);
        if (group == null) {
            return;
        }
        // The group owner can quit here like any member, unlike the IM SDK, where an owner cannot
        // quit an audio-video chat room and has to dismiss it instead.
        group.members.remove(mLoginUser);
        notifyMemberLeave(group, mLoginUser);
        succeed(callback);
    }

    /** Deletes the group (owner only); the other members hear it dismissed. */
    public synchronized void dismissGroup(String groupID, V2TIMCallback callback) {
        Group group = checkGroup(groupID, false, callback);
        if (group == null) {
            return;
        }
        if (!mLoginUser.equals(group.owner)) {
            fail(callback, ERR_NOT_GROUP_MEMBER, "only the group owner can dismiss the group");
            return;
        }
        final String gid = group.id;
        final V2TIMGroupMemberInfo op = memberInfo(mLoginUser);
        for (final Registration<V2TIMGroupListener> r : groupListenersOf(group, mLoginUser, false)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (isRegistered(mGroupListeners, r)) {
                        r.listener.onGroupDismissed(gid, op);
                    }
                }
            });
        }
        mGroups.remove(gid);
        succeed(callback);
    }

    // ----- messages -----

    /** Sends text to the group from the current user; returns the message ID (null if refused). */
    public synchronized String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        // The priority argument is ignored here, so every message reaches every listener, unlike
        // the IM SDK, where a chat room may drop lower-priority messages when traffic is heavy.
        return sendGroupMessage(text, null, groupID, callback);
    }

    /** Sends custom bytes (signalling) to the group from the current user; returns the message ID. */
    public synchronized String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return sendGroupMessage(null, customData, groupID, callback);
    }

    private String sendGroupMessage(final String text, final byte[] customData, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        Group group = checkGroup(groupID, true, callback);
        if (group == null) {
            return null;
        }
        Long mutedUntil = group.mutedUntil.get(mLoginUser);
        if (mutedUntil != null && mutedUntil > System.currentTimeMillis()) {
            fail(callback, ERR_SVR_GROUP_SHUTUP_DENY, "您已被禁言，不能发言");
            return null;
        }
        final String msgID = "msg-" + (mNextId++);
        final String gid = group.id;
        final V2TIMGroupMemberInfo sender = memberInfo(mLoginUser);
        V2TIMMessage message = new V2TIMMessage(msgID, gid, sender,
                text == null ? null : new V2TIMTextElem(text));
        for (final Registration<V2TIMSimpleMsgListener> r : msgListenersOf(group, mLoginUser)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!isRegistered(mMsgListeners, r)) {
                        return;
                    }
                    if (text != null) {
                        r.listener.onRecvGroupTextMessage(msgID, gid, sender, text);
                    } else {
                        r.listener.onRecvGroupCustomMessage(msgID, gid, sender, customData.clone());
                    }
                }
            });
        }
        succeed(callback, message);
        return msgID;
    }

    // ----- listeners -----

    public synchronized void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        int i = indexOf(mMsgListeners, listener);
        if (listener != null && i < 0) {
            mMsgListeners.add(new Registration<V2TIMSimpleMsgListener>(listener, mLoginUser));
        } else if (i >= 0) {
            mMsgListeners.get(i).owner = mLoginUser;
        }
    }

    public synchronized void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        int i = indexOf(mMsgListeners, listener);
        if (i >= 0) {
            mMsgListeners.remove(i);
        }
    }

    public synchronized void addGroupListener(V2TIMGroupListener listener) {
        int i = indexOf(mGroupListeners, listener);
        if (listener != null && i < 0) {
            mGroupListeners.add(new Registration<V2TIMGroupListener>(listener, mLoginUser));
        } else if (i >= 0) {
            mGroupListeners.get(i).owner = mLoginUser;
        }
    }

    public synchronized void removeGroupListener(V2TIMGroupListener listener) {
        int i = indexOf(mGroupListeners, listener);
        if (i >= 0) {
            mGroupListeners.remove(i);
        }
    }

    // ----- group counters (through V2TIMGroupManager) -----

    synchronized void increaseGroupCounter(String groupID, final String key, long value, V2TIMValueCallback<Map<String, Long>> callback) {
        Group group = checkGroup(groupID, true, callback);
        if (group == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            fail(callback, ERR_INVALID_PARAMETERS, "counter key is empty");
            return;
        }
        Long old = group.counters.get(key);
        final long total = (old == null ? 0L : old) + value;
        group.counters.put(key, total);
        final String gid = group.id;
        for (final Registration<V2TIMGroupListener> r : groupListenersOf(group, mLoginUser, true)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (isRegistered(mGroupListeners, r)) {
                        r.listener.onGroupCounterChanged(gid, key, total);
                    }
                }
            });
        }
        Map<String, Long> result = new HashMap<String, Long>();
        result.put(key, total);
        succeed(callback, result);
    }

    synchronized void getGroupCounters(String groupID, List<String> keys, V2TIMValueCallback<Map<String, Long>> callback) {
        Group group = checkGroup(groupID, false, callback);
        if (group == null) {
            return;
        }
        Map<String, Long> result = new LinkedHashMap<String, Long>();
        if (keys == null || keys.isEmpty()) {
            result.putAll(group.counters);
        } else {
            for (String key : keys) {
                Long v = group.counters.get(key);
                result.put(key, v == null ? 0L : v);
            }
        }
        succeed(callback, result);
    }

    synchronized void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        Group group = checkGroup(groupID, true, callback);
        if (group == null) {
            return;
        }
        // Any member may mute any user ID here, itself included, with no owner or admin check,
        // unlike the IM SDK, which refuses a mute from an ordinary member; seconds 0 sets the end
        // to now, which already counts as unmuted.
        group.mutedUntil.put(userID, System.currentTimeMillis() + seconds * 1000L);
        succeed(callback);
    }

    synchronized void getGroupOnlineMemberCount(String groupID, V2TIMValueCallback<Integer> callback) {
        Group group = checkGroup(groupID, false, callback);
        if (group == null) {
            return;
        }
        succeed(callback, group.members.size());
    }

    // ----- helpers -----

    /** The group if the current user may act on it (and is a member, if mustBeMember); else reports the error. */
    private Group checkGroup(String groupID, boolean mustBeMember, Object callback) {
        if (mLoginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        Group group = groupID == null ? null : mGroups.get(groupID);
        if (group == null) {
            fail(callback, ERR_GROUP_NOT_FOUND, "group " + groupID + " does not exist");
            return null;
        }
        if (mustBeMember && !group.members.contains(mLoginUser)) {
            fail(callback, ERR_NOT_GROUP_MEMBER, "not a member of group " + groupID);
            return null;
        }
        return group;
    }

    private void notifyMemberLeave(Group group, String user) {
        final String gid = group.id;
        final V2TIMGroupMemberInfo left = memberInfo(user);
        for (final Registration<V2TIMGroupListener> r : groupListenersOf(group, user, false)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (isRegistered(mGroupListeners, r)) {
                        r.listener.onMemberLeave(gid, left);
                    }
                }
            });
        }
    }

    /** No profile service here: a user's nick name is its user ID, with no avatar. */
    private static V2TIMGroupMemberInfo memberInfo(String userID) {
        return new V2TIMGroupMemberInfo(userID, userID, "");
    }

    private String ownerOf(Registration<?> r) {
        return r.owner != null ? r.owner : mLoginUser;
    }

    /** Whether a listener of owner hears an event in group caused by actor. */
    private boolean hears(String owner, Group group, String actor, boolean includeActor) {
        return owner != null && mLoggedIn.contains(owner) && group.members.contains(owner)
                && (includeActor || !owner.equals(actor));
    }

    private List<Registration<V2TIMGroupListener>> groupListenersOf(Group group, String actor, boolean includeActor) {
        List<Registration<V2TIMGroupListener>> out = new ArrayList<Registration<V2TIMGroupListener>>();
        for (Registration<V2TIMGroupListener> r : mGroupListeners) {
            if (hears(ownerOf(r), group, actor, includeActor)) {
                out.add(r);
            }
        }
        return out;
    }

    private List<Registration<V2TIMSimpleMsgListener>> msgListenersOf(Group group, String sender) {
        List<Registration<V2TIMSimpleMsgListener>> out = new ArrayList<Registration<V2TIMSimpleMsgListener>>();
        for (Registration<V2TIMSimpleMsgListener> r : mMsgListeners) {
            if (hears(ownerOf(r), group, sender, false)) {
                out.add(r);
            }
        }
        return out;
    }

    private static <L> int indexOf(List<Registration<L>> list, L listener) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).listener == listener) {
                return i;
            }
        }
        return -1;
    }

    private synchronized <L> boolean isRegistered(List<Registration<L>> list, Registration<L> r) {
        return list.contains(r);
    }

    private synchronized void post(Runnable r) {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        mMainHandler.post(r);
    }

    private void succeed(final V2TIMCallback callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    private <T> void succeed(final V2TIMValueCallback<T> callback, final T value) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fail(final Object callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback instanceof V2TIMCallback) {
                    ((V2TIMCallback) callback).onError(code, desc);
                } else if (callback instanceof V2TIMValueCallback) {
                    ((V2TIMValueCallback) callback).onError(code, desc);
                }
            }
        });
    }
}
