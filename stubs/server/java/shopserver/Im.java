/* Stand-in for the shop's server (stubs/server, see ShopServer): the server's side of the live group chat, through the IM relay. */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;

import java.nio.charset.StandardCharsets;

/**
 * 直播间的群聊：服务器以管理员 administrator 的身份用 IM（这里是同一进程里的中转 V2TIMManager，
 * 即 IM 云）建群、发自定义（信令）消息 {"type": "607", "data": ...}、解散群，并以它的监听器听群里的
 * 聊天与进出。中转以“当前用户”行事，所以每次先换成管理员，做完再换回原来的用户。
 */
final class Im {

    static final String ADMIN = "administrator";

    private Im() {
    }

    /** 建群（已有时管理员加入），并以管理员挂上监听器 */
    static void open(String groupId, String name, V2TIMSimpleMsgListener messages, V2TIMGroupListener members) {
        asAdmin(im -> {
            im.createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, groupId, name, null);
            im.joinGroup(groupId, ADMIN, null);
            im.addSimpleMsgListener(messages);
            im.addGroupListener(members);
        });
    }

    /** 向群发一条信令，data 是字符串或对象 */
    static void send(String groupId, String type, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.add("data", new Gson().toJsonTree(data));
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        asAdmin(im -> im.sendGroupCustomMessage(bytes, groupId, 2, null));
    }

    /** 在群里禁言一个成员 seconds 秒（0 为解除），其间 IM 拒收他的消息 */
    static void mute(String groupId, String userId, int seconds) {
        asAdmin(im -> V2TIMManager.getGroupManager().muteGroupMember(groupId, userId, seconds, null));
    }

    /** 解散群，摘下监听器 */
    static void close(String groupId, V2TIMSimpleMsgListener messages, V2TIMGroupListener members) {
        asAdmin(im -> {
            im.dismissGroup(groupId, null);
            im.removeSimpleMsgListener(messages);
            im.removeGroupListener(members);
        });
    }

    private interface Action {
        void run(V2TIMManager im);
    }

    private static void asAdmin(Action action) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            String current = im.getLoginUser();
            im.login(ADMIN, "", null);
            action.run(im);
            if (current != null) {
                im.login(current, "", null);
            }
        }
    }
}
