/*
 * Groups the string keys that name server operations as interface fields, which Java makes public,
 * static and final. Field names do not always match their values. Many values carry a suffix such
 * as 2, 3, _two, _three or _fou that the field name lacks, or one that differs from it. Code must
 * therefore use the field itself, and any comparison must be against its value, never against a
 * string built from the field name.
 */
package crm.guss.com.netcenter.Url;

public interface ConstantsCode {
    //运营方

    String yb_pay =  "yb_pay";  //易宝分账
    String lucky_bag_part = "lucky_bag_part";  //参与幸运红包
    String lucky_bag_part_list = "lucky_bag_part_list";  //幸运红包参与列表
    String lucky_bag_query = "lucky_bag_query";  //查询是否开启幸运红包
    String lucky_bag_upvote = "lucky_bag_upvote";
    String lkl_pay  ="lkl_pay";  //拉卡拉分账
    /**
     * The value ends in _four, though the field name has no suffix, so the bare name
     * pre_pay_order_submit is a different key.
     */
    String pre_pay_order_submit =  "pre_pay_order_submit_four"; //提交预付款订单
    String get_pay_for_df_rul =  "get_pay_for_df_rul"; //获取分账下单url
    String use_post_coupon =  "use_post_coupon"; //使用优惠券记录日志(所有优惠券)
    String is_new_customer =  "is_new_customer"; //是否新用户
    String a_key_get_coupon_mould =  "a_key_get_coupon_mould"; //一键领取指定版面模板代金券
    String coupon_mould_bg_pic = "coupon_mould_bg_pic";
    String create_sand_yl_meta_wx = "create_sand_yl_meta_wx";  //创建银联分账预支付订单
    String sand_yl_constant = "sand_yl_constant";
    String get_vip_cou_tem =  "get_vip_cou_tem";  //vip专享券
    String get_system_time = "get_system_time";  //获取时间戳
    /**
     * goods_collection holds goods_collection3, while the add and delete keys just below carry no
     * numeral.
     */
    String goods_collection = "goods_collection3"; //获取商品收藏列表
    String goods_collection_add =  "goods_collection_add";  //商品收藏添加
    String goods_collection_del =  "goods_collection_del";  //商品收藏删除
    String lucky_bag_show =  "lucky_bag_show";  //获取幸运红包活动时间
    String mipush_msgrcd_show =  "mipush_msgrcd_show";  //小米推送数据库
    /**
     * This key is distinct from gss_sms further down, even though both notes describe sending a
     * code, so the two values are not interchangeable.
     */
    String gss_sms_for_account =  "gss_sms_for_account";  //发送验证码
    String check_user_mobile = "check_user_mobile";  //校验手机验证码
    String goods_info_list = "goods_info_list_three";  //商品详情展示页面
    String goods_get_by_id_two  = "goods_get_by_id_two";//根据商品id获取商城下架商品

    //顾客
    String goods_first_type = "goods_first_type";// 获取商品一级分类
    String goods_second_type = "goods_second_type";// 获取商品二级分类
    String main_page_show_four = "main_page_show_four";  //获取首页数据
    /**
     * The value gains a 2 that the field name lacks. The same holds for direct_sell_activity_list,
     * firm_register and user_dynamic_login below.
     */
    String combo_goods_list = "combo_goods_list2";//根据商品id获取商品信息
    String coupon_info_show2  = "coupon_info_show2";//根据订单的id获取此单可使用的优惠券
    String get_coupon = "get_coupon";//领取优惠券
    String gss_sms = "gss_sms";  //发送验证码
    String user_logout = "user_logout";  //注销会员
    String main_page_of_activity  = "main_page_of_activity_two";//获取首页活动页面
    String goods_hot_sale_rank_list = "goods_hot_sale_rank_list_three";  //获取商品热销榜单

    String direct_sell_activity_list = "direct_sell_activity_list2";//获取本城市拼团抢购列表
    String get_street = "get_street";//获取本城市下的所有街道 传递的 城市的id(cityid)
    String get_pcc = "get_pcc";//获取pca三级联动的地址列表
    String firm_register = "firm_register2";//注册
    String gss_safety_desc = "gss_safety_desc";//网站安全说明
    String user_update_pwd  = "user_update_pwd";//更改密码
    /**
     * The value is seckill_activity_list3, and the trailing numeral is part of the key.
     */
    String seckill_activity_list = "seckill_activity_list3";//秒杀列表
    String user_dynamic_login = "user_dynamic_login2";//动态登录
    String user_address_default = "user_address_default";//更改默认地址
    String user_address_show2  = "user_address_show2";//展示地址
    String goods_show_hot = "goods_show_hot";//显示热卖商品
    /**
     * The value ends in the digit 4 rather than a spelled-out suffix like its neighbours.
     */
    String goods_show_name = "goods_show_name4";
    String user_address_del = "user_address_del";//删除地址
    /**
     * The suffix here is spelled _fou, as it is for order_details and goods_info_show_fou, so a
     * text search for _four will not find these keys.
     */
    String order_to_pay = "order_to_pay_fou";//用户付款
    String score_goods_show = "score_goods_show";//显示积分商品
    String user_personal_msg= "user_personal_msg";//顾客的个人信息
    String score_use_rcd= "score_use_rcd";//获取积分累积情况
    String msg_not_read= "msg_not_read";//个人中心的消息计数
    String business_city  = "business_city";// 获取开通城市列表
    /**
     * main_page holds main_page_nine, a different key from main_page_show_four above.
     */
    String main_page = "main_page_nine";// 获取首页的相关信息

    //小程序专用
    String get_goods_detail= "get_goods_detail";//商品详情
    String get_goods_data= "get_goods_data_two";//商品图片及评价
    String get_search_keyword= "get_search_keyword";//商品关键字
    String goods_info_search= "goods_info_search";//搜索商品显示 /获取省市值
    String goods_info_search_list= "goods_info_search_list_three";//搜索商品显示
    /**
     * A field ending in _thr holds a value ending in _four, so the field's suffix does not track
     * the value's suffix.
     */
    String goods_info_search_thr= "goods_info_search_four";//搜索商品显示

    /**
     * The two settlement keys carry different suffixes, _eight here and _two on the next line.
     */
    String settlement_shop_cart = "settlement_shop_cart_eight";//结算所选购物车
    String settlement_shop_cart_order_add = "settlement_shop_cart_order_add_two";//结算所选购物车
    String goods_info_show_fou = "goods_info_show_fou";// 获取商品详情
    String firm_info_show = "firm_info_show";// 获取用户信息
    /**
     * This is a separate key from firm_info_show, even though both carry the same note.
     */
    String firm_info_show_two = "firm_info_show_two";// 获取用户信息
    String firm_info_update = "firm_info_update";
    String goods_info_show_five = "goods_info_show_five";// 获取商品详情
    String shop_cart_goods_is_expired = "shop_cart_goods_is_expired";
    String gss_desc = "gss_desc";// 关于我们
    String goto_pay_weixinApp = "goto_pay_weixinApp";// 微信支付
    String vip_cou_tem_list = "vip_cou_tem_list";
    String create_sand_meta_ali = "create_sand_meta_ali";
    String goods_details_message= "goods_details_message_five";//获取商品的详情信息（含轮播）
    String record_app_mistakes_log= "record_app_mistakes_log";//报错日志
    String refund_apply= "refund_apply";//申请退款
    String user_cancellation= "user_cancellation";//用户申请注销
    String get_request_protocol= "get_request_protocol";
    //VIP相关接口
    String vip_ad= "vip_ad";//获取VIP广告
    String get_day_active = "get_day_active";
    String goods_type_first = "goods_type_first";//获取VIP一级商品分类信息
    String goods_type_second = "goods_type_second";//获取VIP二级商品分类信息
    String coupon_kind = "coupon_kind";
    String firm_vip_info = "firm_vip_info";//获取会员的vip信息
    String change_account_is_main = "change_account_is_main";// 子账号是否为主账号
    String change_account = "change_account";// 子账号列表
    String change_account_list = "change_account_list";// 主账号下子账号列表
    String change_account_modify = "change_account_modify";// 修改子账号与主账号关系
    String orders_manage2 = "orders_manage2";//订单管理
    String firm_account_add = "firm_account_add";// 添加子账号
    String firm_account_del = "firm_account_del";// 删除子账号
    String firm_account_list = "firm_account_list";// 账号列表
    String firm_account_edit = "firm_account_edit";// 修改子账号
    String orders_history_manage = "orders_history_manage";//历史订单管理
    String scoregoods_details = "scoregoods_details";//积分商品详情
    String user_cancellation_sms_check= "user_cancellation_sms_check";//校验短信验证码
    /**
     * The value ends in _six, while order_submit further down holds a value ending in _five.
     */
    String order_add_goods= "order_add_goods_six";//提交订单
    String get_icon_gss_api = "get_icon_gss_api";  //自动定位
    String order_history_details= "order_history_details";//历史订单详情
    String vip_coupon= "vip_coupon";
    String vip_grade_show= "vip_grade_show";//用户会员等级和优惠券列表数量
    String vip_goods_list = "vip_goods_list2";
    String vip_upgrade_coupon_grant = "vip_upgrade_coupon_grant";
    String order_details= "order_details_fou";//订单详情
    String order_update= "order_update";//修改订单
    String order_del= "order_del";//删除订单
    String order_cancel= "order_cancel_two";//取消订单

    /**
     * The numerals disagree: the field user_login2 holds the value user_login3.
     */
    String user_login2 = "user_login3";//登录
    String version_check = "version_check";//版本
    /**
     * version_check and version_check_two are separate keys that carry the same note.
     */
    String version_check_two = "version_check_two";//版本
    String user_address_update2 = "user_address_update2";
    //直播中奖名单
    String live_broadcast_win_list ="live_broadcast_win_list";
    String lucky_bag_win_records = "lucky_bag_win_records";  //拼拼活动中奖名单

    String prepay_order_query= "prepay_order_query";//查询预付款订单
    String prepay_order_del= "prepay_order_del";
    String score_details = "score_details";//积分明细
    String exchange_scoregoods = "exchange_scoregoods";
    String firm_score_info = "firm_score_info";
    String exchange_coupon = "exchange_coupon";
    String action_page_ads = "action_page_ads";// 活动页面获取广告列表
    String order_submit = "order_submit_five";
    String lucky_bag_win_list = "lucky_bag_win_list";  //红包中奖记录
    String red_envelope_rain_status = "red_envelope_rain_status";
    /**
     * Three pay_method keys follow, each with its own value: the bare name, _new and _default.
     */
    String pay_method = "pay_method";  //获取支付方式
    String pay_method_new = "pay_method_new";  //所有顾客可选
    String pay_method_default = "pay_method_default";  //获取支付方式
    String recommend_goods_list = "recommend_goods_list_three";  //推荐的商品
    String system_config_constant = "system_config_constant";

    String online_coupon_list = "online_coupon_list";  //网络用户可领取优惠券列表
    /**
     * The _two value is its own key, separate from online_coupon_list above, and both remain
     * declared.
     */
    String online_coupon_list_two = "online_coupon_list_two";  //网络用户可领取优惠券列表
    String online_coupon_popup = "online_coupon_popup";  //网络用户可领取优惠券列表的弹窗

    String prepay_time_pop = "prepay_time_pop";
    String backout_cancellation = "backout_cancellation";

    String user_login_rcd = "user_login_rcd";  //登录信息记录
    String face_img_upload = "face_img_upload";

}
