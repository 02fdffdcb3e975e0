/*
 * Holds base addresses and fixed endpoints as interface constants. SERVE_HTTPS and SERVE_LIVE
 * match the strings the logging interceptor writes out for its live redirect.
 */
package crm.guss.com.netcenter.Url;

public interface ServerAddress {
     String SERVE_HTTPS = "https://app.shop.example/gss_api/"; //正式https域名
     String SERVE_LIVE = "http://live.shop.example/gsszbapi/gss_zb/"; //直播域名
     String SERVE = "http://app.shop.example/gss_api/";//正式http域名

    /**小程序支付默认为0(正式)，为1(测试) ,一般只测支付的时候置为1**/
    int WECHAT_MINI_PROGRAM_TYPE = 0;
    /**微信小程序原始id**/
    String WECHAT_MINI_PROGRAM_ORIGINAL_ID = "YOUR_MINI_PROGRAM_ORIGINAL_ID";


     String NOTIFY_URL = "http://app.shop.example/gss_api/alipay/notify_url.jsp";
     String EXCEPTION_LOG_UPLOAD = "http://crm.shop.example/gss_xcrm/server/crm.do?";//这个是报错日志上传的地址


     String LOTTERY_URL = "http://wx.shop.example/html/score_activity.html";
}
