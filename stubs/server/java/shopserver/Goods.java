/* Stand-in for the shop's server (stubs/server, see ShopServer): categories, goods, goods details and collections. */
package shopserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品分类页：一级、二级分类和商品列表；商品详情；商家的收藏。也把商品写成 App 的 GoodsInfo 形状，
 * 供别的区域使用
 */
class Goods {

    private final State state;

    Goods(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.on("goods_type_first", this::first);
        server.on("goods_type_second", this::second);
        server.on("goods_info_list_three", this::list);
        server.on("goods_details_message_five", this::details);
        server.onLogin("goods_collection3", this::collections);
        server.onLogin("goods_collection_add", this::collect);
        server.onLogin("goods_collection_del", this::uncollect);
    }

    /** GetFirst：这个网点有东西可卖的一级分类 */
    private Object first(Map<String, String> p, Session s) {
        String node = p.get("websiteNode");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Category category : state.categories.values()) {
            if (category.parent == null && !visibleSeconds(category.typeCode, node).isEmpty()) {
                list.add(menu(category));
            }
        }
        return Answer.ok(list);
    }

    /** GetSecond：一级分类 typeCode 下，这个网点有东西可卖的二级分类 */
    private Object second(Map<String, String> p, Session s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Category category : visibleSeconds(p.get("typeCode"), p.get("websiteNode"))) {
            list.add(menu(category));
        }
        return Answer.ok(list);
    }

    /**
     * GetGoods：二级分类 typeCode 下的商品（秒杀分类为本网点正在进行或下一场秒杀的商品），可按三级 eyeId、
     * 关键字 keyWord 筛选，分页；另给出该分类的三级细分 gtes 和关键字 keyWords（GoodsMoreBean）。
     */
    Object list(Map<String, String> p, Session s) {
        Model.Category category = state.categories.get(p.get("typeCode"));
        if (category == null || category.parent == null) {
            return Answer.fail(Answer.BAD_PARAM, "分类不存在");
        }
        String node = p.get("websiteNode");
        String eyeId = p.get("eyeId");
        String keyWord = p.get("keyWord");
        List<Map<String, Object>> found = new ArrayList<>();
        if ("2".equals(category.activityType)) {
            Model.Seckill seckill = currentSeckill(state, node, System.currentTimeMillis());
            if (seckill != null) {
                for (Model.SeckillGoods sg : seckill.goods) {
                    Model.Goods g = state.goods.get(sg.goodsId);
                    if (g != null && g.onSale() && matches(g, eyeId, keyWord)) {
                        found.add(seckillInfo(state, seckill, sg, s));
                    }
                }
            }
        } else {
            for (Model.Goods g : state.goods.values()) {
                if (category.typeCode.equals(g.typeCode) && g.onSale() && g.soldAt(node) && matches(g, eyeId, keyWord)) {
                    found.add(info(g, s));
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", Answer.pageData(found, p.get("pageNo"), p.get("pageSize"), 10));
        data.put("gtes", category.eyes);
        data.put("keyWords", category.keyWords);
        return Answer.ok(data);
    }

    /**
     * GetGoodsDetail：GoodsDetailsInfo。商品在（登录商家所在网点的，未登录时任一网点的）秒杀里时，
     * goodsDetails 是秒杀的 GoodsInfo，seckillActivity 是正在进行或下一场的那一场；热销商品另给出
     * goodsHotSaleRanking。净单价、毛单价按整件价和净重、毛重折算，毛总价为单价乘毛重。
     */
    private Object details(Map<String, String> p, Session s) {
        Model.Goods g = state.goods.get(p.get("goodsId"));
        if (g == null) {
            return Answer.fail(Answer.BAD_PARAM, "商品不存在");
        }
        if (!g.onSale()) {
            return Answer.fail(Answer.BAD_PARAM, "该商品已下架");
        }
        long now = System.currentTimeMillis();
        Model.Seckill seckill = null;
        Model.SeckillGoods inSeckill = null;
        for (Model.Seckill each : state.seckills) {
            if (s != null && !each.websiteNode.equals(s.firm.websiteNode)) {
                continue;
            }
            for (Model.SeckillGoods sg : each.goods) {
                if (sg.goodsId.equals(g.id) && (seckill == null || window(each, now)[0] < window(seckill, now)[0])) {
                    seckill = each;
                    inSeckill = sg;
                }
            }
        }
        Map<String, Object> info = seckill != null ? seckillInfo(state, seckill, inSeckill, s) : info(g, s);
        info.put("netPrice", perJin((String) info.get("wholeGssPrice"), g.netWeight));
        info.put("roughPrice", perJin((String) info.get("wholeGssPrice"), g.roughWeight));
        info.put("roughWholePrice", Util.isEmpty(g.roughWeight) ? "" : Util.money((String) info.get("gssPrice"), g.roughWeight));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dateTime", Util.format(now));
        data.put("seckillActivity", seckill != null ? info.get("seckillActivity") : null);
        if (g.hot) {
            Map<String, Object> hot = new LinkedHashMap<>();
            hot.put("id", g.id);
            hot.put("goodsId", g.id);
            hot.put("goodsName", g.goodsName);
            hot.put("goodsCode", g.goodsCode);
            hot.put("goodsLogo", g.goodsLogo);
            hot.put("goodsPics", g.goodsPics);
            hot.put("priceDesc", info.get("priceDesc"));
            hot.put("gssPrice", info.get("gssPrice"));
            hot.put("priceUnit", g.priceUnit);
            hot.put("wholeGssPrice", info.get("wholeGssPrice"));
            hot.put("wholePriceSize", g.wholePriceSize);
            hot.put("status", g.status);
            hot.put("subSaleNum", String.valueOf(g.saleNum));
            hot.put("initNum", String.valueOf(g.initNum));
            hot.put("packageNum", g.packageNum);
            hot.put("saleNum", String.valueOf(g.saleNum));
            data.put("goodsHotSaleRanking", hot);
        }
        data.put("goodsDetails", info);
        return Answer.ok(data);
    }

    /** 整件价折成每斤，重量为空时为空串 */
    private static String perJin(String whole, String weight) {
        if (Util.isEmpty(weight)) {
            return "";
        }
        return new BigDecimal(whole).divide(new BigDecimal(weight), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /** GetCollectionList：GoodsCollectBean，这个商家收藏的商品，后收藏的在前，分页 */
    private Object collections(Map<String, String> p, Session s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : s.firm.collected) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("goodsInfo", info(state.goods.get(id), s));
            list.add(item);
        }
        return Answer.page(list, p.get("pageNo"), p.get("pageSize"), 10);
    }

    /** AddCollection：收藏一件商品 */
    private Object collect(Map<String, String> p, Session s) {
        String id = p.get("goodsId");
        if (!state.goods.containsKey(id)) {
            return Answer.fail(Answer.BAD_PARAM, "商品不存在");
        }
        if (s.firm.collected.contains(id)) {
            return Answer.fail(Answer.BAD_PARAM, "已收藏过该商品");
        }
        s.firm.collected.add(0, id);
        return Answer.ok("收藏成功");
    }

    /** DelCollection：取消收藏 */
    private Object uncollect(Map<String, String> p, Session s) {
        if (!s.firm.collected.remove(p.get("goodsId"))) {
            return Answer.fail(Answer.BAD_PARAM, "未收藏该商品");
        }
        return Answer.ok("取消收藏成功");
    }

    private static boolean matches(Model.Goods g, String eyeId, String keyWord) {
        if (!Util.isEmpty(eyeId) && !eyeId.equals(g.eyeId)) {
            return false;
        }
        return Util.isEmpty(keyWord) || has(g.goodsName, keyWord) || has(g.sellingPoint, keyWord)
                || has(g.goodsContext, keyWord);
    }

    private static boolean has(String text, String word) {
        return text != null && text.contains(word);
    }

    /** 一级分类下在这个网点能看到的二级分类：秒杀分类要本网点有秒杀，其余要有在售商品 */
    private List<Model.Category> visibleSeconds(String parent, String node) {
        List<Model.Category> list = new ArrayList<>();
        for (Model.Category category : state.categories.values()) {
            if (category.parent == null || !category.parent.equals(parent)) {
                continue;
            }
            boolean visible = false;
            if ("2".equals(category.activityType)) {
                Model.Seckill seckill = currentSeckill(state, node, System.currentTimeMillis());
                visible = seckill != null && !seckill.goods.isEmpty();
            } else {
                for (Model.Goods g : state.goods.values()) {
                    if (category.typeCode.equals(g.typeCode) && g.onSale() && g.soldAt(node)) {
                        visible = true;
                        break;
                    }
                }
            }
            if (visible) {
                list.add(category);
            }
        }
        return list;
    }

    /** GoodsMenuBean */
    private static Map<String, Object> menu(Model.Category category) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("typeCode", category.typeCode);
        item.put("typeName", category.typeName);
        item.put("activityType", category.activityType);
        return item;
    }

    /**
     * 商品写成 GoodsInfo。登录了的商家看浮动价商品（isFloatGood 1）时，价格乘以它的浮动系数。
     * maxCount 是剩余库存；priceDesc 是整件的约价，如 "约55.00元/件"。
     */
    static Map<String, Object> info(Model.Goods g, Session s) {
        String price = g.gssPrice;
        String whole = g.wholeGssPrice;
        if (s != null && "1".equals(g.isFloatGood)) {
            price = Util.money(price, s.firm.floatingFactor);
            whole = Util.money(whole, s.firm.floatingFactor);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("goodsId", g.id);
        m.put("goodsCode", g.goodsCode);
        m.put("goodsName", g.goodsName);
        m.put("goodsLogo", g.goodsLogo);
        m.put("goodsPics", g.goodsPics);
        m.put("gssPrice", price);
        m.put("nomalPrice", g.nomalPrice);
        m.put("priceUnit", g.priceUnit);
        m.put("wholeGssPrice", whole);
        m.put("wholePriceSize", g.wholePriceSize);
        m.put("priceDesc", "约" + whole + "元/" + g.wholePriceSize);
        m.put("goodsShows", g.goodsShows);
        m.put("sizeDesc", g.sizeDesc);
        m.put("sellingPoint", g.sellingPoint);
        m.put("goodsContext", g.goodsContext);
        m.put("sourceCityName", g.sourceCityName);
        m.put("initNum", String.valueOf(g.initNum));
        m.put("saleNum", String.valueOf(g.saleNum));
        m.put("subSaleNum", String.valueOf(g.saleNum));
        m.put("maxCount", String.valueOf(Math.max(0, g.initNum - g.saleNum)));
        m.put("packageNum", g.packageNum);
        m.put("goodsWholeCount", g.goodsWholeCount);
        m.put("roughWeight", g.roughWeight);
        m.put("netWeight", g.netWeight);
        m.put("goodsGe", g.goodsGe);
        m.put("goodsGeUnit", g.goodsGeUnit);
        m.put("isFloatGood", g.isFloatGood);
        m.put("status", g.status);
        m.put("isColl", s != null && s.firm.collected.contains(g.id) ? "1" : "0");
        m.put("isRefundableText", g.isRefundableText);
        m.put("activityType", g.vip ? "1" : "0"); // 0 普通 1 会员 2 秒杀
        m.put("disabledType", "0");
        m.put("vipGrade", String.valueOf(g.vipGrade));
        m.put("vipFirstPrice", g.vipFirstPrice);
        m.put("vipSecondPrice", g.vipSecondPrice);
        m.put("vipThirdPrice", g.vipThirdPrice);
        m.put("vipFourthPrice", g.vipFourthPrice);
        m.put("vipFirstCount", g.vipFirstCount);
        m.put("vipSecondCount", g.vipSecondCount);
        m.put("vipThirdCount", g.vipThirdCount);
        m.put("vipFourthCount", g.vipFourthCount);
        return m;
    }

    /**
     * 秒杀商品：秒杀价、秒杀库存（initNum）、已抢数（saleNum、purchasedNum）、每家限购与剩余中
     * 较小的 maxCount，activityType 2，连同服务器时间和这一场的起止时间。
     */
    static Map<String, Object> seckillInfo(State state, Model.Seckill seckill, Model.SeckillGoods sg, Session s) {
        Model.Goods g = state.goods.get(sg.goodsId);
        long now = System.currentTimeMillis();
        long[] window = window(seckill, now);
        Map<String, Object> m = info(g, s);
        int left = Math.max(0, sg.stock - sg.purchasedNum);
        m.put("gssPrice", sg.gssPrice);
        m.put("nomalPrice", g.gssPrice);
        m.put("wholeGssPrice", sg.wholeGssPrice);
        m.put("priceDesc", "约" + sg.wholeGssPrice + "元/" + g.wholePriceSize);
        m.put("initNum", String.valueOf(sg.stock));
        m.put("saleNum", String.valueOf(sg.purchasedNum));
        m.put("purchasedNum", String.valueOf(sg.purchasedNum));
        m.put("maxCount", String.valueOf(sg.limitCount > 0 ? Math.min(sg.limitCount, left) : left));
        m.put("activityType", "2");
        m.put("serverTime", Util.format(now));
        Model.Site site = state.sites.get(seckill.websiteNode);
        Map<String, Object> activity = new LinkedHashMap<>();
        activity.put("id", seckill.id);
        activity.put("name", seckill.name);
        activity.put("websiteNode", seckill.websiteNode);
        activity.put("startTime", Util.format(window[0]));
        activity.put("endTime", Util.format(window[1]));
        activity.put("createTime", seckill.createTime);
        activity.put("status", window[0] <= now ? "2" : "1"); // 1 未开始 2 秒杀中
        activity.put("websiteName", site != null ? site.websiteName : "");
        m.put("seckillActivity", activity);
        return m;
    }

    /**
     * 这一场秒杀的起止时刻：正在进行的，或下一场（今天的已结束时为明天的）。结束时刻不晚于开始时刻的
     * 一场跨过零点，结束在次日。
     */
    static long[] window(Model.Seckill seckill, long now) {
        for (int day = -1; ; day++) {
            long start = at(seckill.startTime, now, day);
            long end = at(seckill.endTime, now, day);
            if (end <= start) {
                end = at(seckill.endTime, now, day + 1);
            }
            if (end >= now) {
                return new long[]{start, end};
            }
        }
    }

    /** 本网点的秒杀中正在进行或最先开始的一场，没有时为 null */
    static Model.Seckill currentSeckill(State state, String node, long now) {
        Model.Seckill current = null;
        for (Model.Seckill seckill : state.seckills) {
            if (seckill.websiteNode.equals(node)
                    && (current == null || window(seckill, now)[0] < window(current, now)[0])) {
                current = seckill;
            }
        }
        return current;
    }

    /** 离今天 day 天的那天的 hms 时刻 */
    private static long at(String hms, long now, int day) {
        String[] parts = hms.split(":");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.add(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        c.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
