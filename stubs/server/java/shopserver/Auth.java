package shopserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 登录相关：密码登录与自动登录（同为 user_login3）、短信验证码、验证码登录、登录统计、退出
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

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
