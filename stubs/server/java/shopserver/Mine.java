/* Stand-in for the shop's server (stubs/server, see ShopServer): the mine tab, messages, shop details, head image, texts. */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * “我的”：商家信息与会员进度、未读消息、消息列表、头像上传、企业信息的查看与修改、说明文字、主播的直播入口
 */
class Mine {

    private final State state;
    private ShopServer server;

    Mine(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        this.server = server;
        server.onLogin("firm_info_show_two", this::firmInfo);
        server.onLogin("msg_not_read", this::unread);
        server.onLogin("mipush_msgrcd_show", this::messages);
        server.onLogin("face_img_upload", this::faceImage);
        server.onLogin("firm_info_show", this::firmDetail);
        server.onLogin("firm_info_update", this::updateFirm);
        server.on("gss_desc", this::desc);
        server.on("gss_safety_desc", this::safetyDesc);
        server.onLogin("livebroadcast/viewAnchor", this::viewAnchor);
    }

    /**
     * GetFirmInfo：FirmInfoBean。firmVip 里 coupons 是未用且未过期的券数，surplusScore 是积分，
     * upExp 是升到下一级还差的成长值（最高级为 0），monthExp 是本级每月保级所需，firmMonthExp 是本月已得。
     */
    private Object firmInfo(Map<String, String> p, Session s) {
        Model.Firm firm = s.firm;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("firmName", firm.firmName);
        info.put("faceImgUrl", firm.faceImgUrl);
        info.put("vipGrade", firm.vipGrade);
        info.put("vip", firm.vip);
        info.put("staffName", firm.staffName == null ? "" : firm.staffName);
        info.put("staffTel", firm.staffTel == null ? "" : firm.staffTel);

        int grade = (int) Double.parseDouble(firm.vipGrade);
        Model.VipGrade current = null;
        Model.VipGrade next = null;
        List<Map<String, Object>> grades = new ArrayList<>();
        for (Model.VipGrade g : state.seed.vipGrades) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("start", g.start);
            grades.add(item);
            if (g.grade == grade) {
                current = g;
            } else if (g.grade == grade + 1) {
                next = g;
            }
        }
        long now = System.currentTimeMillis();
        int coupons = 0;
        for (Model.FirmCoupon c : state.firmCoupons) {
            if (c.firmId.equals(firm.id) && "0".equals(c.status) && Util.parse(c.endTime, Long.MAX_VALUE) >= now) {
                coupons++;
            }
        }
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("coupons", String.valueOf(coupons));
        vip.put("surplusScore", String.valueOf(firm.score));
        vip.put("upExp", next == null ? 0 : Math.max(0, Integer.parseInt(next.start) - firm.exp));
        vip.put("firmExp", firm.exp);
        vip.put("monthExp", current == null ? 0 : current.monthExp);
        vip.put("firmMonthExp", firm.monthExp);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("firmInfo", info);
        data.put("firmVip", vip);
        data.put("vipGradeList", grades);
        return Answer.ok(data);
    }

    /** GetUnreadMessages：有未读消息为 "1"，没有为 "0" */
    private Object unread(Map<String, String> p, Session s) {
        for (Model.Message m : state.messages) {
            if (m.firmId.equals(s.firm.id) && m.status == 0) {
                return Answer.ok("1");
            }
        }
        return Answer.ok("0");
    }

    /** MiPusgMessage：本店的消息，新的在前，分页（MessageBean 数组）；列出的这一页随之已读 */
    private Object messages(Map<String, String> p, Session s) {
        List<Model.Message> mine = new ArrayList<>();
        for (Model.Message m : state.messages) {
            if (m.firmId.equals(s.firm.id)) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> b.createTime.compareTo(a.createTime));
        int size = Math.max(1, Answer.number(p.get("pageSize"), 10));
        int from = Math.min((Math.max(1, Answer.number(p.get("pageNo"), 1)) - 1) * size, mine.size());
        List<Map<String, Object>> page = new ArrayList<>();
        for (Model.Message m : mine.subList(from, Math.min(from + size, mine.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", m.id);
            item.put("msgTitle", m.msgTitle);
            item.put("messageContent", m.messageContent);
            item.put("createTime", m.createTime);
            item.put("status", m.status);
            item.put("firmName", s.firm.firmName);
            page.add(item);
            m.status = 1;
        }
        return Answer.ok(page);
    }

    /** upLoadHeadImage：multipart 的 faceImg 部分成为门店头像，答它的地址 */
    private Object faceImage(Map<String, String> p, Session s) {
        String path = p.get("faceImg");
        if (Util.isEmpty(path) || !path.startsWith(Multipart.FILES)) {
            return Answer.fail(Answer.BAD_PARAM, "请选择图片");
        }
        s.firm.faceImgUrl = server.url() + path;
        return Answer.ok(s.firm.faceImgUrl);
    }

    /** GetFirmDetail：FirmDetailBean */
    private Object firmDetail(Map<String, String> p, Session s) {
        return Answer.ok(detail(s.firm));
    }

    /**
     * UpdateFirmInfo：改企业名称、地址、联系人，结算卡送了才改。前三项不能为空。
     */
    private Object updateFirm(Map<String, String> p, Session s) {
        String firmName = trim(p.get("firmName"));
        String address = trim(p.get("address"));
        String linkMan = trim(p.get("linkMan"));
        if (firmName.isEmpty()) {
            return Answer.fail(Answer.BAD_PARAM, "企业名称不能为空");
        }
        if (address.isEmpty()) {
            return Answer.fail(Answer.BAD_PARAM, "地址不能为空");
        }
        if (linkMan.isEmpty()) {
            return Answer.fail(Answer.BAD_PARAM, "联系人不能为空");
        }
        Model.Firm firm = s.firm;
        firm.firmName = firmName;
        firm.address = address;
        firm.linkMan = linkMan;
        if (p.get("saleCard") != null) {
            firm.saleCard = p.get("saleCard").trim();
        }
        return Answer.ok(detail(firm));
    }

    private Map<String, Object> detail(Model.Firm firm) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Model.User u : state.users.values()) {
            if (u.firmId.equals(firm.id)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("isMain", u.isMain);
                item.put("mobile", u.mobile);
                item.put("status", 1);
                users.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", firm.id);
        data.put("firmName", firm.firmName);
        data.put("exp", firm.score);
        data.put("userGrade", "VIP" + firm.vipGrade);
        data.put("address", firm.address);
        data.put("saleCard", firm.saleCard);
        data.put("linkTel", firm.linkTel);
        data.put("linkMan", firm.linkMan);
        data.put("dealNum", firm.dealNum);
        data.put("authStatus", firm.authStatus);
        data.put("cuserInfoList", users);
        return data;
    }

    /** gss_desc：按 code 取说明文字（ProtocolBean），如 "3301#HYDJ-DESC" 会员等级说明 */
    private Object desc(Map<String, String> p, Session s) {
        for (Model.Protocol protocol : state.seed.protocols) {
            if (protocol.code.equals(p.get("code"))) {
                return Answer.ok(protocol);
            }
        }
        return Answer.fail(Answer.NO_DATA, "没有这项说明");
    }

    /** gssSafetyDesc：按 descType、appType 取说明（SafetyDescBean） */
    private Object safetyDesc(Map<String, String> p, Session s) {
        for (Model.SafetyDesc desc : state.seed.safetyDescs) {
            if (desc.descType.equals(p.get("descType")) && desc.appType.equals(p.get("appType"))) {
                return Answer.ok(desc);
            }
        }
        return Answer.fail(Answer.NO_DATA, "没有这项说明");
    }

    /**
     * viewAnchor：这个商家是直播间的主播时 pushStatus 为 true，带推流地址和直播间；
     * 不是主播时只有 pushStatus false。
     */
    private Object viewAnchor(Map<String, String> p, Session s) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (Model.LiveRoom room : state.liveRooms) {
            if (s.firm.id.equals(room.anchorFirmId)) {
                Map<String, Object> push = new LinkedHashMap<>();
                push.put("type", "rtmp");
                push.put("address", "rtmp://127.0.0.1/live/" + room.id);
                data.put("activityId", room.id);
                data.put("pushStatus", true);
                data.put("playStatus", room.pushStatus);
                data.put("pushInfo", push);
                data.put("groupId", Live.groupId(room));
                data.put("relLiveBroadcast", room.id);
                data.put("broadcastRoomStatus", room.broadcastRoomStatus);
                data.put("roomName", room.title);
                data.put("coverUrl", room.coverUrl);
                return Answer.ok(data);
            }
        }
        data.put("pushStatus", false);
        data.put("playStatus", false);
        return Answer.ok(data);
    }

    private static String trim(String text) {
        return text == null ? "" : text.trim();
    }
}
