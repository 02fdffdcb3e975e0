/* Stand-in for the shop's server (stubs/server, see ShopServer): the records of the seed and state. */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The records the server keeps. Gson fills them from seed.json, whose keys are these field names.
 */
final class Model {

    private Model() {
    }

    /** seed.json as a whole */
    static class Seed {
        int sessionHours = 168;
        int smsMinutes = 5;
        String appIcon = "default";
        List<Site> sites = new ArrayList<>();
        JsonArray provinces = new JsonArray(); // 省/市/区县，AreaBean.data 的形状
        Map<String, JsonArray> streets = new LinkedHashMap<>(); // 区县编码 -> 街道（含 roadList）
        List<Category> categories = new ArrayList<>();
        List<Goods> goods = new ArrayList<>();
        List<Seckill> seckills = new ArrayList<>();
        List<HomePage> homePages = new ArrayList<>();
        List<Keyword> searchKeywords = new ArrayList<>();
        List<DayActive> dayActives = new ArrayList<>();
        List<StartImage> startImages = new ArrayList<>();
        List<Version> versions = new ArrayList<>();
        JsonObject systemConstants = new JsonObject(); // SysInfoBean 的字段
        List<Protocol> protocols = new ArrayList<>();
        List<SafetyDesc> safetyDescs = new ArrayList<>();
        List<Firm> firms = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Address> addresses = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<CouponKind> couponKinds = new ArrayList<>();
        List<FirmCoupon> firmCoupons = new ArrayList<>();
        List<ScoreGoods> scoreGoods = new ArrayList<>();
        List<ScoreRecord> scoreRecords = new ArrayList<>();
        List<ScoreUse> scoreUses = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        List<LiveRoom> liveRooms = new ArrayList<>();
        List<LuckyBag> luckyBags = new ArrayList<>();
        List<ReportType> liveReportTypes = new ArrayList<>();
        List<PrepayOrder> prepayOrders = new ArrayList<>();
        List<RedEnvelopeRain> redEnvelopeRains = new ArrayList<>();
        List<HotSearch> hotSearches = new ArrayList<>();
        String newCustomerBgPic = ""; // 新客有礼的领取图
        List<VipGrade> vipGrades = new ArrayList<>();
        List<FirmAccount> firmAccounts = new ArrayList<>();
        List<AccountLink> accountLinks = new ArrayList<>();
        List<PayMethod> payMethods = new ArrayList<>(); // 各网点开通的付款方式
        List<PayMethod> defaultPayMethods = new ArrayList<>(); // 网点的方式不可用时的默认方式（微信、支付宝 App 支付）
    }

    /** 网点（开通城市），字段同 WebiteNodeBean */
    static class Site {
        String id;
        String businessCityId;
        String websiteNode;
        String websiteName;
        String cityName;
        String cityCode;
        String belongProvince;
        String pinying;
        String openTime;
        String note;
        boolean prepay; // 预付款网点：下单先付款，付了款才成单（Prepay）
    }

    /** 商品分类：没有 parent 的是一级，有 parent 的是二级；eyes 是二级下的三级细分 */
    static class Category {
        String typeCode;
        String typeName;
        String parent;
        String activityType = "0"; // 0 常规 1 会员 2 秒杀
        List<Eye> eyes = new ArrayList<>();
        List<String> keyWords = new ArrayList<>();
    }

    static class Eye {
        String id;
        String name;
        String imgUrl;
    }

    /** 商品。initNum 是上架数量（件），saleNum 已售，二者之差为剩余库存 */
    static class Goods {
        String id;
        String goodsCode;
        String goodsName;
        String typeCode; // 二级分类
        String eyeId; // 三级细分
        List<String> websiteNodes = new ArrayList<>();
        String goodsLogo;
        String goodsPics;
        String gssPrice; // 单价，配 priceUnit
        String nomalPrice;
        String priceUnit;
        String wholeGssPrice; // 整件价，购物车按件计
        String wholePriceSize; // 整件单位，如 "件"
        String goodsShows; // 规格，如 "10斤/件"
        String sizeDesc;
        String sellingPoint;
        String goodsContext;
        String sourceCityName;
        int initNum;
        int saleNum;
        String packageNum = "1";
        String goodsWholeCount = "1";
        String roughWeight;
        String netWeight;
        String goodsGe = "";
        String goodsGeUnit = "";
        String isFloatGood = "0";
        String status = "1"; // 1 在售 0 下架
        String isRefundableText = "支持售后";
        boolean recommend;
        boolean hot;
        boolean vip;
        int vipGrade; // 大于0为会员专享
        String vipFirstPrice = "";
        String vipSecondPrice = "";
        String vipThirdPrice = "";
        String vipFourthPrice = "";
        String vipFirstCount = "0";
        String vipSecondCount = "0";
        String vipThirdCount = "0";
        String vipFourthCount = "0";
        boolean placeSale; // 直营
        boolean combination; // 组合商品
        List<String> combinationGoodsIds = new ArrayList<>();

        boolean onSale() {
            return "1".equals(status);
        }

        boolean soldAt(String websiteNode) {
            return websiteNodes.contains(websiteNode);
        }
    }

    /** 秒杀活动：startTime/endTime 为每天的时刻 HH:mm:ss */
    static class Seckill {
        String id;
        String name;
        String websiteNode;
        String startTime;
        String endTime;
        String createTime;
        List<SeckillGoods> goods = new ArrayList<>();
    }

    static class SeckillGoods {
        String goodsId;
        String gssPrice;
        String wholeGssPrice;
        int stock;
        int purchasedNum;
        int limitCount;
    }

    /** 一个网点的首页配置；bgPic、topList、centerList、iconList、hotSaleBg 原样给出 */
    static class HomePage {
        String websiteNode;
        JsonObject bgPic;
        JsonArray topList = new JsonArray();
        JsonArray centerList = new JsonArray();
        JsonArray iconList = new JsonArray();
        JsonObject hotSaleBg;
        List<Section> sections = new ArrayList<>();
    }

    /** 首页活动专区（大牌精选），字段同 HomeBean.MainActivityBean，商品按 id 给出 */
    static class Section {
        String activityTitle;
        String iconUrl;
        String goodsNum;
        int jumpType;
        String linkUrl;
        List<String> goodsIds = new ArrayList<>();
    }

    static class Keyword {
        String websiteNode;
        String type;
        String word;
    }

    static class DayActive {
        String websiteNode;
        String imgUrl;
        String goodsId;
    }

    /** 启动图；websiteNode 为空的是默认图 */
    static class StartImage {
        String id;
        String websiteNode;
        String imgUrl;
        String linkUrl;
        int showSeconds;
        String startTime;
        String endTime;
        String updateTime;
    }

    /** 版本记录，type 1 安卓 2 iOS；低于 minVersion 的版本须更新 */
    static class Version {
        String type;
        String number;
        String minVersion;
        String appUrl;
        String upgradeContent;
        String isShow;
    }

    static class Protocol {
        String code;
        String title;
        String desc;
    }

    static class SafetyDesc {
        String descType;
        String appType;
        String desc;
    }

    /** 商家（门店） */
    static class Firm {
        String id;
        String firmName;
        String linkMan;
        String linkTel;
        String address;
        String websiteNode;
        String vipGrade;
        String vip;
        String floatingFactor = "1.00";
        String faceImgUrl;
        String staffName;
        String staffTel;
        List<String> collected = new ArrayList<>(); // 收藏的商品 id，后收藏的在前
        String saleCard;
        String deliveryTime;
        int score;
        int exp;
        int monthExp;
        String createTime;
        String dealNum = ""; // 交易协议编号
        int authStatus; // 1 已认证 0 待认证 其他 未通过
    }

    /** 商家下的登录账号；password 是 App 发来的 MD5 */
    static class User {
        String id;
        String firmId;
        String mobile;
        String password;
        int isMain;
        String name;
        CancelRecord cancelRecord; // 注销申请，有则不能登录
    }

    static class CancelRecord {
        String id;
        String cuserId;
        int isSubmit;
        String mobile;
    }

    static class Address {
        String id;
        String firmId;
        String receiverName;
        String receiverMobile;
        String provinceId;
        String cityId;
        String countyId;
        String streetId;
        String roadId;
        String address;
        String isDefault;
        String createTime;
    }

    /** 订单：orderStatus -1 取消 1 待发货 2 已配货配送中 3 待支付（送到、称重后） 4 已支付（已完成）；history 为历史订单 */
    static class Order {
        String orderCode;
        String firmId;
        String userId;
        String addressId;
        int orderStatus;
        boolean history;
        String createTime;
        String payTime;
        String payMethod;
        String customRequest;
        String cancelReason;
        String postCost;
        String basePostCost; // 基础运费，postCost = basePostCost + weightPostCost
        String weightPostCost; // 重量服务费
        String orderMoney;
        String realPayMoney;
        String couponMoney;
        List<OrderLine> goods = new ArrayList<>();
        // 以下是订单列表与详情用到的（OrderList）
        int orderType = 1; // 1 常规 3 预付单（先按预付金额付款，结算后多退少补）
        String isGoToPay = "0"; // 1 已去支付：券已绑定在订单上；预付单为已结算
        String readyGoodsTime; // 配货时间
        String sendTime; // 配送时间
        String prepayMoney; // 预付单预付的金额
        List<Prepayment> prepayments = new ArrayList<>(); // 预付单的付款记录
        int totalNum; // 预付单最多加单次数
        int surplusNum; // 预付单剩余加单次数
        String refundStatus = "0"; // 0 未申请 1 退款中 3 已退款 -1 拒绝退款
        Refund refund; // 退款申请，没有时为 null
    }

    /** 预付单的一笔付款 */
    static class Prepayment {
        String realPayMoney;
        String payTime;
    }

    /** 退款申请：refundWay 1 退回原支付账户 2 退到指定的收款账户（realName、account） */
    static class Refund {
        String refundMoney;
        String applyTime;
        String refundTime;
        String refundWay;
        String accountId;
        String realName;
        String account;
        String rejectReason;
    }

    static class OrderLine {
        String goodsId;
        int count;
        String wholeGssPrice;
    }

    /**
     * 优惠券模板；type: newCustomer、online、vip（升级时发放，也可在会员领券处领）、vipCentre（会员领券处按等级领取）、
     * score、gift（客服赠送）。couponType 是券类别：1 优惠券（整单） 2 商品券（goodsId） 3 专项类目券（typeCode）
     * 4 运费券。
     */
    static class CouponKind {
        String id;
        String mouldName;
        String mouldMoney;
        String leastOrderMoney;
        int realDays;
        String type;
        String vipGrade;
        int score;
        String websiteNode;
        int couponType = 1;
        String goodsId;
        String typeCode;
    }

    /** 商家领到的券；status 0 未用 1 已用 */
    static class FirmCoupon {
        String id;
        String firmId;
        String kindId;
        String status;
        String startTime;
        String endTime;
        String orderCode;
    }

    static class ScoreGoods {
        String id;
        String goodsName;
        String goodsLogo;
        String score;
        String surplusNumber;
        String websiteNode;
        String goodsContext;
        String goodsPics; // 以 @ 分隔，没有时用 goodsLogo
        String gssPrice; // 原价
        String sizeDesc;
    }

    /** incDnc 1 增加 0 减少 */
    static class ScoreRecord {
        String id;
        String firmId;
        int score;
        String incDnc;
        String note;
        String createTime;
    }

    /** 果币兑换记录；goodsType 1 果币商品 2 优惠券，goodsId 是果币商品或券模板 */
    static class ScoreUse {
        String id;
        String firmId;
        String goodsId;
        String goodsName;
        int goodsNum = 1;
        int score;
        String goodsType;
        String useTime;
    }

    /** status 0 未读 1 已读 */
    static class Message {
        String id;
        String firmId;
        String msgTitle;
        String messageContent;
        String createTime;
        int status;
    }

    static class LiveRoom {
        String id;
        String websiteNode;
        String title;
        String anchorName;
        String coverUrl;
        boolean pushStatus;
        String broadcastRoomStatus = "1"; // 1 直播未开始 2 直播中 3 暂停中 4 已结束
        List<String> goodsIds = new ArrayList<>();
        String anchorFirmId; // 主播所在的商家
        String explainingGoodsId; // 正在讲解的商品
        // 以下是开播后的运行时状态（Live）
        long startedAt; // 本场开播的时刻
        long endedAt; // 本场结束的时刻
        int likeNum; // 本场点赞数
        int commentNum; // 本场评论数
        Set<String> viewers = new LinkedHashSet<>(); // 本场进过直播间的观众（IM 用户）
        Map<String, Integer> cartAdds = new LinkedHashMap<>(); // 商品 id -> 本场在直播间加购的次数
        Set<String> mutedUsers = new LinkedHashSet<>(); // 在本直播间被禁言的 IM 用户
        Set<String> admins = new LinkedHashSet<>(); // 本直播间的管理员（IM 用户）
    }

    /**
     * 直播间的福袋。plan 为 true 的是后台备好的方案，后台每发布一次就照它发一个新的福袋；
     * type 2 的奖品是商品 goodsId，其他是优惠券 couponKindId；num 是奖品份数，即最多几人中奖；
     * comments 是参与时要发的评论；publishDuration 是发布后几分钟开奖。
     */
    static class LuckyBag {
        String id;
        String relLiveBroadcast; // 直播间
        int type;
        int num;
        String comments;
        int publishDuration;
        String goodsId;
        String couponKindId;
        boolean plan;
        String publishTime;
        String awardTime;
        boolean drawn; // 已开奖
        List<LuckyPart> parts = new ArrayList<>();
    }

    /** 参与福袋的商家；中了优惠券时 couponId 是发给它的券，中了商品时 claimStatus 1 待领取 2 已领取（随订单配送） -1 已过期 */
    static class LuckyPart {
        String firmId;
        String partTime;
        boolean win;
        String couponId;
        String claimStatus;
        String claimTime;
        String endTime; // 商品奖品的领取期限
        String orderCode; // 商品奖品随这张订单配送
    }

    /** 直播间的举报类型 */
    static class ReportType {
        int type;
        String desc;
    }

    /** 观众对直播间的举报 */
    static class LiveReport {
        String activityId;
        String firmId;
        String userId;
        int type;
        String msg;
        List<String> imgs = new ArrayList<>();
        String createTime;
    }

    /** 会员等级：start 为该等级的起始成长值，monthExp 为保级每月所需 */
    static class VipGrade {
        int grade;
        String start;
        int monthExp;
    }

    /** 商家的收款账户（支付宝） */
    static class FirmAccount {
        String id;
        String firmId;
        String realName;
        String account;
    }

    /** 账号关联：主账号 mainUserId 关联了 boundUserId，两边可互相切换 */
    static class AccountLink {
        String id;
        String mainUserId;
        String boundUserId;
        String createTime;
    }

    /**
     * 预付款订单（预加单）：orderStatus -1 过期 -2 取消 0 待支付 1 已支付（支付通知记下，payTime）
     * 2 支付成功（已成单或已加到 orderCode 的订单上，Prepay.place）。须在 createTime 起
     * 系统常量 time_out 分钟内付款；seed 里 createTime 为空的记作服务器启动时所下。
     * orderCode 是它加购到的订单，或付款后由它成的订单；还没成单的新单为空串。
     */
    static class PrepayOrder {
        String id;
        String prepayOrderCode;
        int prepayOrderType = 1; // 1 冰鲜 2 生活 3 直供
        String orderCode = "";
        String firmId;
        String userId;
        String addressId;
        String websiteNode;
        int orderStatus;
        String createTime;
        String cancelType; // 1 用户主动取消 2 逾期没有支付
        String customRequest = "";
        String postCost = "0.00";
        String updateSomeMoney = "0.00";
        List<OrderLine> goods = new ArrayList<>();
        String payTime; // 支付通知到达的时间
    }

    /** 付款方式（PayMethodBean）：type wx / ali，channel 1 微信支付宝 App 2 拉卡拉 4 杉德 8 易宝 */
    static class PayMethod {
        String websiteNode;
        String type;
        int channel;
        String desc;
    }

    /** 网点的红包雨：每天 startTime 到 endTime（HH:mm:ss） */
    static class RedEnvelopeRain {
        String id;
        String websiteNode;
        String startTime;
        String endTime;
    }

    /** 搜索页的热门搜索词，按 orderNo 排 */
    static class HotSearch {
        String id;
        String websiteNode;
        String keyword;
        int orderNo;
    }
}
