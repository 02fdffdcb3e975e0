/* Stand-in for the shop's server (stubs/server, see ShopServer): payment accounts and switching accounts. */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户：商家的收款账户（增删改查），以及账号关联与切换。
 *
 * 主账号（商家的主登录账号，且没有被别的账号关联）可以凭对方手机收到的验证码关联另一家店的主账号；
 * 关联的两边在账号管理里看得到对方，可以切换过去，切换后这次登录换成对方的。
 */
class Accounts {

    private final State state;
    private int nextId = 1;

    Accounts(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.onLogin("firm_account_list", this::list);
        server.onLogin("firm_account_add", this::add);
        server.onLogin("firm_account_edit", this::edit);
        server.onLogin("firm_account_del", this::delete);
        server.onLogin("change_account_list", this::linkedList);
        server.onLogin("change_account_is_main", this::isMain);
        server.onLogin("change_account_modify", this::modify);
        server.onLogin("change_account", this::change);
    }

    /** getFirmAccountList：本店的收款账户（ResultsListToPage，data.page.list） */
    private Object list(Map<String, String> p, Session s) {
        List<Model.FirmAccount> mine = new ArrayList<>();
        for (Model.FirmAccount a : state.firmAccounts) {
            if (a.firmId.equals(s.firm.id)) {
                mine.add(a);
            }
        }
        Map<String, Object> page = Answer.pageData(mine, p.get("pageNo"), p.get("pageSize"), 10);
        Map<String, Object> listPage = new LinkedHashMap<>();
        listPage.put("list", page.get("objects"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", listPage);
        return Answer.ok(data);
    }

    /** addFirmAccount：姓名和账号都要有 */
    private Object add(Map<String, String> p, Session s) {
        Object refused = checkFields(p);
        if (refused != null) {
            return refused;
        }
        Model.FirmAccount a = new Model.FirmAccount();
        a.id = "FA" + s.firm.id + "-" + nextId++;
        a.firmId = s.firm.id;
        a.realName = p.get("realName").trim();
        a.account = p.get("account").trim();
        state.firmAccounts.add(a);
        return Answer.ok(a);
    }

    /** editFirmAccount：改本店的一个账户 */
    private Object edit(Map<String, String> p, Session s) {
        Model.FirmAccount a = account(p, s);
        if (a == null) {
            return Answer.fail(Answer.NO_DATA, "没有这个收款账户");
        }
        Object refused = checkFields(p);
        if (refused != null) {
            return refused;
        }
        a.realName = p.get("realName").trim();
        a.account = p.get("account").trim();
        return Answer.ok(a);
    }

    /** delFirmAccount */
    private Object delete(Map<String, String> p, Session s) {
        Model.FirmAccount a = account(p, s);
        if (a == null) {
            return Answer.fail(Answer.NO_DATA, "没有这个收款账户");
        }
        state.firmAccounts.remove(a);
        return Answer.ok("删除成功");
    }

    private Model.FirmAccount account(Map<String, String> p, Session s) {
        for (Model.FirmAccount a : state.firmAccounts) {
            if (a.id.equals(p.get("accountId")) && a.firmId.equals(s.firm.id)) {
                return a;
            }
        }
        return null;
    }

    private static Object checkFields(Map<String, String> p) {
        if (Util.isEmpty(trim(p.get("realName")))) {
            return Answer.fail(Answer.BAD_PARAM, "请输入账户姓名");
        }
        if (Util.isEmpty(trim(p.get("account")))) {
            return Answer.fail(Answer.BAD_PARAM, "请输入支付宝账号");
        }
        return null;
    }

    /** change_account_list：关联的账号（BindAccountBean），id 是关联记录的 id */
    private Object linkedList(Map<String, String> p, Session s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.AccountLink link : state.accountLinks) {
            Model.User other = other(link, s.user);
            if (other == null) {
                continue;
            }
            Model.Firm firm = state.firms.get(other.firmId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", link.id);
            item.put("img", firm.faceImgUrl);
            item.put("firmName", firm.firmName);
            item.put("account", other.mobile);
            list.add(item);
        }
        return Answer.ok(list);
    }

    /** change_account_is_main：这个账号是不是主账号（只有主账号能关联别的账号） */
    private Object isMain(Map<String, String> p, Session s) {
        return Answer.ok(isMain(s.user));
    }

    private boolean isMain(Model.User user) {
        if (user.isMain != 1) {
            return false;
        }
        for (Model.AccountLink link : state.accountLinks) {
            if (link.boundUserId.equals(user.id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * change_account_modify：type 1 关联 boundAccount 这个手机号的账号（code 是发到那个手机的验证码），
     * type -1 解除 firmAccountChangeId 这条关联。答一句给用户看的话。
     */
    private Object modify(Map<String, String> p, Session s) {
        if ("-1".equals(p.get("type"))) {
            for (Model.AccountLink link : state.accountLinks) {
                if (link.id.equals(p.get("firmAccountChangeId")) && other(link, s.user) != null) {
                    state.accountLinks.remove(link);
                    return Answer.ok("解绑成功");
                }
            }
            return Answer.fail(Answer.NO_DATA, "没有这条关联");
        }
        if (!"1".equals(p.get("type"))) {
            return Answer.fail(Answer.BAD_PARAM, "操作类型有误");
        }
        if (!isMain(s.user)) {
            return Answer.fail(Answer.ILLEGAL, "只有主账号可以关联其他账号");
        }
        String mobile = trim(p.get("boundAccount"));
        Model.User target = state.userByMobile(mobile);
        if (target == null) {
            return Answer.fail(Answer.NO_MOBILE, "手机号码不存在");
        }
        if (target.firmId.equals(s.user.firmId)) {
            return Answer.fail(Answer.ILLEGAL, "不能关联本店的账号");
        }
        if (target.isMain != 1) {
            return Answer.fail(Answer.ILLEGAL, "只能关联其他门店的主账号");
        }
        for (Model.AccountLink link : state.accountLinks) {
            if (link.boundUserId.equals(target.id) || link.mainUserId.equals(target.id)) {
                return Answer.fail(Answer.ILLEGAL, "该账号已与其他账号关联");
            }
        }
        if (!state.useSms(mobile, p.get("code"))) {
            return Answer.fail(Answer.LOGIN_ERROR, "验证码错误或已过期");
        }
        Model.AccountLink link = new Model.AccountLink();
        link.id = "AL" + nextId++;
        link.mainUserId = s.user.id;
        link.boundUserId = target.id;
        link.createTime = Util.format(System.currentTimeMillis());
        state.accountLinks.add(link);
        return Answer.ok("关联成功");
    }

    /**
     * change_account：切换到 firmAccountChangeId 这条关联另一边的账号。这次登录作废，
     * 答对方账号的新登录（UserInforBean，与登录相同）。
     */
    private Object change(Map<String, String> p, Session s) {
        for (Model.AccountLink link : state.accountLinks) {
            Model.User other = other(link, s.user);
            if (link.id.equals(p.get("firmAccountChangeId")) && other != null) {
                state.logout(s);
                return Answer.ok(userInfo(state.login(other)));
            }
        }
        return Answer.fail(Answer.NO_DATA, "没有关联这个账号");
    }

    /** 关联的另一边；user 不在这条关联里时为 null */
    private Model.User other(Model.AccountLink link, Model.User user) {
        if (link.mainUserId.equals(user.id)) {
            return state.users.get(link.boundUserId);
        }
        if (link.boundUserId.equals(user.id)) {
            return state.users.get(link.mainUserId);
        }
        return null;
    }

    /** UserInforBean，形状同登录的答复 */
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

    private static String trim(String text) {
        return text == null ? "" : text.trim();
    }
}
