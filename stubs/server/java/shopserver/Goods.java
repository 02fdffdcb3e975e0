package shopserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品分类页：一级、二级分类和商品列表；也把商品写成 App 的 GoodsInfo 形状，供别的区域使用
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
     * GetGoods：二级分类 typeCode 下的商品（秒杀分类为本网点当前秒杀的商品），可按三级 eyeId、
     * 关键字 keyWord 筛选，分页；另给出该分类的三级细分 gtes 和关键字 keyWords（GoodsMoreBean）。
     */
    private Object list(Map<String, String> p, Session s) {
        Model.Category category = state.categories.get(p.get("typeCode"));
        if (category == null || category.parent == null) {
            return Answer.fail(Answer.BAD_PARAM, "分类不存在");
        }
        String node = p.get("websiteNode");
        String eyeId = p.get("eyeId");
        String keyWord = p.get("keyWord");
        List<Map<String, Object>> found = new ArrayList<>();
        if ("2".equals(category.activityType)) {
            Model.Seckill seckill = state.seckillOf(node);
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
                Model.Seckill seckill = state.seckillOf(node);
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
        m.put("isColl", "0");
        m.put("isRefundableText", g.isRefundableText);
        m.put("activityType", "1");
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
        activity.put("status", window[0] <= now ? "1" : "0");
        activity.put("websiteName", site != null ? site.websiteName : "");
        m.put("seckillActivity", activity);
        return m;
    }

    /** 这一场秒杀的起止时刻：今天的，今天的已结束时为明天的 */
    static long[] window(Model.Seckill seckill, long now) {
        long start = today(seckill.startTime, now);
        long end = today(seckill.endTime, now);
        if (end < now) {
            start += 24 * 3600_000L;
            end += 24 * 3600_000L;
        }
        return new long[]{start, end};
    }

    private static long today(String hms, long now) {
        String[] parts = hms.split(":");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        c.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
