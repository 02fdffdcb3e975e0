/* Stand-in for the shop's server (stubs/server, see ShopServer): the home page, its sections and recommended goods. */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：首页数据、活动专区（分页）、猜你喜欢、搜索关键词、每日一更商品图
 */
class Home {

    private final State state;
    private ShopServer server;

    Home(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        this.server = server;
        server.on("main_page_nine", this::homePage);
        server.on("main_page_of_activity_two", this::sections);
        server.on("recommend_goods_list_three", this::recommend);
        server.on("get_search_keyword", this::searchKeyword);
        server.on("get_day_active", this::dayActive);
    }

    /**
     * GetHomePage：HomeBean。轮播、中图、图标与背景取自网点的首页配置；秒杀是本网点这一场的商品，
     * vip 是第一件在售的 vip 商品（没有时 id 为空串），热销按销量排前 10 件。
     */
    private Object homePage(Map<String, String> p, Session s) {
        String node = p.get("websiteNode");
        if (!state.sites.containsKey(node)) {
            return Answer.fail(Answer.BAD_PARAM, "该城市暂未开通");
        }
        Model.HomePage page = homePageOf(node);
        long now = System.currentTimeMillis();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dateTime", Util.format(now));
        data.put("bgPic", page != null && page.bgPic != null ? page.bgPic.deepCopy() : new JsonObject());
        data.put("topList", page != null ? page.topList.deepCopy() : new JsonArray());
        data.put("centerList", page != null ? page.centerList.deepCopy() : new JsonArray());
        data.put("iconList", page != null ? page.iconList.deepCopy() : new JsonArray());

        Model.Seckill seckill = state.seckillOf(node);
        if (seckill != null) {
            long[] window = Goods.window(seckill, now);
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Model.SeckillGoods sg : seckill.goods) {
                Model.Goods g = state.goods.get(sg.goodsId);
                if (g != null && g.onSale()) {
                    goods.add(Goods.seckillInfo(state, seckill, sg, s));
                }
            }
            Map<String, Object> activity = new LinkedHashMap<>();
            activity.put("startTime", Util.format(window[0]));
            activity.put("endTime", Util.format(window[1]));
            activity.put("goodsInfoList", goods);
            data.put("seckillActivity", activity);
        }
        data.put("vipGoodsInfo", vipGoods(node, s));

        List<Model.Goods> hot = new ArrayList<>();
        for (Model.Goods g : state.goods.values()) {
            if (g.hot && g.onSale() && g.soldAt(node)) {
                hot.add(g);
            }
        }
        hot.sort((a, b) -> Integer.compare(b.saleNum, a.saleNum));
        List<Map<String, Object>> ghList = new ArrayList<>();
        for (Model.Goods g : hot.subList(0, Math.min(10, hot.size()))) {
            Map<String, Object> info = Goods.info(g, s);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("goodsName", g.goodsName);
            item.put("goodsLogo", g.goodsLogo);
            item.put("goodsPics", g.goodsPics);
            item.put("gssPrice", info.get("gssPrice"));
            item.put("priceUnit", g.priceUnit);
            item.put("subSaleNum", g.saleNum);
            item.put("isFloatGood", g.isFloatGood);
            ghList.add(item);
        }
        Map<String, Object> gh = new LinkedHashMap<>();
        gh.put("combgPic", page != null && page.hotSaleBg != null ? page.hotSaleBg.deepCopy() : new JsonObject());
        gh.put("ghList", ghList);
        data.put("ghList", gh);
        return Answer.ok(data);
    }

    /** HomeBean.VipGoodsInfoBean */
    private Map<String, Object> vipGoods(String node, Session s) {
        Map<String, Object> vip = new LinkedHashMap<>();
        for (Model.Goods g : state.goods.values()) {
            if (g.vip && g.onSale() && g.soldAt(node)) {
                Map<String, Object> info = Goods.info(g, s);
                vip.put("id", g.id);
                vip.put("goodsName", g.goodsName);
                vip.put("goodsLogo", g.goodsLogo);
                vip.put("goodsPics", g.goodsPics);
                vip.put("gssPrice", info.get("gssPrice"));
                vip.put("priceUnit", g.priceUnit);
                vip.put("vipGrade", g.vipGrade);
                vip.put("vipFirstPrice", g.vipFirstPrice);
                vip.put("vipSecondPrice", g.vipSecondPrice);
                vip.put("vipThirdPrice", g.vipThirdPrice);
                vip.put("vipFourthPrice", g.vipFourthPrice);
                vip.put("vipFirstCount", g.vipFirstCount);
                vip.put("vipSecondCount", g.vipSecondCount);
                vip.put("vipThirdCount", g.vipThirdCount);
                vip.put("vipFourthCount", g.vipFourthCount);
                return vip;
            }
        }
        vip.put("id", "");
        return vip;
    }

    /**
     * GetHomeMainActivityPage：活动专区（MainActivityBean），每页 2 个（可用 pageSize 改），
     * 每个专区只列本网点在售的商品。
     */
    private Object sections(Map<String, String> p, Session s) {
        String node = p.get("websiteNode");
        Model.HomePage page = homePageOf(node);
        List<Map<String, Object>> list = new ArrayList<>();
        if (page != null) {
            for (Model.Section section : page.sections) {
                List<Map<String, Object>> goods = new ArrayList<>();
                for (String id : section.goodsIds) {
                    Model.Goods g = state.goods.get(id);
                    if (g != null && g.onSale() && g.soldAt(node)) {
                        goods.add(Goods.info(g, s));
                    }
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("activityTitle", section.activityTitle);
                item.put("iconUrl", section.iconUrl);
                item.put("goodsNum", section.goodsNum);
                item.put("jumpType", section.jumpType);
                item.put("linkUrl", section.linkUrl);
                item.put("goodsInfoVOS", goods);
                list.add(item);
            }
        }
        return Answer.page(list, p.get("pageNo"), p.get("pageSize"), 2);
    }

    /** GetRecommendGoodsData：本网点在售的推荐商品，分页 */
    private Object recommend(Map<String, String> p, Session s) {
        String node = p.get("websiteNode");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Goods g : state.goods.values()) {
            if (g.recommend && g.onSale() && g.soldAt(node)) {
                list.add(Goods.info(g, s));
            }
        }
        return Answer.page(list, p.get("pageNo"), p.get("pageSize"), 10);
    }

    /** getSearchKeyword：SearchKeywordBean，这个网点这一类（type 1 首页）的默认搜索词 */
    private Object searchKeyword(Map<String, String> p, Session s) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("word", "");
        for (Model.Keyword keyword : state.seed.searchKeywords) {
            if (keyword.websiteNode.equals(p.get("websiteNode")) && keyword.type.equals(p.get("type"))) {
                data.put("word", keyword.word);
                break;
            }
        }
        return Answer.ok(data);
    }

    /**
     * get_day_active：GetDayActiveBean，每日一更的商品图。本网点的图轮流，每天换一张；
     * 商品已不在售的跳过；没有时 imgUrl 为空串（App 就不弹）。seed 里 Multipart.FILES 下的图答成本服务器的地址。
     */
    private Object dayActive(Map<String, String> p, Session s) {
        String node = p.get("websiteNode");
        List<Model.DayActive> list = new ArrayList<>();
        for (Model.DayActive day : state.seed.dayActives) {
            Model.Goods g = state.goods.get(day.goodsId);
            if (day.websiteNode.equals(node) && g != null && g.onSale() && g.soldAt(node)) {
                list.add(day);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (list.isEmpty()) {
            data.put("imgUrl", "");
            data.put("goodsId", "");
        } else {
            Model.DayActive today = list.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % list.size());
            data.put("imgUrl", today.imgUrl.startsWith(Multipart.FILES) ? server.url() + today.imgUrl : today.imgUrl);
            data.put("goodsId", today.goodsId);
        }
        return Answer.ok(data);
    }

    private Model.HomePage homePageOf(String node) {
        for (Model.HomePage page : state.seed.homePages) {
            if (page.websiteNode.equals(node)) {
                return page;
            }
        }
        return null;
    }
}
