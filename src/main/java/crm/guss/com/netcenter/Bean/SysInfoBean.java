/*
 * Holds a flat set of system-wide settings as one serializable value object. Every field is a
 * String except refundWay_method, which is an int. Any numeric, date, coordinate or URL meaning is
 * therefore worked out by the code that reads these values. Each field has a plain getter and
 * setter with no validation, conversion, defaults or links between fields. No call order is
 * needed: whatever fills an instance sets fields one by one, and readers then call the matching
 * getters.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so every field starts at its Java default
 * (null, or 0 for the int) until its setter runs. The class implements Serializable without
 * declaring serialVersionUID, so the runtime derives the stream identifier from the class shape.
 * Adding, removing or retyping a field therefore makes bytes written by the old shape fail to
 * deserialize with InvalidClassException.
 */
public class SysInfoBean implements Serializable {

    /**
     * Each field keeps its underscore spelling, and its getter and setter repeat that spelling
     * after get/set. Bean introspection therefore reports property names identical to the field
     * names: getTime_out gives property time_out. Renaming a field without its accessors, or the
     * reverse, breaks that one-to-one match for anything that maps properties by name.
     */
    private String live_broadcast_online_coefficient;
    private String sms_system_config_api;
    private String buyer_app_qr_code_ios_url;
    /**
     * The fields ending in _new are separate fields with no tie to their counterparts. Setting
     * alipay_app_id_new, for example, leaves every other field untouched, and nothing falls back
     * from one to the other when one is null. Code that reads them decides which one applies.
     */
    private String alipay_app_id_new;
    private String activity_upload_path;
    /**
     * This is the only primitive field, so when it is never set it reads 0 rather than null. An
     * explicit 0 and "never set" cannot be told apart. Every other field can be null.
     */
    private int refundWay_method;
    private String ads_upload_path2;
    private String buyer_app_qr_code_android_url;
    private String after_sales_drop_firm_date;
    /**
     * Stored as a String, so the class puts no limit on its values. Any comparison against
     * expected values happens in the reading code.
     */
    private String pay_method;
    private String alipay_rsa_alipay_public;
    /**
     * Like most fields here this is a String, so numeric use needs parsing by the caller.
     * Integer.parseInt("7") gives 7, while an unset field returns null and parseInt(null) throws
     * NumberFormatException.
     */
    private String pda_show_day_count;
    private String sms_system_config;
    private String firm_expand_day;
    private String default_vip_discount;
    private String alipay_rsa_private_new;
    private String cuser_upload_path;
    private String firm_regist_notice_mobile;
    private String image_server_http_pda;
    private String feedback_method;
    private String app_secret;
    /**
     * quotation_first_time and quotation_second_time are independent Strings. No ordering between
     * them and no time format is checked here.
     */
    private String quotation_first_time;
    private String default_dispatch_time;
    private String crm_app_qr_code_android_url;
    private String about_us;
    private String alipay_partner;
    private String how_much_money_dispatch;
    private String vip_attain_money;
    private String order_add_exp;
    private String vipad_upload_path;
    private String alipay_rsa_alipay_public_new;
    private String complain_upload_path;
    private String supplier_domestic_deposit;
    private String alipay_partner_new;
    private String warm_prompt;
    private String guoss_app_qr_code_android_url;
    private String loss_upload_path;
    private String app_submchid;
    private String image_upload_root_path;
    private String quotation_second_time;
    private String h5_redrain_page_url;
    /**
     * supplier_quoted_start and supplier_quoted_end are stored independently. The class never
     * checks that one comes before the other or that either parses.
     */
    private String supplier_quoted_start;
    private String image_server_http_buyer;
    private String app_id;
    private String wx_open_mobile_gss_app_id;
    private String pack_default_buyer;
    private String register_gift_score;
    private String month_exp;
    private String vip_privilege_path;
    private String app_certpassword;
    private String image_server_http_crm;
    /**
     * Held as a single String. Splitting it into two coordinates, and the separator that implies,
     * is up to the code reading it.
     */
    private String storage_lon_lat;
    private String no_after_sales_drop_firm_date;
    private String goods_upload_path;
    private String system_alipay_account_new;
    private String app_mchid;
    private String supplier_import_deposit;
    private String default_post_cost;
    private String sms_system_config_boss;
    private String supplier_quoted_money;
    private String ads_upload_path;
    /**
     * create_order_end_date and create_order_start_date are unrelated fields as far as this class
     * goes. A start later than the end is accepted and returned unchanged.
     */
    private String create_order_end_date;
    private String service_tel_time;
    private String order_ueduce_exp;
    private String supplier_quoted_end;
    private String system_alipay_account;
    private String two_night_not_pay;
    private String end_cancel_payorder_time;
    private String inspector_app_qr_code_ios_url;
    private String actionpage_ads_upload_path;
    private String post_one_money;
    private String app_certlocalpath;
    private String car_load_num;
    private String exp_of_pay_money;
    private String ios_download_uri;
    private String app_key;
    private String website_http;
    private String be_about_drop_firm_date;
    private String alipay_rsa_private;
    private String image_server_http_api;
    private String guoss_app_qr_code_url;
    private String crm_app_qr_code_url;
    private String create_order_start_date;
    private String android_download_uri;
    private String image_server_http_supplier;
    private String sms_system_config_supplier;
    private String app_share;
    private String inspector_app_qr_code_android_url;
    private String customer_service_telephone_numbers;
    /**
     * The several image_server_http fields are each independent. A null image_server_http_buyer,
     * for instance, does not fall back to image_server_http, so readers must handle each one being
     * unset.
     */
    private String image_server_http;
    private String time_out;

    /**
     * Every getter in the class returns the stored reference as is, with no copy and no
     * substitution for null. What a getter returns is exactly what the last setter call stored, or
     * the default if none ran.
     */
    public String getTime_out() {
        return time_out;
    }

    /**
     * Every setter overwrites its field with no null check, trimming or validation, so passing
     * null clears the value. Repeated calls keep only the last one. No field is final or volatile
     * and no accessor is synchronized, so an instance shared between threads relies on the caller
     * to publish it after it is filled.
     */
    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }

    public String getLive_broadcast_online_coefficient() {
        return live_broadcast_online_coefficient;
    }

    public void setLive_broadcast_online_coefficient(String live_broadcast_online_coefficient) {
        this.live_broadcast_online_coefficient = live_broadcast_online_coefficient;
    }

    public String getSms_system_config_api() {
        return sms_system_config_api;
    }

    public void setSms_system_config_api(String sms_system_config_api) {
        this.sms_system_config_api = sms_system_config_api;
    }

    public String getBuyer_app_qr_code_ios_url() {
        return buyer_app_qr_code_ios_url;
    }

    public void setBuyer_app_qr_code_ios_url(String buyer_app_qr_code_ios_url) {
        this.buyer_app_qr_code_ios_url = buyer_app_qr_code_ios_url;
    }

    public String getAlipay_app_id_new() {
        return alipay_app_id_new;
    }

    public void setAlipay_app_id_new(String alipay_app_id_new) {
        this.alipay_app_id_new = alipay_app_id_new;
    }

    public String getActivity_upload_path() {
        return activity_upload_path;
    }

    public void setActivity_upload_path(String activity_upload_path) {
        this.activity_upload_path = activity_upload_path;
    }

    /**
     * Returns the primitive directly, so this getter can never yield null. Readers that need "not
     * configured" cannot learn it from this value.
     */
    public int getRefundWay_method() {
        return refundWay_method;
    }

    /**
     * Takes an int, so a value that arrives as text must be converted before the call. For
     * example, Integer.parseInt("2") passes 2.
     */
    public void setRefundWay_method(int refundWay_method) {
        this.refundWay_method = refundWay_method;
    }

    public String getAds_upload_path2() {
        return ads_upload_path2;
    }

    public void setAds_upload_path2(String ads_upload_path2) {
        this.ads_upload_path2 = ads_upload_path2;
    }

    public String getBuyer_app_qr_code_android_url() {
        return buyer_app_qr_code_android_url;
    }

    public void setBuyer_app_qr_code_android_url(String buyer_app_qr_code_android_url) {
        this.buyer_app_qr_code_android_url = buyer_app_qr_code_android_url;
    }

    public String getAfter_sales_drop_firm_date() {
        return after_sales_drop_firm_date;
    }

    public void setAfter_sales_drop_firm_date(String after_sales_drop_firm_date) {
        this.after_sales_drop_firm_date = after_sales_drop_firm_date;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public String getAlipay_rsa_alipay_public() {
        return alipay_rsa_alipay_public;
    }

    public void setAlipay_rsa_alipay_public(String alipay_rsa_alipay_public) {
        this.alipay_rsa_alipay_public = alipay_rsa_alipay_public;
    }

    public String getPda_show_day_count() {
        return pda_show_day_count;
    }

    public void setPda_show_day_count(String pda_show_day_count) {
        this.pda_show_day_count = pda_show_day_count;
    }

    /**
     * sms_system_config has siblings suffixed _api, _boss and _supplier. All four are separate
     * Strings, and none of these accessors consults the others.
     */
    public String getSms_system_config() {
        return sms_system_config;
    }

    public void setSms_system_config(String sms_system_config) {
        this.sms_system_config = sms_system_config;
    }

    public String getFirm_expand_day() {
        return firm_expand_day;
    }

    public void setFirm_expand_day(String firm_expand_day) {
        this.firm_expand_day = firm_expand_day;
    }

    public String getDefault_vip_discount() {
        return default_vip_discount;
    }

    public void setDefault_vip_discount(String default_vip_discount) {
        this.default_vip_discount = default_vip_discount;
    }

    public String getAlipay_rsa_private_new() {
        return alipay_rsa_private_new;
    }

    public void setAlipay_rsa_private_new(String alipay_rsa_private_new) {
        this.alipay_rsa_private_new = alipay_rsa_private_new;
    }

    public String getCuser_upload_path() {
        return cuser_upload_path;
    }

    public void setCuser_upload_path(String cuser_upload_path) {
        this.cuser_upload_path = cuser_upload_path;
    }

    public String getFirm_regist_notice_mobile() {
        return firm_regist_notice_mobile;
    }

    public void setFirm_regist_notice_mobile(String firm_regist_notice_mobile) {
        this.firm_regist_notice_mobile = firm_regist_notice_mobile;
    }

    public String getImage_server_http_pda() {
        return image_server_http_pda;
    }

    public void setImage_server_http_pda(String image_server_http_pda) {
        this.image_server_http_pda = image_server_http_pda;
    }

    public String getFeedback_method() {
        return feedback_method;
    }

    public void setFeedback_method(String feedback_method) {
        this.feedback_method = feedback_method;
    }

    /**
     * Stored and returned as plain text like every other field. This class does no decoding or
     * formatting of it.
     */
    public String getApp_secret() {
        return app_secret;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }

    public String getQuotation_first_time() {
        return quotation_first_time;
    }

    public void setQuotation_first_time(String quotation_first_time) {
        this.quotation_first_time = quotation_first_time;
    }

    public String getDefault_dispatch_time() {
        return default_dispatch_time;
    }

    public void setDefault_dispatch_time(String default_dispatch_time) {
        this.default_dispatch_time = default_dispatch_time;
    }

    public String getCrm_app_qr_code_android_url() {
        return crm_app_qr_code_android_url;
    }

    public void setCrm_app_qr_code_android_url(String crm_app_qr_code_android_url) {
        this.crm_app_qr_code_android_url = crm_app_qr_code_android_url;
    }

    public String getAbout_us() {
        return about_us;
    }

    public void setAbout_us(String about_us) {
        this.about_us = about_us;
    }

    public String getAlipay_partner() {
        return alipay_partner;
    }

    public void setAlipay_partner(String alipay_partner) {
        this.alipay_partner = alipay_partner;
    }

    public String getHow_much_money_dispatch() {
        return how_much_money_dispatch;
    }

    public void setHow_much_money_dispatch(String how_much_money_dispatch) {
        this.how_much_money_dispatch = how_much_money_dispatch;
    }

    /**
     * A String even where readers may compare it with amounts. Comparing it as text ("100" versus
     * "99" orders by characters, so "100" sorts first) differs from numeric comparison. Readers
     * parse it first, for example with new BigDecimal.
     */
    public String getVip_attain_money() {
        return vip_attain_money;
    }

    public void setVip_attain_money(String vip_attain_money) {
        this.vip_attain_money = vip_attain_money;
    }

    public String getOrder_add_exp() {
        return order_add_exp;
    }

    public void setOrder_add_exp(String order_add_exp) {
        this.order_add_exp = order_add_exp;
    }

    public String getVipad_upload_path() {
        return vipad_upload_path;
    }

    public void setVipad_upload_path(String vipad_upload_path) {
        this.vipad_upload_path = vipad_upload_path;
    }

    public String getAlipay_rsa_alipay_public_new() {
        return alipay_rsa_alipay_public_new;
    }

    public void setAlipay_rsa_alipay_public_new(String alipay_rsa_alipay_public_new) {
        this.alipay_rsa_alipay_public_new = alipay_rsa_alipay_public_new;
    }

    public String getComplain_upload_path() {
        return complain_upload_path;
    }

    public void setComplain_upload_path(String complain_upload_path) {
        this.complain_upload_path = complain_upload_path;
    }

    public String getSupplier_domestic_deposit() {
        return supplier_domestic_deposit;
    }
    //保证金
    public void setSupplier_domestic_deposit(String supplier_domestic_deposit) {
        this.supplier_domestic_deposit = supplier_domestic_deposit;
    }

    public String getAlipay_partner_new() {
        return alipay_partner_new;
    }

    public void setAlipay_partner_new(String alipay_partner_new) {
        this.alipay_partner_new = alipay_partner_new;
    }

    public String getWarm_prompt() {
        return warm_prompt;
    }

    public void setWarm_prompt(String warm_prompt) {
        this.warm_prompt = warm_prompt;
    }

    public String getGuoss_app_qr_code_android_url() {
        return guoss_app_qr_code_android_url;
    }

    public void setGuoss_app_qr_code_android_url(String guoss_app_qr_code_android_url) {
        this.guoss_app_qr_code_android_url = guoss_app_qr_code_android_url;
    }

    public String getLoss_upload_path() {
        return loss_upload_path;
    }

    public void setLoss_upload_path(String loss_upload_path) {
        this.loss_upload_path = loss_upload_path;
    }

    public String getApp_submchid() {
        return app_submchid;
    }

    public void setApp_submchid(String app_submchid) {
        this.app_submchid = app_submchid;
    }

    public String getImage_upload_root_path() {
        return image_upload_root_path;
    }

    public void setImage_upload_root_path(String image_upload_root_path) {
        this.image_upload_root_path = image_upload_root_path;
    }

    public String getQuotation_second_time() {
        return quotation_second_time;
    }

    public void setQuotation_second_time(String quotation_second_time) {
        this.quotation_second_time = quotation_second_time;
    }

    public String getH5_redrain_page_url() {
        return h5_redrain_page_url;
    }

    public void setH5_redrain_page_url(String h5_redrain_page_url) {
        this.h5_redrain_page_url = h5_redrain_page_url;
    }

    public String getSupplier_quoted_start() {
        return supplier_quoted_start;
    }

    public void setSupplier_quoted_start(String supplier_quoted_start) {
        this.supplier_quoted_start = supplier_quoted_start;
    }

    public String getImage_server_http_buyer() {
        return image_server_http_buyer;
    }

    public void setImage_server_http_buyer(String image_server_http_buyer) {
        this.image_server_http_buyer = image_server_http_buyer;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getWx_open_mobile_gss_app_id() {
        return wx_open_mobile_gss_app_id;
    }

    public void setWx_open_mobile_gss_app_id(String wx_open_mobile_gss_app_id) {
        this.wx_open_mobile_gss_app_id = wx_open_mobile_gss_app_id;
    }

    public String getPack_default_buyer() {
        return pack_default_buyer;
    }

    public void setPack_default_buyer(String pack_default_buyer) {
        this.pack_default_buyer = pack_default_buyer;
    }

    public String getRegister_gift_score() {
        return register_gift_score;
    }

    public void setRegister_gift_score(String register_gift_score) {
        this.register_gift_score = register_gift_score;
    }

    public String getMonth_exp() {
        return month_exp;
    }

    public void setMonth_exp(String month_exp) {
        this.month_exp = month_exp;
    }

    public String getVip_privilege_path() {
        return vip_privilege_path;
    }

    public void setVip_privilege_path(String vip_privilege_path) {
        this.vip_privilege_path = vip_privilege_path;
    }

    public String getApp_certpassword() {
        return app_certpassword;
    }

    public void setApp_certpassword(String app_certpassword) {
        this.app_certpassword = app_certpassword;
    }

    public String getImage_server_http_crm() {
        return image_server_http_crm;
    }

    public void setImage_server_http_crm(String image_server_http_crm) {
        this.image_server_http_crm = image_server_http_crm;
    }

    public String getStorage_lon_lat() {
        return storage_lon_lat;
    }

    public void setStorage_lon_lat(String storage_lon_lat) {
        this.storage_lon_lat = storage_lon_lat;
    }

    public String getNo_after_sales_drop_firm_date() {
        return no_after_sales_drop_firm_date;
    }

    public void setNo_after_sales_drop_firm_date(String no_after_sales_drop_firm_date) {
        this.no_after_sales_drop_firm_date = no_after_sales_drop_firm_date;
    }

    public String getGoods_upload_path() {
        return goods_upload_path;
    }

    public void setGoods_upload_path(String goods_upload_path) {
        this.goods_upload_path = goods_upload_path;
    }

    public String getSystem_alipay_account_new() {
        return system_alipay_account_new;
    }

    public void setSystem_alipay_account_new(String system_alipay_account_new) {
        this.system_alipay_account_new = system_alipay_account_new;
    }

    public String getApp_mchid() {
        return app_mchid;
    }

    public void setApp_mchid(String app_mchid) {
        this.app_mchid = app_mchid;
    }

    /**
     * Kept separately from supplier_domestic_deposit. The two deposit fields are never combined or
     * checked against each other here.
     */
    public String getSupplier_import_deposit() {
        return supplier_import_deposit;
    }

    public void setSupplier_import_deposit(String supplier_import_deposit) {
        this.supplier_import_deposit = supplier_import_deposit;
    }

    /**
     * default_post_cost, post_one_money and how_much_money_dispatch are independent Strings.
     * Whatever arithmetic ties them together lives outside this class.
     */
    public String getDefault_post_cost() {
        return default_post_cost;
    }

    public void setDefault_post_cost(String default_post_cost) {
        this.default_post_cost = default_post_cost;
    }

    public String getSms_system_config_boss() {
        return sms_system_config_boss;
    }

    public void setSms_system_config_boss(String sms_system_config_boss) {
        this.sms_system_config_boss = sms_system_config_boss;
    }

    public String getSupplier_quoted_money() {
        return supplier_quoted_money;
    }

    public void setSupplier_quoted_money(String supplier_quoted_money) {
        this.supplier_quoted_money = supplier_quoted_money;
    }

    public String getAds_upload_path() {
        return ads_upload_path;
    }

    public void setAds_upload_path(String ads_upload_path) {
        this.ads_upload_path = ads_upload_path;
    }

    public String getCreate_order_end_date() {
        return create_order_end_date;
    }

    public void setCreate_order_end_date(String create_order_end_date) {
        this.create_order_end_date = create_order_end_date;
    }

    public String getService_tel_time() {
        return service_tel_time;
    }

    public void setService_tel_time(String service_tel_time) {
        this.service_tel_time = service_tel_time;
    }

    public String getOrder_ueduce_exp() {
        return order_ueduce_exp;
    }

    public void setOrder_ueduce_exp(String order_ueduce_exp) {
        this.order_ueduce_exp = order_ueduce_exp;
    }

    public String getSupplier_quoted_end() {
        return supplier_quoted_end;
    }

    public void setSupplier_quoted_end(String supplier_quoted_end) {
        this.supplier_quoted_end = supplier_quoted_end;
    }

    public String getSystem_alipay_account() {
        return system_alipay_account;
    }

    public void setSystem_alipay_account(String system_alipay_account) {
        this.system_alipay_account = system_alipay_account;
    }

    /**
     * A plain String. Its accessors store and return it without interpreting it as a flag, a count
     * or a time.
     */
    public String getTwo_night_not_pay() {
        return two_night_not_pay;
    }

    public void setTwo_night_not_pay(String two_night_not_pay) {
        this.two_night_not_pay = two_night_not_pay;
    }

    public String getInspector_app_qr_code_ios_url() {
        return inspector_app_qr_code_ios_url;
    }

    public void setInspector_app_qr_code_ios_url(String inspector_app_qr_code_ios_url) {
        this.inspector_app_qr_code_ios_url = inspector_app_qr_code_ios_url;
    }

    public String getActionpage_ads_upload_path() {
        return actionpage_ads_upload_path;
    }

    public void setActionpage_ads_upload_path(String actionpage_ads_upload_path) {
        this.actionpage_ads_upload_path = actionpage_ads_upload_path;
    }

    public String getPost_one_money() {
        return post_one_money;
    }

    public void setPost_one_money(String post_one_money) {
        this.post_one_money = post_one_money;
    }

    public String getApp_certlocalpath() {
        return app_certlocalpath;
    }

    public void setApp_certlocalpath(String app_certlocalpath) {
        this.app_certlocalpath = app_certlocalpath;
    }

    public String getCar_load_num() {
        return car_load_num;
    }

    public void setCar_load_num(String car_load_num) {
        this.car_load_num = car_load_num;
    }

    public String getExp_of_pay_money() {
        return exp_of_pay_money;
    }

    public void setExp_of_pay_money(String exp_of_pay_money) {
        this.exp_of_pay_money = exp_of_pay_money;
    }

    /**
     * ios_download_uri and android_download_uri are plain Strings. Nothing here checks that either
     * is a well-formed URI, so a later URI.create on a bad value would throw
     * IllegalArgumentException.
     */
    public String getIos_download_uri() {
        return ios_download_uri;
    }

    public void setIos_download_uri(String ios_download_uri) {
        this.ios_download_uri = ios_download_uri;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getWebsite_http() {
        return website_http;
    }

    public void setWebsite_http(String website_http) {
        this.website_http = website_http;
    }

    public String getBe_about_drop_firm_date() {
        return be_about_drop_firm_date;
    }

    public void setBe_about_drop_firm_date(String be_about_drop_firm_date) {
        this.be_about_drop_firm_date = be_about_drop_firm_date;
    }

    public String getAlipay_rsa_private() {
        return alipay_rsa_private;
    }

    public void setAlipay_rsa_private(String alipay_rsa_private) {
        this.alipay_rsa_private = alipay_rsa_private;
    }

    public String getImage_server_http_api() {
        return image_server_http_api;
    }

    public void setImage_server_http_api(String image_server_http_api) {
        this.image_server_http_api = image_server_http_api;
    }

    public String getGuoss_app_qr_code_url() {
        return guoss_app_qr_code_url;
    }

    public void setGuoss_app_qr_code_url(String guoss_app_qr_code_url) {
        this.guoss_app_qr_code_url = guoss_app_qr_code_url;
    }

    public String getCreate_order_start_date() {
        return create_order_start_date;
    }

    public void setCreate_order_start_date(String create_order_start_date) {
        this.create_order_start_date = create_order_start_date;
    }

    public String getCrm_app_qr_code_url() {
        return crm_app_qr_code_url;
    }

    public void setCrm_app_qr_code_url(String crm_app_qr_code_url) {
        this.crm_app_qr_code_url = crm_app_qr_code_url;
    }

    public String getAndroid_download_uri() {
        return android_download_uri;
    }

    public void setAndroid_download_uri(String android_download_uri) {
        this.android_download_uri = android_download_uri;
    }

    public String getImage_server_http_supplier() {
        return image_server_http_supplier;
    }

    public void setImage_server_http_supplier(String image_server_http_supplier) {
        this.image_server_http_supplier = image_server_http_supplier;
    }

    public String getSms_system_config_supplier() {
        return sms_system_config_supplier;
    }

    public void setSms_system_config_supplier(String sms_system_config_supplier) {
        this.sms_system_config_supplier = sms_system_config_supplier;
    }

    public String getApp_share() {
        return app_share;
    }

    public void setApp_share(String app_share) {
        this.app_share = app_share;
    }

    public String getInspector_app_qr_code_android_url() {
        return inspector_app_qr_code_android_url;
    }

    public void setInspector_app_qr_code_android_url(String inspector_app_qr_code_android_url) {
        this.inspector_app_qr_code_android_url = inspector_app_qr_code_android_url;
    }

    public String getCustomer_service_telephone_numbers() {
        return customer_service_telephone_numbers;
    }

    public void setCustomer_service_telephone_numbers(String customer_service_telephone_numbers) {
        this.customer_service_telephone_numbers = customer_service_telephone_numbers;
    }

    /**
     * end_cancel_payorder_time is declared far above its accessors. Declaration position does not
     * affect behaviour because no field has an initializer.
     */
    public String getEnd_cancel_payorder_time() {
        return end_cancel_payorder_time;
    }

    public void setEnd_cancel_payorder_time(String end_cancel_payorder_time) {
        this.end_cancel_payorder_time = end_cancel_payorder_time;
    }

    public String getImage_server_http() {
        return image_server_http;
    }

    public void setImage_server_http(String image_server_http) {
        this.image_server_http = image_server_http;
    }

    /**
     * Declared after all the other accessors rather than with the other fields. Having no
     * initializer, it is still null until setH5_vip_page_url runs, and it is serialized like the
     * rest.
     */
    private String h5_vip_page_url;

    public String getH5_vip_page_url() {
        return h5_vip_page_url;
    }

    public void setH5_vip_page_url(String h5_vip_page_url) {
        this.h5_vip_page_url = h5_vip_page_url;
    }
}
