/* Stand-in for the shop's server (stubs/server, see ShopServer): start image, version, system constants, sites. */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 启动时的调用：网点列表、启动图、版本检查、系统常量、桌面图标
 */
class AppInfo {

    private final State state;

    AppInfo(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.on("get_business_city", this::businessCity);
        // CheckStartImageUpdate: no caller in the app yet names a method value; this is ours.
        server.on("start_image_update", this::startImage);
        server.on("version_check_two", this::version);
        server.on("version_check", this::version);
        server.on("system_config_constant", this::systemConstants);
        server.on("get_icon_gss_api", this::icon);
    }

    /** GetBusinessCity：开通的网点（WebiteNodeBean 列表） */
    private Object businessCity(Map<String, String> p, Session s) {
        return Answer.ok(new ArrayList<>(state.sites.values()));
    }

    /**
     * CheckStartImageUpdate：这个网点当前有效的启动图，没有时用默认（websiteNode 为空）的那张。
     * updateTime 变了说明图换了。
     */
    private Object startImage(Map<String, String> p, Session s) {
        String node = p.get("websiteNode");
        long now = System.currentTimeMillis();
        Model.StartImage found = null;
        for (Model.StartImage image : state.seed.startImages) {
            boolean inTime = Util.parse(image.startTime, 0) <= now && now <= Util.parse(image.endTime, Long.MAX_VALUE);
            if (!inTime) {
                continue;
            }
            if (image.websiteNode.equals(node)) {
                found = image;
                break;
            }
            if (image.websiteNode.isEmpty() && found == null) {
                found = image;
            }
        }
        if (found == null) {
            return Answer.fail(Answer.NO_DATA, "没有启动图");
        }
        return Answer.ok(found);
    }

    /**
     * CheckVersion：type 1 安卓 2 iOS（不传为安卓）。isForce 在所报的版本低于最低可用版本时为 "1"。
     */
    private Object version(Map<String, String> p, Session s) {
        String type = Util.isEmpty(p.get("type")) ? "1" : p.get("type");
        Model.Version version = state.version(type);
        if (version == null) {
            return Answer.fail(Answer.NO_DATA, "没有版本信息");
        }
        String mine = !Util.isEmpty(p.get("versionNumber")) ? p.get("versionNumber") : p.get("version");
        boolean force = mine != null && Util.compareVersions(mine, version.minVersion) < 0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("number", version.number);
        data.put("appUrl", version.appUrl);
        data.put("upgradeContent", version.upgradeContent);
        data.put("isShow", version.isShow);
        data.put("isForce", force ? "1" : "0");
        return Answer.ok(data);
    }

    /** GetSystemContants：SysInfoBean 的各项 */
    private Object systemConstants(Map<String, String> p, Session s) {
        return Answer.ok(state.seed.systemConstants.deepCopy());
    }

    /** GetMothod：桌面图标标识，如 "default"、"2020CJ" */
    private Object icon(Map<String, String> p, Session s) {
        return Answer.ok(state.seed.appIcon);
    }
}
