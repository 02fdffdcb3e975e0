package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
        List<Message> messages = new ArrayList<>();
        List<LiveRoom> liveRooms = new ArrayList<>();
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
    }

    /** 商品分类：没有 parent 的是一级，有 parent 的是二级；eyes 是二级下的三级细分 */
    static class Category {
        String typeCode;
        String typeName;
        String parent;
        String activityType = "1"; // 1 常规 2 秒杀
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
        String saleCard;
        String deliveryTime;
        int score;
        int exp;
        int monthExp;
        String createTime;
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

    /** 订单：orderStatus -2 取消 1 已支付待发货 2 已配货配送中 3 待支付 4 已完成；history 为历史订单 */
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
        String orderMoney;
        String realPayMoney;
        String couponMoney;
        List<OrderLine> goods = new ArrayList<>();
    }

    static class OrderLine {
        String goodsId;
        int count;
        String wholeGssPrice;
    }

    /** 优惠券模板；type: newCustomer、online、vip、score */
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
        List<String> goodsIds = new ArrayList<>();
    }
}
