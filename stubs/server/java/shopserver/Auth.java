/* Stand-in for the shop's server (stubs/server, see ShopServer): register, log in, SMS codes, sessions, password, account deletion. */
package shopserver;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 登录相关：密码登录与自动登录（同为 user_login3）、短信验证码、验证码登录、登录统计、退出；
 * 账号：申请服务（注册商家）、改密码、注销与放弃注销
 */
class Auth {

    private final State state;

    Auth(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.on("user_login3", this::login);
        server.on("user_dynamic_login2", this::smsLogin);
        server.on("gss_sms", this::sms);
        server.onLogin("gss_sms_for_account", this::smsForAccount);
        server.onLogin("user_login_rcd", this::loginRecord);
        server.onLogin("user_logout", this::logout);
        server.on("check_user_mobile", this::checkMobile);
        server.on("firm_register2", this::registerFirm);
        server.onLogin("user_update_pwd", this::changePassword);
        server.onLogin("user_cancellation", this::cancellation);
        server.onLogin("user_cancellation_sms_check", this::cancellationSmsCheck);
        server.on("backout_cancellation", this::backoutCancellation);
    }

    /**
     * Login 送 mobile 和 password（App 已取 MD5），AutoLogin 只送 tokenId。
     * 自动登录延长这次登录的期限，tokenId 和秘钥不变。
     */
    private Object login(Map<String, String> p, Session s) {
        if (s != null) {
            s.expiresAt = System.currentTimeMillis() + state.seed.sessionHours * 3600_000L;
            return Answer.ok(userInfo(s));
        }
        String mobile = p.get("mobile");
        String password = p.get("password");
        if (Util.isEmpty(mobile)) {
            return Answer.fail(Answer.SESSION_INVALID, "登录信息已失效，请重新登录");
        }
        if (Util.isEmpty(password)) {
            return Answer.fail(Answer.BAD_PARAM, "请输入密码");
        }
        Model.User user = state.userByMobile(mobile);
        if (user == null) {
            return Answer.fail(Answer.NO_MOBILE, "手机号码不存在");
        }
        if (!user.password.equals(password)) {
            return Answer.fail(Answer.WRONG_PASSWORD, "密码错误");
        }
        return loggedIn(user);
    }

    /** LoginToDynamic：手机号加短信验证码 */
    private Object smsLogin(Map<String, String> p, Session s) {
        String mobile = p.get("mobile");
        Model.User user = state.userByMobile(mobile == null ? "" : mobile);
        if (user == null) {
            return Answer.fail(Answer.NO_MOBILE, "手机号码不存在");
        }
        if (!state.useSms(mobile, p.get("smsCode"))) {
            return Answer.fail(Answer.LOGIN_ERROR, "验证码错误或已过期");
        }
        return loggedIn(user);
    }

    /** 有注销申请的账号不能登录：100200，data.records 是申请记录 */
    private Object loggedIn(Model.User user) {
        if (user.cancelRecord != null) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("records", user.cancelRecord);
            return Answer.envelope(Answer.ILLEGAL, "该账号已申请注销", data);
        }
        return Answer.ok(userInfo(state.login(user)));
    }

    /** UserInforBean */
    private Map<String, Object> userInfo(Session s) {
        Model.Firm firm = s.firm;
        Model.Site site = state.sites.get(firm.websiteNode);
        Map<String, Object> firmInfo = new LinkedHashMap<>();
        firmInfo.put("id", firm.id);
        firmInfo.put("firmName", firm.firmName);
        firmInfo.put("floatingFactor", firm.floatingFactor);
        firmInfo.put("vipGrade", firm.vipGrade);
        firmInfo.put("vip", firm.vip);
        firmInfo.put("faceImgUrl", firm.faceImgUrl);
        firmInfo.put("websiteNode", firm.websiteNode);
        firmInfo.put("websiteNodeName", site != null ? site.websiteName : "");
        firmInfo.put("staffName", firm.staffName);
        firmInfo.put("staffTel", firm.staffTel);
        Map<String, Object> cuserInfo = new LinkedHashMap<>();
        cuserInfo.put("id", s.user.id);
        cuserInfo.put("mobile", s.user.mobile);
        cuserInfo.put("password", s.user.password);
        cuserInfo.put("isMain", s.user.isMain);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("firmInfo", firmInfo);
        data.put("cuserInfo", cuserInfo);
        data.put("secretKey", s.secretKey);
        data.put("tokenId", s.tokenId);
        return data;
    }

    /**
     * GetSmsCode：op 1 用于登录（及注销账号的校验），手机号须已注册；其他用途只看号码格式
     */
    private Object sms(Map<String, String> p, Session s) {
        String mobile = p.get("mobile");
        if (!isMobile(mobile)) {
            return Answer.fail(Answer.BAD_MOBILE, "手机号格式错误");
        }
        if ("1".equals(p.get("op")) && state.userByMobile(mobile) == null) {
            return Answer.fail(Answer.NO_MOBILE, "手机号码不存在");
        }
        state.sendSms(mobile);
        return Answer.ok("验证码已发送");
    }

    /** gss_sms_for_account：给要绑定的账号发验证码 */
    private Object smsForAccount(Map<String, String> p, Session s) {
        String mobile = p.get("mobile");
        if (!isMobile(mobile)) {
            return Answer.fail(Answer.BAD_MOBILE, "手机号格式错误");
        }
        state.sendSms(mobile);
        return Answer.ok("验证码已发送");
    }

    /** RcdLogin：记一次打开（登录统计） */
    private Object loginRecord(Map<String, String> p, Session s) {
        state.loginRecords.add(new State.LoginRecord(s.firm.id, s.user.id, Util.format(System.currentTimeMillis())));
        return Answer.ok(null);
    }

    /** LogOut：这次登录作废 */
    private Object logout(Map<String, String> p, Session s) {
        state.logout(s);
        return Answer.ok("已退出登录");
    }

    /** checkUserMobile：申请服务前看手机号是否还没被用 */
    private Object checkMobile(Map<String, String> p, Session s) {
        String mobile = p.get("mobile");
        if (!isMobile(mobile)) {
            return Answer.fail(Answer.BAD_MOBILE, "手机号格式错误");
        }
        if (state.userByMobile(mobile) != null) {
            return Answer.fail(Answer.BAD_PARAM, "该手机号已注册");
        }
        return Answer.ok(null);
    }

    /**
     * Reg：新商家和它的主账号。网点按所选的市定；地址存为省市区、街道道路加详细地址。
     * 申请时不设密码，新账号用短信验证码登录。
     */
    private Object registerFirm(Map<String, String> p, Session s) {
        String mobile = p.get("linkTel");
        String county = p.get("county");
        if (Util.isEmpty(p.get("firmName")) || Util.isEmpty(mobile) || Util.isEmpty(p.get("linkMan"))
                || Util.isEmpty(p.get("address")) || Util.isEmpty(p.get("deliveryTime"))) {
            return Answer.fail(Answer.BAD_PARAM, "店铺名称、电话、联系人、地址和配送时间不能为空");
        }
        if (!isMobile(mobile)) {
            return Answer.fail(Answer.BAD_MOBILE, "手机号格式错误");
        }
        if (state.userByMobile(mobile) != null) {
            return Answer.fail(Answer.BAD_PARAM, "该手机号已注册");
        }
        String area = Regions.areaName(state, p.get("province"), p.get("city"), county);
        if (area == null) {
            return Answer.fail(Answer.BAD_PARAM, "请选择所属地区");
        }
        String street = "";
        if (Regions.hasStreets(state, county)) {
            street = Regions.streetName(state, county, p.get("street"), p.get("road"));
            if (street == null) {
                return Answer.fail(Answer.BAD_PARAM, "请选择街道");
            }
        }
        Model.Site site = null;
        for (Model.Site each : state.sites.values()) {
            if (each.cityCode.equals(p.get("city"))) {
                site = each;
                break;
            }
        }
        if (site == null) {
            return Answer.fail(Answer.BAD_PARAM, "该城市暂未开通");
        }
        Model.Firm firm = new Model.Firm();
        firm.id = newId("F", state.firms.keySet());
        firm.firmName = p.get("firmName");
        firm.linkMan = p.get("linkMan");
        firm.linkTel = mobile;
        firm.address = area + street + p.get("address");
        firm.websiteNode = site.websiteNode;
        firm.vipGrade = "0";
        firm.vip = "0";
        firm.faceImgUrl = "";
        firm.staffName = "";
        firm.staffTel = "";
        firm.saleCard = "";
        firm.deliveryTime = p.get("deliveryTime");
        firm.createTime = Util.format(System.currentTimeMillis());
        state.firms.put(firm.id, firm);
        Model.User user = new Model.User();
        user.id = newId("U", state.users.keySet());
        user.firmId = firm.id;
        user.mobile = mobile;
        user.password = "";
        user.isMain = 1;
        user.name = firm.linkMan;
        state.users.put(user.id, user);
        return Answer.ok("申请已提交");
    }

    /** ChangePwd：三个密码都是 MD5；原密码须对，两次新密码须一致 */
    private Object changePassword(Map<String, String> p, Session s) {
        String newPassword = p.get("newPassword");
        if (!s.user.password.equals(p.get("oldPassword"))) {
            return Answer.fail(Answer.WRONG_PASSWORD, "原密码错误");
        }
        if (Util.isEmpty(newPassword)) {
            return Answer.fail(Answer.BAD_PARAM, "新密码不能为空");
        }
        if (!newPassword.equals(p.get("confirmPassword"))) {
            return Answer.fail(Answer.BAD_PARAM, "两次输入的密码不一致");
        }
        s.user.password = newPassword;
        return Answer.ok("密码已修改");
    }

    /** userCancellation：申请注销前的检查，只能注销自己的账号，且没有未完成的订单 */
    private Object cancellation(Map<String, String> p, Session s) {
        if (!s.user.id.equals(p.get("cuserId"))) {
            return Answer.fail(Answer.BAD_PARAM, "只能注销当前登录的账号");
        }
        String why = cannotCancel(s.user);
        return why != null ? Answer.fail(Answer.BAD_PARAM, why) : Answer.ok(null);
    }

    /**
     * userCancellationSmsCheck：验证码对了就记下注销申请（isSubmit 1），这个账号的登录随之失效。
     * 主账号注销的是整个商家：同商家的其他账号也记一条（isSubmit 0，mobile 是主账号）。
     */
    private Object cancellationSmsCheck(Map<String, String> p, Session s) {
        Model.User user = s.user;
        if (!user.mobile.equals(p.get("mobile"))) {
            return Answer.fail(Answer.BAD_PARAM, "只能注销当前登录的账号");
        }
        if (!state.useSms(user.mobile, p.get("smsCode"))) {
            return Answer.fail(Answer.LOGIN_ERROR, "验证码错误或已过期");
        }
        String why = cannotCancel(user);
        if (why != null) {
            return Answer.fail(Answer.BAD_PARAM, why);
        }
        String recordId = newId("C", cancelRecordIds());
        for (Model.User other : state.users.values()) {
            if (other == user || (user.isMain == 1 && other.firmId.equals(user.firmId))) {
                Model.CancelRecord record = new Model.CancelRecord();
                record.id = recordId;
                record.cuserId = other.id;
                record.isSubmit = other == user ? 1 : 0;
                record.mobile = user.mobile;
                other.cancelRecord = record;
                endSessions(other, "该账号已申请注销");
            }
        }
        return Answer.ok("注销申请已提交");
    }

    /** userCancel：放弃注销，撤回这条申请（连同同商家账号的），并登录 */
    private Object backoutCancellation(Map<String, String> p, Session s) {
        Model.User user = state.users.get(p.get("cuserId") == null ? "" : p.get("cuserId"));
        String recordId = p.get("recordId");
        if (user == null || user.cancelRecord == null || !user.cancelRecord.id.equals(recordId)
                || user.cancelRecord.isSubmit != 1) {
            return Answer.fail(Answer.BAD_PARAM, "没有这条注销申请");
        }
        for (Model.User other : state.users.values()) {
            if (other.cancelRecord != null && other.cancelRecord.id.equals(recordId)) {
                other.cancelRecord = null;
            }
        }
        return loggedIn(user);
    }

    /** 不能注销的原因，能注销时为 null：还有待支付、待发货或配送中的订单（主账号看整个商家的） */
    private String cannotCancel(Model.User user) {
        for (Model.Order order : state.orders) {
            boolean mine = order.firmId.equals(user.firmId) && (user.isMain == 1 || user.id.equals(order.userId));
            boolean open = order.orderStatus == 1 || order.orderStatus == 2 || order.orderStatus == 3;
            if (mine && open && !order.history) {
                return "您还有未完成的订单，暂不能注销";
            }
        }
        return null;
    }

    private Set<String> cancelRecordIds() {
        Set<String> ids = new HashSet<>();
        for (Model.User user : state.users.values()) {
            if (user.cancelRecord != null) {
                ids.add(user.cancelRecord.id);
            }
        }
        return ids;
    }

    private void endSessions(Model.User user, String why) {
        for (Iterator<Session> it = state.sessions.values().iterator(); it.hasNext(); ) {
            Session session = it.next();
            if (session.user == user) {
                state.endedTokens.put(session.tokenId, why);
                it.remove();
            }
        }
    }

    /** 前缀加 1001 起的序号，跳过已有的 */
    private static String newId(String prefix, Set<String> taken) {
        int n = 1001;
        while (taken.contains(prefix + n)) {
            n++;
        }
        return prefix + n;
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
