/* Stand-in for the shop's server (stubs/server, see ShopServer): points, points goods and exchanges. */
package shopserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 果币（积分）：余额、果币商品及其兑换、果币兑换优惠券、果币明细与兑换记录。余额是商家的 score；
 * 每次兑换扣掉果币，记一条减少的明细（ScoreRecord）和一条兑换记录（ScoreUse）。
 */
class Score {

    private final State state;

    Score(State state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.onLogin("firm_score_info", this::balance);
        server.on("score_goods_show", this::goodsList);
        server.onLogin("scoregoods_details", this::goodsDetails);
        server.onLogin("exchange_scoregoods", this::exchangeGoods);
        server.onLogin("coupon_kind", this::coupons);
        server.onLogin("exchange_coupon", this::exchangeCoupon);
        server.onLogin("score_details", this::details);
        server.onLogin("score_use_rcd", this::records);
    }

    /** GetFirmScore：ScoreBean，surplusScore 是余额，totalScore 是余额加上已兑换掉的 */
    private Object balance(Map<String, String> p, Session s) {
        int spent = 0;
        for (Model.ScoreRecord record : state.scoreRecords) {
            if (record.firmId.equals(s.firm.id) && "0".equals(record.incDnc)) {
                spent += record.score;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", s.firm.id);
        data.put("surplusScore", s.firm.score);
        data.put("totalScore", s.firm.score + spent);
        data.put("createTime", s.firm.createTime);
        data.put("websiteNode", s.firm.websiteNode);
        return Answer.ok(data);
    }

    /** GetScoreGoodsList：网点的果币商品（ScoreGoodBean），分页 */
    private Object goodsList(Map<String, String> p, Session s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.ScoreGoods goods : state.scoreGoods) {
            if (Util.isEmpty(goods.websiteNode) || goods.websiteNode.equals(p.get("websiteNode"))) {
                list.add(goodsInfo(goods));
            }
        }
        return Answer.page(list, p.get("pageNo"), p.get("pageSize"), 10);
    }

    /** GetScoreGoodsDetails：ScoreGoodDetailBean，status 是这家店能否兑换（见 status） */
    private Object goodsDetails(Map<String, String> p, Session s) {
        Model.ScoreGoods goods = goodsOf(p.get("goodsId"), s);
        if (goods == null) {
            return Answer.fail(Answer.BAD_PARAM, "没有这件果币商品");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("scoreGoods", goodsInfo(goods));
        data.put("status", status(goods, s.firm));
        return Answer.ok(data);
    }

    /**
     * ExchangeScoreGoods：用果币兑换一件商品。已兑完或果币不足时拒绝；兑换后答这家店此时的 status。
     */
    private Object exchangeGoods(Map<String, String> p, Session s) {
        Model.ScoreGoods goods = goodsOf(p.get("goodsId"), s);
        if (goods == null) {
            return Answer.fail(Answer.BAD_PARAM, "没有这件果币商品");
        }
        if ("4".equals(status(goods, s.firm))) {
            return Answer.fail(Answer.BAD_PARAM, "该商品已兑完");
        }
        int score = Answer.number(goods.score, 0);
        if (s.firm.score < score) {
            return Answer.fail(Answer.BAD_PARAM, "果币不足，无法兑换");
        }
        goods.surplusNumber = String.valueOf(Answer.number(goods.surplusNumber, 0) - 1);
        spend(s.firm, score, goods.id, goods.goodsName, "1");
        return Answer.ok(status(goods, s.firm));
    }

    /** GetScoreToCoupon：网点可用果币兑换的券（ScoreCouponBean），flag 1 果币不足，分页 */
    private Object coupons(Map<String, String> p, Session s) {
        String node = Util.isEmpty(p.get("websiteNode")) ? s.firm.websiteNode : p.get("websiteNode");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.CouponKind kind : state.couponKinds) {
            if ("score".equals(kind.type) && (Util.isEmpty(kind.websiteNode) || kind.websiteNode.equals(node))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", kind.id);
                m.put("kindName", kind.mouldName);
                m.put("couponMoney", kind.mouldMoney);
                m.put("leastOrderMoney", kind.leastOrderMoney);
                m.put("realDays", String.valueOf(kind.realDays));
                m.put("needScore", String.valueOf(kind.score));
                m.put("flag", s.firm.score < kind.score ? "1" : "0");
                m.put("websiteNode", node);
                list.add(m);
            }
        }
        return Answer.page(list, p.get("pageNo"), p.get("pageSize"), 10);
    }

    /** ExchangeCoupon：用果币兑换一张券（couponKindId），果币不足时拒绝；答发给这家店的券号 */
    private Object exchangeCoupon(Map<String, String> p, Session s) {
        Model.CouponKind kind = Coupon.kindOf(state, p.get("couponKindId"));
        if (kind == null || !"score".equals(kind.type)) {
            return Answer.fail(Answer.BAD_PARAM, "没有这种优惠券");
        }
        if (s.firm.score < kind.score) {
            return Answer.fail(Answer.BAD_PARAM, "果币不足，无法兑换");
        }
        spend(s.firm, kind.score, kind.id, kind.mouldName, "2");
        return Answer.ok(Coupon.grant(state, s.firm.id, kind).id);
    }

    /**
     * GetScoreDetail：这家店的果币明细（ScoreDetailBean），新的在前，分页；scoreDetailsTime 为 yyyy-MM
     * 时只要这个月的，incDnc 1 只要增加的、2 只要减少的。
     */
    private Object details(Map<String, String> p, Session s) {
        String month = p.get("scoreDetailsTime");
        String incDnc = p.get("incDnc");
        List<Model.ScoreRecord> records = new ArrayList<>();
        for (Model.ScoreRecord record : state.scoreRecords) {
            if (record.firmId.equals(s.firm.id) && (Util.isEmpty(month) || record.createTime.startsWith(month))
                    && (Util.isEmpty(incDnc) || record.incDnc.equals("1".equals(incDnc) ? "1" : "0"))) {
                records.add(record);
            }
        }
        Collections.reverse(records); // 同一时刻的，后记的在前
        records.sort((a, b) -> b.createTime.compareTo(a.createTime));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.ScoreRecord record : records) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", record.id);
            m.put("createTime", record.createTime);
            m.put("scoreFrom", record.note);
            m.put("note", record.note);
            m.put("incDnc", record.incDnc);
            m.put("score", String.valueOf(record.score));
            m.put("initScore", String.valueOf(record.score));
            m.put("rate", "1");
            m.put("websiteNode", s.firm.websiteNode);
            list.add(m);
        }
        return Answer.page(list, p.get("pageNo"), p.get("pageSize"), 10);
    }

    /** GetScoreRec：这家店的兑换记录（ScoreRecordBean），新的在前，分页；scoreUseRcdTime 为 yyyy-MM 时只要这个月的 */
    private Object records(Map<String, String> p, Session s) {
        String month = p.get("scoreUseRcdTime");
        List<Model.ScoreUse> uses = new ArrayList<>();
        for (Model.ScoreUse use : state.scoreUses) {
            if (use.firmId.equals(s.firm.id) && (Util.isEmpty(month) || use.useTime.startsWith(month))) {
                uses.add(use);
            }
        }
        Collections.reverse(uses);
        uses.sort((a, b) -> b.useTime.compareTo(a.useTime));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.ScoreUse use : uses) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", use.id);
            m.put("goodsId", use.goodsId);
            m.put("goodsName", use.goodsName);
            m.put("goodsNum", String.valueOf(use.goodsNum));
            m.put("goodsType", use.goodsType);
            m.put("score", String.valueOf(use.score));
            m.put("useTime", use.useTime);
            list.add(m);
        }
        return Answer.page(list, p.get("pageNo"), p.get("pageSize"), 10);
    }

    /** 扣果币，记明细与兑换记录 */
    private void spend(Model.Firm firm, int score, String goodsId, String goodsName, String goodsType) {
        firm.score -= score;
        String now = Util.format(System.currentTimeMillis());
        Model.ScoreRecord record = new Model.ScoreRecord();
        record.id = "SR" + (state.scoreRecords.size() + 1);
        record.firmId = firm.id;
        record.score = score;
        record.incDnc = "0";
        record.note = "兑换" + goodsName;
        record.createTime = now;
        state.scoreRecords.add(record);
        Model.ScoreUse use = new Model.ScoreUse();
        use.id = "SU" + (state.scoreUses.size() + 1);
        use.firmId = firm.id;
        use.goodsId = goodsId;
        use.goodsName = goodsName;
        use.score = score;
        use.goodsType = goodsType;
        use.useTime = now;
        state.scoreUses.add(use);
    }

    /** 这家店能否兑换：4 已兑完 1 果币不足 0 可兑换 */
    private static String status(Model.ScoreGoods goods, Model.Firm firm) {
        if (Answer.number(goods.surplusNumber, 0) <= 0) {
            return "4";
        }
        return firm.score < Answer.number(goods.score, 0) ? "1" : "0";
    }

    /** 本网点的果币商品，没有时为 null */
    private Model.ScoreGoods goodsOf(String id, Session s) {
        for (Model.ScoreGoods goods : state.scoreGoods) {
            if (goods.id.equals(id) && (Util.isEmpty(goods.websiteNode) || goods.websiteNode.equals(s.firm.websiteNode))) {
                return goods;
            }
        }
        return null;
    }

    /** ScoreGoodBean / ScoreGoodDetailBean.ScoreGoodsEntity 的字段 */
    private static Map<String, Object> goodsInfo(Model.ScoreGoods goods) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", goods.id);
        m.put("goodsId", goods.id);
        m.put("goodsName", goods.goodsName);
        m.put("goodsLogo", goods.goodsLogo);
        m.put("goodsPics", Util.isEmpty(goods.goodsPics) ? goods.goodsLogo : goods.goodsPics);
        m.put("score", goods.score);
        m.put("surplusNumber", goods.surplusNumber);
        m.put("gssPrice", goods.gssPrice);
        m.put("sizeDesc", goods.sizeDesc);
        m.put("goodsContext", goods.goodsContext);
        m.put("websiteNode", goods.websiteNode);
        return m;
    }
}
