/* Stand-in for the shop's server (stubs/server, see ShopServer): pay methods and the payment requests (which answer unpaid). */
package shopserver;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 付款：网点开通的付款方式，以及向各家支付服务下单（微信 App 支付、杉德收银台、拉卡拉收银台、易宝小程序），
 * 找人代付的链接。付款的可以是待支付的订单，也可以是预付款订单（YF 开头）。这里只把单子交给支付服务；
 * 付没付由支付服务的通知记到订单上（待支付的订单 orderStatus 4 已支付，预付款订单 1 已支付，见 Prepay.place），
 * 之后再请求付款答 100955。
 */
class Pay {

    static final String CLOSED = "100101"; // 这种付款方式网点已停用，App 改取默认方式
    static final String PAID = "100955"; // 订单已支付
    static final String CANCELLED = "100956"; // 订单已取消或已过期

    /** 商户号、签名用的商户密钥（代替各家支付服务后台配置的） */
    private static final String WX_MCH_ID = "1600000001";
    private static final String SAND_MER_NO = "6888801000001";
    private static final String YIBAO_MINI_PROGRAM = "gh_0a1b2c3d4e5f";
    private static final String MCH_KEY = "a3f1c9e07b2d4e6f8a0b1c2d3e4f5a6b";

    private final State state;
    private final Popup popup;

    Pay(State state) {
        this.state = state;
        this.popup = new Popup(state);
    }

    void register(ShopServer server) {
        server.on("pay_method_new", this::methods);
        server.on("pay_method_default", (p, s) -> Answer.ok(methodList(state.seed.defaultPayMethods)));
        server.onLogin("goto_pay_weixinApp", this::weixin);
        server.onLogin("create_sand_meta_ali", (p, s) -> sand(p, s, "ali"));
        server.onLogin("create_sand_yl_meta_wx", (p, s) -> sand(p, s, "wx"));
        server.onLogin("lkl_pay", this::lakala);
        server.onLogin("yb_pay", this::yibao);
        server.onLogin("get_pay_for_df_rul", this::payForAnother);
    }

    /** PayMethod(pay_method_new)：网点 websiteNode 开通的付款方式 */
    private Object methods(Map<String, String> p, Session s) {
        List<Model.PayMethod> list = new ArrayList<>();
        for (Model.PayMethod method : state.seed.payMethods) {
            if (method.websiteNode.equals(p.get("websiteNode"))) {
                list.add(method);
            }
        }
        return Answer.ok(methodList(list));
    }

    /** payWeixinApp：微信统一下单，答 App 调起微信支付的参数（WXBean，签名为商户密钥的 MD5 签名） */
    private Object weixin(Map<String, String> p, Session s) {
        Object refused = refusal(s, "wx", 1);
        Bill bill = bill(p.get("orderCode"), s);
        if (refused != null || bill.refusal != null) {
            return refused != null ? refused : bill.refusal;
        }
        long now = System.currentTimeMillis();
        Map<String, Object> data = new TreeMap<>();
        data.put("appid", state.seed.systemConstants.get("app_id").getAsString());
        data.put("partnerid", WX_MCH_ID);
        // The prepayid is built here from the current time and the order code, with no call to
        // WeChat Pay; in WeChat Pay itself, the unified order API issues the prepay id that the
        // app hands to WeChat to start the payment.
        data.put("prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + bill.code);
        data.put("packageN", "Sign=WXPay");
        data.put("noncestr", Util.md5(bill.code + now).substring(0, 16));
        data.put("timestamp", now / 1000);
        data.put("sign", sign(data).toUpperCase());
        return Answer.ok(data);
    }

    /** requestSand：杉德收银台的订单（SandBean），type ali 支付宝、wx 微信（银联转微信） */
    private Object sand(Map<String, String> p, Session s, String type) {
        Object refused = refusal(s, type, 4);
        Bill bill = bill(p.get("orderCode"), s);
        if (refused != null || bill.refusal != null) {
            return refused != null ? refused : bill.refusal;
        }
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Map<String, Object> data = new TreeMap<>();
        data.put("version", "10");
        data.put("sign_type", "MD5");
        data.put("mer_no", SAND_MER_NO);
        data.put("mer_key", "");
        data.put("mer_order_no", bill.code);
        data.put("create_time", format.format(new Date(now)));
        data.put("expire_time", format.format(new Date(now + 30 * 60_000L)));
        data.put("order_amt", bill.money);
        data.put("notify_url", "https://pay.shop.example/notify/sand");
        data.put("return_url", p.get("return_url") == null ? "" : p.get("return_url"));
        data.put("create_ip", p.get("create_ip") == null ? "" : p.get("create_ip"));
        data.put("goods_name", "");
        data.put("store_id", "000000");
        data.put("product_code", "ali".equals(type) ? "02020004" : "02010005");
        data.put("clear_cycle", "0");
        data.put("pay_extra", "{}");
        data.put("accsplit_flag", "NO");
        data.put("sign", sign(data));
        return Answer.ok(data);
    }

    /** requestLakala：拉卡拉收银台的地址 {url}，App 在网页里打开 */
    private Object lakala(Map<String, String> p, Session s) {
        Object refused = refusal(s, null, 2);
        Bill bill = bill(p.get("orderCode"), s);
        if (refused != null || bill.refusal != null) {
            return refused != null ? refused : bill.refusal;
        }
        Map<String, Object> order = new TreeMap<>();
        order.put("merOrderNo", bill.code);
        order.put("amount", bill.money);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", "https://q.lakala.example/cashier?merOrderNo=" + bill.code + "&amount=" + bill.money
                + "&sign=" + sign(order));
        return Answer.ok(data);
    }

    /**
     * requestYiBao：易宝的小程序支付（YiBaoPayBean.object）。channel ALIPAY 时 prePayTn 是打开支付宝小程序的
     * 地址，WECHAT 时是微信小程序 miniProgramOrgId 里的页面路径。
     */
    private Object yibao(Map<String, String> p, Session s) {
        boolean ali = "ALIPAY".equals(p.get("channel"));
        if (!ali && !"WECHAT".equals(p.get("channel"))) {
            return Answer.fail(Answer.BAD_PARAM, "不支持的付款渠道");
        }
        Object refused = refusal(s, ali ? "ali" : "wx", 8);
        Bill bill = bill(p.get("orderCode"), s);
        if (refused != null || bill.refusal != null) {
            return refused != null ? refused : bill.refusal;
        }
        String query = "orderCode=" + bill.code + "&amount=" + bill.money;
        Map<String, Object> object = new LinkedHashMap<>();
        if (ali) {
            object.put("miniProgramOrgId", "");
            object.put("prePayTn", "alipays://platformapi/startapp?appId="
                    + state.seed.systemConstants.get("alipay_app_id_new").getAsString() + "&query=" + encode(query));
        } else {
            object.put("miniProgramOrgId", YIBAO_MINI_PROGRAM);
            object.put("prePayTn", "pages/pay/index?" + query);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("object", object);
        return Answer.ok(data);
    }

    /** get_pay_for_df_rul：找人代付的网页链接，好友打开后替这家店付这笔订单 */
    private Object payForAnother(Map<String, String> p, Session s) {
        Bill bill = bill(p.get("orderCode"), s);
        if (bill.refusal != null) {
            return bill.refusal;
        }
        URI page = URI.create(state.seed.systemConstants.get("h5_vip_page_url").getAsString());
        return Answer.ok(page.getScheme() + "://" + page.getHost() + "/dfOrder?orderCode=" + bill.code
                + "&amount=" + bill.money);
    }

    /** 要付的单子：号、应付金额；不能付时 refusal 是答复 */
    private static final class Bill {
        String code;
        String money;
        Map<String, Object> refusal;
    }

    /**
     * 这家店的待支付订单或待支付的预付款订单（过了付款时限的记为过期）。已付的答 100955，取消或过期的答
     * 100956，没有这张单答 100616。
     */
    private Bill bill(String code, Session s) {
        Prepay.place(state);
        Bill bill = new Bill();
        bill.code = code;
        Model.PrepayOrder pre = Prepay.of(state, code, s);
        if (pre != null) {
            popup.expire(pre, System.currentTimeMillis());
            if (pre.orderStatus == 0) {
                bill.money = (String) popup.preOrder(pre, System.currentTimeMillis()).get("realPayMoney");
            } else {
                bill.refusal = pre.orderStatus > 0 ? Answer.fail(PAID, "订单已支付") : Answer.fail(CANCELLED, "订单已取消");
            }
            return bill;
        }
        Model.Order order = null;
        for (Model.Order o : state.orders) {
            if (o.orderCode.equals(code) && o.firmId.equals(s.firm.id) && !o.history) {
                order = o;
            }
        }
        if (order == null) {
            bill.refusal = Answer.fail(Answer.NO_DATA, "订单不存在");
        } else if (order.orderStatus < 0) {
            bill.refusal = Answer.fail(CANCELLED, "订单已取消");
        } else if (order.orderStatus == 4) {
            bill.refusal = Answer.fail(PAID, "订单已支付");
        } else if (order.orderStatus != 3) {
            bill.refusal = Answer.fail(Answer.BAD_PARAM, OrderList.notAllowed(order, "支付"));
        } else {
            bill.money = order.realPayMoney;
        }
        return bill;
    }

    /**
     * 这家店的网点没开通这种方式（type 为 null 时不论微信、支付宝），默认方式里也没有时答 100101：
     * 方式在付款页打开后停用了。
     */
    private Object refusal(Session s, String type, int channel) {
        List<Model.PayMethod> open = new ArrayList<>(state.seed.defaultPayMethods);
        for (Model.PayMethod method : state.seed.payMethods) {
            if (method.websiteNode.equals(s.firm.websiteNode)) {
                open.add(method);
            }
        }
        for (Model.PayMethod method : open) {
            if (method.channel == channel && (type == null || type.equals(method.type))) {
                return null;
            }
        }
        return Answer.fail(CLOSED, "该付款方式已停用，请重新选择");
    }

    /** PayMethodBean 列表 */
    private static List<Map<String, Object>> methodList(List<Model.PayMethod> methods) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.PayMethod method : methods) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", method.type);
            item.put("channel", method.channel);
            item.put("desc", method.desc);
            list.add(item);
        }
        return list;
    }

    /** 按键名排好的 key=value&... 加商户密钥的 MD5 */
    private static String sign(Map<String, Object> values) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(values).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return Util.md5(text.append("key=").append(MCH_KEY).toString());
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
