/*
 * Holds the string keys under which values are saved in the preferences file of
 * SharedPreferencesUtils. The fields are public, static and not final, so any code can reassign
 * one, and every later read or write through that field then uses the new key. Only the string
 * value is stored in the file; the field name plays no part.
 */
package com.brisarex.gss.utils;

/**
 * SP存储key
 */

public class SpCode {
    public static String isFirst = "isFirst";
    public static String isFirstSafety = "isFirstSafety";
    public static String isLogin = "isLogin";
    public static String IconData = "IconData";
    /**
     * Cleared by SharedPreferencesUtils.clear, together with every key in the personal group,
     * tokenId, secretKey, sign, source, staffName, staffTel and liveTimeToDay. All other keys
     * survive that call.
     */
    public static String ExceptionData = "ExceptionData";
    public static String ExceptionUoload = "ExceptionUoload";
    public static String UserInfo = "UserInfo";
    /**
     * The field named System hides java.lang.System inside this class, so any code added here must
     * use the full name.
     */
    public static String System = "System";
    public static String homeGoodsPath = "homeGoodsPath";
    //个人信息
    public static String firmId = "firmId";
    public static String firmName = "firmName";//客户名称
    public static String firmMobile = "firmMobile";//企业电话
    public static String firmPwd = "firmPwd";
    public static String firmIsMain = "firmIsMain";//是否为主账号
    public static String userVipGrade = "userVipGrade";//用户会员等级
    public static String faceImg = "faceImg";//用户头像
    public static String websiteName = "websiteName";//网点名称
    public static String websiteNode = "websiteNode";//网点id
    public static String userId = "userId";//用户id

    //配置信息
    public static String tokenId = "tokenId";//凭证
    public static String secretKey = "secretKey";//秘钥
    public static String sign = "sign";
    public static String source = "source";
    public static String WX_APP_ID = "wxAppId";
    /**
     * Read by PayForAnotherUtils as the app id for both of its share requests. It is a separate
     * key from the one under WX_APP_ID.
     */
    public static String WX_APP_ID_LKL = "wxAppId_lakala";
    public static String default_dispatch_time = "default_dispatch_time";// 默认派送时间
    public static String how_much_money_dispatch = "how_much_money_dispatch";
    public static String pay_method = "pay_method";// 支付方式
    /**
     * This key and the next differ only in the case of the first letter. Preference keys are
     * case-sensitive, so the two hold separate values.
     */
    public static String Create_order_end_date = "Create_order_end_date";// 创建订单提前几天提醒
    public static String create_order_end_date = "create_order_end_date";// 创建订单提前几小时填写送达时间
    public static String refundWay_method = "refundWay_method";// 退款方式
    public static String service_tel_time = "service_tel_time";// 客服电话服务时间段
    public static String floatingFactor = "floatingFactor";// 地址浮动系数
    public static String live_broadcast_online_coefficient = "live_broadcast_online_coefficient";// 直播线上商品价格浮动系数
    public static String feedback_method = "feedback_method";// 投诉渠道


    public static String model = "model";
    public static String staffName = "staffName";// 负责员工的名字
    public static String staffTel = "staffTel";// 负责员工的电话

    /**
     * Several keys here differ from their field names; for example, USABLE_GRADE_MONEY stores
     * under gradeMoney. Searches of the stored data should use the value.
     */
    public static String USABLE_GRADE_MONEY = "gradeMoney";
    public static String USABLE_MONEY = "usableMoney";
    public static String TOTLE_MONEY = "totleMoney";
    public static String RECHARGE_MONEY = "rechargeMoney";
    public static String IS_ORDER_PAY = "isOrderPay";
    public static String CASH_BACKED = "cashBacked";
    public static String CASH_WAIT_BACK = "cashWaitBack";
    public static String App_share = "App_share";
    public static String Android_download_uri = "Android_download_uri";

    public static String searchKeyword = "searchKeyword";//首页搜索关键字

    public static String isLoginToMethod = "isLoginToMethod";
    public static String historyDatas = "historyDatas";
    public static String homeGoodsTimeToDay = "homeGoodsTimeToDay";
    /**
     * liveTimeToDay is removed by clear, while homeGoodsTimeToDay is kept.
     */
    public static String liveTimeToDay = "liveTimeToDay";
    public static String currentPayMethodBean = "currentPayMethodBean";
    public static String currentPayCode = "currentPayCode";

    public static String systemVersion = "systemVersion";

    public static String H5_redrain_url = "H5_redrain_url";//红包雨
    public static String H5_vip_url = "H5_vip_url";//VIP
    public static String appVersion = "appVersion";//app版本号
    public static String bundleID = "bundleID";
    public static String AlipId = "AlipId";
    public static String PARTNER = "PARTNER";
    public static String SELLER = "SELLER";
    public static String RSA_PRIVATE = "RSA_PRIVATE";
    public static String closeRecommend = "closeRecommend";//关闭推荐
    public static String device_id = "device_id";
    public static String userMobile = "userMobile";
    public static String userVipStatus = "userVipStatus";



}
