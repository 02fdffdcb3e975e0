/*
 * Declares the Retrofit client contract for the app's backend. Each abstract method maps to one
 * HTTP POST, and Retrofit generates the code that turns the arguments into query parameters, form
 * fields, multipart parts or a raw body. Most calls share the relative path server/api.do and
 * differ only in their parameters. The remaining calls post a prebuilt RequestBody or multipart
 * parts to livebroadcast or upload paths that carry a url_mark header. Every method returns an
 * RxJava 1 Observable, so no request goes out until it is subscribed. The response is decoded into
 * a Results wrapper or a bare bean by the converter on the Retrofit instance.
 */
package crm.guss.com.netcenter.Url;

import crm.guss.com.netcenter.Bean.AddressBean;
import crm.guss.com.netcenter.Bean.AreaBean;
import crm.guss.com.netcenter.Bean.BindAccountBean;
import crm.guss.com.netcenter.Bean.CombinationGoodsBean;
import crm.guss.com.netcenter.Bean.CommitGoodsBean;
import crm.guss.com.netcenter.Bean.FirmAccountBean;
import crm.guss.com.netcenter.Bean.FirmDetailBean;
import crm.guss.com.netcenter.Bean.FirmInfoBean;
import crm.guss.com.netcenter.Bean.GetDayActiveBean;
import crm.guss.com.netcenter.Bean.GoodsDetailsInfo;
import crm.guss.com.netcenter.Bean.GoodsInfo;
import crm.guss.com.netcenter.Bean.GoodsMenuBean;
import crm.guss.com.netcenter.Bean.GoodsMoreBean;
import crm.guss.com.netcenter.Bean.HomeBean;
import crm.guss.com.netcenter.Bean.HotSaleBean;
import crm.guss.com.netcenter.Bean.LiveActivityBean;
import crm.guss.com.netcenter.Bean.LiveActivityBean2;
import crm.guss.com.netcenter.Bean.LiveEndBean;
import crm.guss.com.netcenter.Bean.LiveLuckyBag702Bean;
import crm.guss.com.netcenter.Bean.LiveLuckyBagBean;
import crm.guss.com.netcenter.Bean.LiveLuckyBagFrimBean;
import crm.guss.com.netcenter.Bean.LiveLuckyBagRecordBean;
import crm.guss.com.netcenter.Bean.LiveLuckyBagWinBean;
import crm.guss.com.netcenter.Bean.LiveReportBean;
import crm.guss.com.netcenter.Bean.LiveUserImBean;
import crm.guss.com.netcenter.Bean.LiveUserInfoBean;
import crm.guss.com.netcenter.Bean.PayMethodBean;
import crm.guss.com.netcenter.Bean.PlaceSaleBean;
import crm.guss.com.netcenter.Bean.PreOrderCodeBean;
import crm.guss.com.netcenter.Bean.ProtocolBean;
import crm.guss.com.netcenter.Bean.QuanBean3;
import crm.guss.com.netcenter.Bean.RedEnvelopeBean;
import crm.guss.com.netcenter.Bean.RedVipcouponBean;
import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Bean.ResultsList;
import crm.guss.com.netcenter.Bean.ResultsListToPage;
import crm.guss.com.netcenter.Bean.ResultsListToPagination;
import crm.guss.com.netcenter.Bean.SafetyDescBean;
import crm.guss.com.netcenter.Bean.ScoreGoodBean;
import crm.guss.com.netcenter.Bean.ScoreGoodNoteBean;
import crm.guss.com.netcenter.Bean.SearchHotBean;
import crm.guss.com.netcenter.Bean.SearchKeywordBean;
import crm.guss.com.netcenter.Bean.SpikeGoodsBean;
import crm.guss.com.netcenter.Bean.StartImageBean;
import crm.guss.com.netcenter.Bean.StreetBean;
import crm.guss.com.netcenter.Bean.SysInfoBean;
import crm.guss.com.netcenter.Bean.VersionBean;
import crm.guss.com.netcenter.Bean.VipGoodsBean;
import crm.guss.com.netcenter.Bean.WebiteNodeBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {


    /**
     * Sends userId, firmId and goodsId with the session values entirely in the URL query string,
     * so this POST carries an empty body. The payload is typed Object, so only the ResultsData
     * wrapper is bound to a class and the caller has to inspect whatever generic structure the
     * converter produces for the data.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> AddCollection(@Query("method") String method,
                                                  @Query("tokenId") String tokenId,
                                                  @Query("userId") String userId,
                                                  @Query("firmId") String firmId,
                                                  @Query("goodsId") String goodsId,
                                                  @Query("source") String source,
                                                  @Query("sign") String sign,
                                                  @Query("version") String version);


    @FormUrlEncoded
    @POST("server/api.do")
    Observable<ResultsData<Object>> AddGoods(@Field("method") String method,
                                             @Field("orderCode") String orderCode,
                                             @Field("goodsList") String goodsList,
                                             @Field("tokenId") String tokenId,
                                             @Field("source") String source,
                                             @Field("sign") String sign,
                                             @Field("version") String version);


    /**
     * Same parameter list, field names and encoding as AddGoods, so the two produce byte-for-byte
     * identical requests except for the method value. Passing one call's method value to the other
     * yields the other call's request.
     */
    @FormUrlEncoded
    @POST("server/api.do")
    Observable<ResultsData<Object>> AddPreGoods(@Field("method") String method,
                                                @Field("orderCode") String orderCode,
                                                @Field("goodsList") String goodsList,
                                                @Field("tokenId") String tokenId,
                                                @Field("source") String source,
                                                @Field("sign") String sign,
                                                @Field("version") String version);


    /**
     * Carries only the session triple (tokenId, source, sign) plus method and version, with no
     * userId or firmId, so tokenId is the only identifying value in this request.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> AutoLogin(@Query("method") String method,
                                              @Query("tokenId") String tokenId,
                                              @Query("source") String source,
                                              @Query("sign") String sign,
                                              @Query("version") String version);

    /**
     * Identifies the order by orderCode and the session values only. The lowercase cancelOrder
     * further down is a separate Java method that differs in one letter of its name, and only that
     * one sends accountId.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> CancelOrder(@Query("method") String method,
                                                @Query("tokenId") String tokenId,
                                                @Query("orderCode") String orderCode,
                                                @Query("source") String source,
                                                @Query("sign") String sign,
                                                @Query("version") String version);


    /**
     * Old, new and confirmation passwords go in the form body, not the URL. The interface does not
     * compare newPassword with confirmPassword; all three are forwarded exactly as given, and a
     * null one is left out of the body.
     */
    @FormUrlEncoded
    @POST("server/api.do")
    Observable<ResultsData<Object>> ChangePwd(@Field("method") String method,
                                              @Field("tokenId") String tokenId,
                                              @Field("oldPassword") String oldPassword,
                                              @Field("newPassword") String newPassword,
                                              @Field("confirmPassword") String confirmPassword,
                                              @Field("source") String source,
                                              @Field("sign") String sign,
                                              @Field("version") String version);


    /**
     * Form-encoded like the settlement calls, but the cart contents travel under the field name
     * goodsJsonList instead of goodsList. A serialized string built for those calls can be reused
     * only if it is passed into this parameter.
     */
    @FormUrlEncoded
    @POST("server/api.do")
    Observable<ResultsData<Object>> CheckCartData(@Field("method") String method,
                                                  @Field("firmId") String firmId,
                                                  @Field("goodsJsonList") String goodsJsonList,
                                                  @Field("tokenId") String tokenId,
                                                  @Field("source") String source,
                                                  @Field("sign") String sign,
                                                  @Field("version") String version);


    /**
     * Sends no session values, only method, websiteNode and version, so the client can issue it
     * before any token exists. The payload binds directly to StartImageBean inside ResultsData.
     */
    @POST("server/api.do")
    Observable<ResultsData<StartImageBean>> CheckStartImageUpdate(@Query("method") String method,
                                                                  @Query("websiteNode") String websiteNode,
                                                                  @Query("version") String version);


    /**
     * Overloaded. This form sends only method and version, and the four-argument form below adds
     * type and versionNumber. Java picks the overload by argument count at compile time. Retrofit
     * builds a separate request template for each, so both reach the same path with different
     * query sets.
     */
    @POST("server/api.do")
    Observable<ResultsData<VersionBean>> CheckVersion(@Query("method") String method,
                                                      @Query("version") String version);

    /**
     * Second CheckVersion overload. versionNumber and version are distinct query keys, so the
     * caller fills two separate version-like strings. Swapping them still compiles but sends each
     * value under the other key.
     */
    @POST("server/api.do")
    Observable<ResultsData<VersionBean>> CheckVersion(@Query("method") String method,
                                                      @Query("type") String type,
                                                      @Query("versionNumber") String versionNumber,
                                                      @Query("version") String version);


    /**
     * Selects the address by addressId with the session values and no firmId. SetDafaultAddress
     * and UpdateAddress also send firmId for their address requests.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> DelAddress(@Query("method") String method,
                                               @Query("tokenId") String tokenId,
                                               @Query("addressId") String addressId,
                                               @Query("source") String source,
                                               @Query("sign") String sign,
                                               @Query("version") String version);


    /**
     * Mirrors AddCollection without firmId. userId and goodsId are the only selectors, so a caller
     * holding only a firm context cannot form this request without a userId.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> DelCollection(@Query("method") String method,
                                                  @Query("tokenId") String tokenId,
                                                  @Query("userId") String userId,
                                                  @Query("goodsId") String goodsId,
                                                  @Query("source") String source,
                                                  @Query("sign") String sign,
                                                  @Query("version") String version);


    /**
     * Keys on couponKindId, not the couponId that GetCoupon sends. The two coupon calls take
     * different identifiers even though both return an untyped payload.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> ExchangeCoupon(@Query("method") String method,
                                                   @Query("couponKindId") String couponKindId,
                                                   @Query("firmId") String firmId,
                                                   @Query("tokenId") String tokenId,
                                                   @Query("source") String source,
                                                   @Query("sign") String sign,
                                                   @Query("version") String version);


    /**
     * Takes the same firmId, tokenId and goodsId set as GetScoreGoodsDetails, but its payload is
     * typed String. The caller receives the data only as a plain string, not as a structure.
     */
    @POST("server/api.do")
    Observable<ResultsData<String>> ExchangeScoreGoods(@Query("method") String method,
                                                       @Query("firmId") String firmId,
                                                       @Query("tokenId") String tokenId,
                                                       @Query("goodsId") String goodsId,
                                                       @Query("source") String source,
                                                       @Query("sign") String sign,
                                                       @Query("version") String version);


    /**
     * Returns ResultsList, so the addresses arrive as a list of AddressBean elements instead of a
     * single data object. Callers should not assume the list has any element before indexing it.
     */
    @POST("server/api.do")
    Observable<ResultsList<AddressBean>> GetAddressList(@Query("method") String method,
                                                        @Query("firmId") String firmId,
                                                        @Query("tokenId") String tokenId,
                                                        @Query("source") String source,
                                                        @Query("sign") String sign,
                                                        @Query("version") String version);


    /**
     * Sends no session values, only method and version, and returns a list of WebiteNodeBean. Many
     * other calls here take a websiteNode string as a query value.
     */
    @POST("server/api.do")
    Observable<ResultsList<WebiteNodeBean>> GetBusinessCity(@Query("method") String method,
                                                            @Query("version") String version);


    /**
     * Paged with pageNo and pageSize as strings, so the caller formats the numbers itself. Both
     * ride in the query string, and a null for either is left out of the URL.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetCollectionList(@Query("method") String method,
                                                      @Query("tokenId") String tokenId,
                                                      @Query("firmId") String firmId,
                                                      @Query("userId") String userId,
                                                      @Query("pageNo") String pageNo,
                                                      @Query("pageSize") String pageSize,
                                                      @Query("source") String source,
                                                      @Query("sign") String sign,
                                                      @Query("version") String version);


    /**
     * Takes its whole query from paramMap, so method, session values and filters must all be put
     * into the map by the caller. Retrofit adds each entry as a query parameter. It throws
     * IllegalArgumentException if the map, any key or any value is null, so absent filters must be
     * left out of the map rather than mapped to null.
     */
    @POST("server/api.do")
    Observable<ResultsData<CombinationGoodsBean>> GetCombinationGoodsData(@QueryMap Map<String, String> paramMap);


    /**
     * Sends couponId with firmId and the session values. Compare ExchangeCoupon, which keys on
     * couponKindId instead.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetCoupon(@Query("method") String method,
                                              @Query("firmId") String firmId,
                                              @Query("tokenId") String tokenId,
                                              @Query("couponId") String couponId,
                                              @Query("source") String source,
                                              @Query("sign") String sign,
                                              @Query("version") String version);


    /**
     * Has the same firm-plus-session parameter shape as GetFirmDetail, GetFirmInfo and
     * GetFirmScore. Only the method value and the declared payload type separate these requests.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetCouponList(@Query("method") String method,
                                                  @Query("firmId") String firmId,
                                                  @Query("tokenId") String tokenId,
                                                  @Query("source") String source,
                                                  @Query("sign") String sign,
                                                  @Query("version") String version);


    /**
     * Adds vipTempId to the firm and session parameters. No other call in this interface sends
     * that key.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetCouponToVip(@Query("method") String method,
                                                   @Query("firmId") String firmId,
                                                   @Query("tokenId") String tokenId,
                                                   @Query("vipTempId") String vipTempId,
                                                   @Query("source") String source,
                                                   @Query("sign") String sign,
                                                   @Query("version") String version);


    /**
     * Returns an untyped payload even though FirmDetailBean exists and is the result type of
     * UpdateFirmInfo, so callers of this method read the data out of the generic structure
     * themselves.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetFirmDetail(@Query("method") String method,
                                                  @Query("firmId") String firmId,
                                                  @Query("tokenId") String tokenId,
                                                  @Query("source") String source,
                                                  @Query("sign") String sign,
                                                  @Query("version") String version);


    /**
     * Same request shape as GetFirmDetail apart from the method value, but the payload binds to
     * FirmInfoBean, so the converter fills that class from the response data.
     */
    @POST("server/api.do")
    Observable<ResultsData<FirmInfoBean>> GetFirmInfo(@Query("method") String method,
                                                      @Query("firmId") String firmId,
                                                      @Query("tokenId") String tokenId,
                                                      @Query("source") String source,
                                                      @Query("sign") String sign,
                                                      @Query("version") String version);


    /**
     * Another firm-plus-session query with an untyped result. Whatever the payload holds must be
     * read out of the generic structure by the caller.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetFirmScore(@Query("method") String method,
                                                 @Query("firmId") String firmId,
                                                 @Query("tokenId") String tokenId,
                                                 @Query("source") String source,
                                                 @Query("sign") String sign,
                                                 @Query("version") String version);


    /**
     * Lists GoodsMenuBean entries for one websiteNode with no session values. GetSecond returns
     * the same element type and adds typeCode as its only extra parameter.
     */
    @POST("server/api.do")
    Observable<ResultsList<GoodsMenuBean>> GetFirst(@Query("method") String method,
                                                    @Query("websiteNode") String websiteNode,
                                                    @Query("version") String version);


    @POST("server/api.do")
    Observable<ResultsData<GoodsMoreBean>> GetGoods(@QueryMap Map<String, String> paramMap);

    /**
     * Map-driven request whose payload binds to GoodsDetailsInfo. GetGoodsDetailToOrder instead
     * takes orderCode explicitly and returns GoodsInfo.
     */
    @POST("server/api.do")
    Observable<ResultsData<GoodsDetailsInfo>> GetGoodsDetail(@QueryMap Map<String, String> paramMap);

    /**
     * Takes orderCode and goodsId with the session values but no firmId, and binds the payload to
     * GoodsInfo. GoodsInfo is also the element type of the search, recommendation and live goods
     * lists.
     */
    @POST("server/api.do")
    Observable<ResultsData<GoodsInfo>> GetGoodsDetailToOrder(@Query("method") String method,
                                                             @Query("orderCode") String orderCode,
                                                             @Query("goodsId") String goodsId,
                                                             @Query("tokenId") String tokenId,
                                                             @Query("source") String source,
                                                             @Query("sign") String sign,
                                                             @Query("version") String version);


    @POST("server/api.do")
    Observable<ResultsData<GoodsMoreBean>> GetGoodsToOrder(@Query("method") String method,
                                                           @Query("firmId") String firmId,
                                                           @Query("websiteNode") String websiteNode,// 城市
                                                           @Query("typeCode") String typeCode,//商品类型（一级分类）
                                                           @Query("eyeId") String eyeId,//商品细分（二级分类）
                                                           @Query("keyWord") String keyWord,//搜索关键字
                                                           @Query("pageNo") String pageNo,
                                                           @Query("pageSize") String pageSize,
                                                           @Query("orderCode") String orderCode,
                                                           @Query("tokenId") String tokenId,
                                                           @Query("source") String source,
                                                           @Query("sign") String sign,
                                                           @Query("version") String version);


    /**
     * The map supplies every parameter, including any paging values. The response arrives in
     * ResultsListToPagination with elements of HomeBean.MainActivityBean, a type nested in
     * HomeBean.
     */
    @POST("server/api.do")
    Observable<ResultsListToPagination<HomeBean.MainActivityBean>> GetHomeMainActivityPage(@QueryMap Map<String, String> paramMap);

    /**
     * Map-driven with an untyped payload. Home data from this call is not bound to HomeBean, even
     * though that bean's nested type is used by GetHomeMainActivityPage.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetHomePage(@QueryMap Map<String, String> paramMap);

    /**
     * Needs only method, websiteNode and version. It returns a plain ResultsList of SearchHotBean,
     * not a paginated wrapper.
     */
    @POST("server/api.do")
    Observable<ResultsList<SearchHotBean>> GetHotGoods(@Query("method") String method,
                                                       @Query("websiteNode") String websiteNode,
                                                       @Query("version") String version
    );

    /**
     * One of the map-driven goods feeds, with its payload bound to HotSaleBean. GetSpikeGoodsData,
     * GetPlaceSaleGoodsData and GetVipGoodsData each bind to their own bean. The map contents
     * decide the request and the chosen method decides the result type.
     */
    @POST("server/api.do")
    Observable<ResultsData<HotSaleBean>> GetHotSaleGoodsData(@QueryMap Map<String, String> paramMap);

    /**
     * Sends only method and version and returns the payload as a plain string.
     */
    @POST("server/api.do")
    Observable<ResultsData<String>> GetMothod(@Query("method") String method,
                                              @Query("version") String version);

    /**
     * Pages with pageSize and pageNum, in that order. Every other explicit paged call here uses
     * pageNo before pageSize. Copying arguments positionally from another call still compiles, but
     * the values land on swapped keys and the page number goes under pageNum.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetOnlineCoupon(@Query("method") String method,
                                                    @Query("firmId") String firmId,
                                                    @Query("tokenId") String tokenId,
                                                    @Query("websiteNode") String websiteNode,
                                                    @Query("pageSize") String pageSize,
                                                    @Query("pageNum") String pageNum,
                                                    @Query("source") String source,
                                                    @Query("sign") String sign,
                                                    @Query("version") String version);

    /**
     * Drops paging entirely and moves websiteNode ahead of tokenId compared with GetOnlineCoupon.
     * Positional arguments copied from that call would land on the wrong keys.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetOnlineCoupon_New(@Query("method") String method,
                                                        @Query("firmId") String firmId,
                                                        @Query("websiteNode") String websiteNode,
                                                        @Query("tokenId") String tokenId,
                                                        @Query("source") String source,
                                                        @Query("sign") String sign,
                                                        @Query("version") String version);

    /**
     * Same parameter order as GetOnlineCoupon_New, but the result is typed as a ResultsList of
     * QuanBean3, so the converter builds the list instead of leaving an untyped structure.
     */
    @POST("server/api.do")
    Observable<ResultsList<QuanBean3>> GetOnlineCoupon_Popup(@Query("method") String method,
                                                             @Query("firmId") String firmId,
                                                             @Query("websiteNode") String websiteNode,
                                                             @Query("tokenId") String tokenId,
                                                             @Query("source") String source,
                                                             @Query("sign") String sign,
                                                             @Query("version") String version);


    /**
     * Selects the order by orderCode with the session values only. The detail structure comes back
     * untyped for the caller to read.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetOrderDetails(@Query("method") String method,
                                                    @Query("tokenId") String tokenId,
                                                    @Query("orderCode") String orderCode,
                                                    @Query("source") String source,
                                                    @Query("sign") String sign,
                                                    @Query("version") String version);


    /**
     * orderStatus is one more string query key; passing null leaves it out of the URL entirely.
     * Paging uses pageNo and pageSize as strings the caller formats.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetOrderList(@Query("method") String method,
                                                 @Query("firmId") String firmId,
                                                 @Query("tokenId") String tokenId,
                                                 @Query("orderStatus") String orderStatus,
                                                 @Query("pageNo") String pageNo,
                                                 @Query("pageSize") String pageSize,
                                                 @Query("source") String source,
                                                 @Query("sign") String sign,
                                                 @Query("version") String version);


    /**
     * Sends websiteNode and a code string with the session values, but no firmId or orderCode. The
     * code value is forwarded unchanged.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetOrderPeiSong(@Query("method") String method,
                                                    @Query("websiteNode") String websiteNode,
                                                    @Query("code") String code,
                                                    @Query("tokenId") String tokenId,
                                                    @Query("source") String source,
                                                    @Query("sign") String sign,
                                                    @Query("version") String version);

    /**
     * Map-driven feed bound to PlaceSaleBean. Nothing in this interface adds a method key, so a
     * map without one still builds a request without it.
     */
    @POST("server/api.do")
    Observable<ResultsData<PlaceSaleBean>> GetPlaceSaleGoodsData(@QueryMap Map<String, String> paramMap);

    /**
     * Sends a code string with method and version only and binds the payload to ProtocolBean.
     * getRequestProtocol is a separate call keyed by websiteNode that returns a plain string.
     */
    @POST("server/api.do")
    Observable<ResultsData<ProtocolBean>> GetProtocol(@Query("method") String method,
                                                      @Query("code") String code,
                                                      @Query("version") String version);


    /**
     * Returns AreaBean itself instead of a Results wrapper, so the converter maps the whole
     * response body onto AreaBean. Any status fields have to come from AreaBean itself.
     */
    @POST("server/api.do")
    Observable<AreaBean> GetProvinces(@Query("method") String method,
                                      @Query("version") String version);


    /**
     * Map-driven and paginated. It returns GoodsInfo elements in ResultsListToPagination, the same
     * wrapper and element type as SearchGoodsName.
     */
    @POST("server/api.do")
    Observable<ResultsListToPagination<GoodsInfo>> GetRecommendGoodsData(@QueryMap Map<String, String> paramMap);

    /**
     * Adds scoreDetailsTime and incDnc to the firm, session and paging values. Both are plain
     * strings passed through unchanged, and either can be null to leave it out.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetScoreDetail(@Query("method") String method,
                                                   @Query("scoreDetailsTime") String scoreDetailsTime,
                                                   @Query("incDnc") String incDnc,
                                                   @Query("firmId") String firmId,
                                                   @Query("tokenId") String tokenId,
                                                   @Query("pageNo") String pageNo,
                                                   @Query("pageSize") String pageSize,
                                                   @Query("source") String source,
                                                   @Query("sign") String sign,
                                                   @Query("version") String version);


    /**
     * Same parameters as ExchangeScoreGoods but with an untyped payload. The two requests are
     * separated only by the method value and the declared result type.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetScoreGoodsDetails(@Query("method") String method,
                                                         @Query("firmId") String firmId,
                                                         @Query("tokenId") String tokenId,
                                                         @Query("goodsId") String goodsId,
                                                         @Query("source") String source,
                                                         @Query("sign") String sign,
                                                         @Query("version") String version);


    /**
     * Paginated ScoreGoodBean list scoped by websiteNode instead of firmId. Here tokenId follows
     * the paging values, so arguments must be passed in exactly this order.
     */
    @POST("server/api.do")
    Observable<ResultsListToPagination<ScoreGoodBean>> GetScoreGoodsList(@Query("method") String method,
                                                                         @Query("websiteNode") String websiteNode,
                                                                         @Query("pageNo") String pageNo,
                                                                         @Query("pageSize") String pageSize,
                                                                         @Query("tokenId") String tokenId,
                                                                         @Query("source") String source,
                                                                         @Query("sign") String sign,
                                                                         @Query("version") String version);


    /**
     * Needs only a code with method and version and binds the payload to ScoreGoodNoteBean. No
     * session values are sent.
     */
    @POST("server/api.do")
    Observable<ResultsData<ScoreGoodNoteBean>> GetScoreGoodsNote(@Query("method") String method,
                                                                 @Query("code") String code,
                                                                 @Query("version") String version);


    /**
     * Like GetScoreDetail, but scoreUseRcdTime is its only extra key and it sends no incDnc.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetScoreRec(@Query("method") String method,
                                                @Query("scoreUseRcdTime") String scoreUseRcdTime,
                                                @Query("firmId") String firmId,
                                                @Query("tokenId") String tokenId,
                                                @Query("pageNo") String pageNo,
                                                @Query("pageSize") String pageSize,
                                                @Query("source") String source,
                                                @Query("sign") String sign,
                                                @Query("version") String version);


    /**
     * Scoped by both websiteNode and firmId and paged with pageNo and pageSize. websiteNode comes
     * right after method, so argument positions differ from GetOnlineCoupon.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetScoreToCoupon(@Query("method") String method,
                                                     @Query("websiteNode") String websiteNode,
                                                     @Query("firmId") String firmId,
                                                     @Query("tokenId") String tokenId,
                                                     @Query("pageNo") String pageNo,
                                                     @Query("pageSize") String pageSize,
                                                     @Query("source") String source,
                                                     @Query("sign") String sign,
                                                     @Query("version") String version);


    /**
     * Adds typeCode to GetFirst's inputs. Both return a ResultsList of GoodsMenuBean and send no
     * session values.
     */
    @POST("server/api.do")
    Observable<ResultsList<GoodsMenuBean>> GetSecond(@Query("method") String method,
                                                     @Query("websiteNode") String websiteNode,
                                                     @Query("typeCode") String typeCode,
                                                     @Query("version") String version);


    /**
     * Sends op and mobile with method and version only, so it can be called before any token
     * exists. The payload is a plain string.
     */
    @POST("server/api.do")
    Observable<ResultsData<String>> GetSmsCode(@Query("method") String method,
                                               @Query("op") String op,
                                               @Query("mobile") String mobile,
                                               @Query("version") String version
    );


    /**
     * Map-driven feed bound to SpikeGoodsBean. Every key, including method, comes from the
     * caller's map.
     */
    @POST("server/api.do")
    Observable<ResultsData<SpikeGoodsBean>> GetSpikeGoodsData(@QueryMap Map<String, String> paramMap);


    /**
     * Like GetProvinces, it returns a bare bean (StreetBean) instead of a Results wrapper. The
     * code argument is the only selector and is forwarded unchanged.
     */
    @POST("server/api.do")
    Observable<StreetBean> GetStreet(@Query("method") String method,
                                     @Query("code") String code,
                                     @Query("version") String version
    );

    /**
     * Binds the payload to SysInfoBean and sends only method, websiteNode and version, with no
     * session values.
     */
    @POST("server/api.do")
    Observable<ResultsData<SysInfoBean>> GetSystemContants(@Query("method") String method,
                                                           @Query("websiteNode") String websiteNode,
                                                           @Query("version") String version);

    /**
     * Requires the session triple but no firm. The payload arrives as an unparsed string that the
     * caller must convert itself.
     */
    @POST("server/api.do")
    Observable<ResultsData<String>> GetSystemTime(@Query("method") String method,
                                                  @Query("tokenId") String tokenId,
                                                  @Query("source") String source,
                                                  @Query("sign") String sign,
                                                  @Query("version") String version);


    /**
     * Firm-plus-session request whose payload is typed String, so any number inside it must be
     * parsed by the caller.
     */
    @POST("server/api.do")
    Observable<ResultsData<String>> GetUnreadMessages(@Query("method") String method,
                                                      @Query("firmId") String firmId,
                                                      @Query("tokenId") String tokenId,
                                                      @Query("source") String source,
                                                      @Query("sign") String sign,
                                                      @Query("version") String version);

    /**
     * Carries a code with the session values but no firmId. The result comes back untyped.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetUserGradeDesc(@Query("method") String method,
                                                     @Query("code") String code,
                                                     @Query("tokenId") String tokenId,
                                                     @Query("source") String source,
                                                     @Query("sign") String sign,
                                                     @Query("version") String version);


    /**
     * Adds a type string to the firm and session values. A null type is dropped from the query
     * instead of being sent as an empty value.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> GetVipCoupon(@Query("method") String method,
                                                 @Query("firmId") String firmId,
                                                 @Query("tokenId") String tokenId,
                                                 @Query("type") String type,
                                                 @Query("source") String source,
                                                 @Query("sign") String sign,
                                                 @Query("version") String version);


    /**
     * Map-driven feed bound to VipGoodsBean. As with the other map calls, a null key or value in
     * the map throws while the request is being built, before anything is sent.
     */
    @POST("server/api.do")
    Observable<ResultsData<VipGoodsBean>> GetVipGoodsData(@QueryMap Map<String, String> paramMap);

    /**
     * Sends only the session triple and returns a string payload. This call only sends the
     * request; it changes no client-side state.
     */
    @POST("server/api.do")
    Observable<ResultsData<String>> LogOut(@Query("method") String method,
                                           @Query("tokenId") String tokenId,
                                           @Query("source") String source,
                                           @Query("sign") String sign,
                                           @Query("version") String version);

    /**
     * Form-encoded, so mobile and password go in the request body, not the URL. It sends no
     * tokenId, source or sign.
     */
    @FormUrlEncoded
    @POST("server/api.do")
    Observable<ResultsData<Object>> Login(@Field("method") String method,
                                          @Field("mobile") String mobile,
                                          @Field("password") String password,
                                          @Field("version") String version);

    /**
     * Sends mobile and smsCode as query parameters instead of form fields, so both appear in the
     * URL. GetSmsCode takes the same mobile key, and neither call needs a token.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> LoginToDynamic(@Query("method") String method,
                                                   @Query("mobile") String mobile,
                                                   @Query("smsCode") String smsCode,
                                                   @Query("version") String version);


    /**
     * Paged with pageNo and pageSize and returns untyped data. It has the same keys as
     * GetCollectionList minus userId, but firmId and tokenId come in the opposite order.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> MiPusgMessage(@Query("method") String method,
                                                  @Query("firmId") String firmId,
                                                  @Query("tokenId") String tokenId,
                                                  @Query("pageNo") String pageNo,
                                                  @Query("pageSize") String pageSize,
                                                  @Query("source") String source,
                                                  @Query("sign") String sign,
                                                  @Query("version") String version);

    /**
     * Same parameter list as CancelOrder, so only the method value decides which operation the
     * request asks for.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> OrderDel(@Query("method") String method,
                                             @Query("tokenId") String tokenId,
                                             @Query("orderCode") String orderCode,
                                             @Query("source") String source,
                                             @Query("sign") String sign,
                                             @Query("version") String version);


    /**
     * Carries four separate coupon id keys with orderCode. Any coupon that is not in use can be
     * passed as null, and its key is then left out of the URL instead of being sent empty.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> OrderGoToPay(@Query("method") String method,
                                                 @Query("tokenId") String tokenId,
                                                 @Query("orderCode") String orderCode,
                                                 @Query("couponId") String couponId,
                                                 @Query("postCouponId") String postCouponId,
                                                 @Query("goodsCouponId") String goodsCouponId,
                                                 @Query("goodsTypeCouponId") String goodsTypeCouponId,
                                                 @Query("source") String source,
                                                 @Query("sign") String sign,
                                                 @Query("version") String version);

    /**
     * First of two form-encoded overloads. This one has fifteen fields; the other has seventeen,
     * adding create_ip and return_url. All parameters are Strings, so Java tells the overloads
     * apart only by argument count. The three postage values are strings too, so the caller
     * formats any amounts before the call.
     */
    @FormUrlEncoded
    @POST("server/api.do")
    Observable<ResultsData<Object>> OrderSubmit(@Field("method") String method,
                                                @Field("tokenId") String tokenId,
                                                @Field("firmId") String firmId,
                                                @Field("userId") String userId,
                                                @Field("goodsList") String goodsList,
                                                @Field("liveGoodsInfo") String liveGoodsInfo,
                                                @Field("customRequest") String customRequest,
                                                @Field("addressId") String addressId,
                                                @Field("postCost") String postCost,
                                                @Field("basePostCost") String basePostCost,
                                                @Field("weightPostCost") String weightPostCost,
                                                @Field("orderFrom") String orderFrom,
                                                @Field("source") String source,
                                                @Field("sign") String sign,
                                                @Field("version") String version);


    /**
     * Seventeen-field overload, identical to the fifteen-field form except for create_ip and
     * return_url, which sit between sign and version. All values are strings, so putting them in
     * the wrong slots still compiles and sends them under the wrong keys.
     */
    @FormUrlEncoded
    @POST("server/api.do")
    Observable<ResultsData<Object>> OrderSubmit(@Field("method") String method,
                                                @Field("tokenId") String tokenId,
                                                @Field("firmId") String firmId,
                                                @Field("userId") String userId,
                                                @Field("goodsList") String goodsList,
                                                @Field("liveGoodsInfo") String liveGoodsInfo,
                                                @Field("customRequest") String customRequest,
                                                @Field("addressId") String addressId,
                                                @Field("postCost") String postCost,
                                                @Field("basePostCost") String basePostCost,
                                                @Field("weightPostCost") String weightPostCost,
                                                @Field("orderFrom") String orderFrom,
                                                @Field("source") String source,
                                                @Field("sign") String sign,
                                                @Field("create_ip") String create_ip,
                                                @Field("return_url") String return_url,
                                                @Field("version") String version);


    /**
     * Lists PayMethodBean entries for one websiteNode. The request contains only method,
     * websiteNode and version.
     */
    @POST("server/api.do")
    Observable<ResultsList<PayMethodBean>> PayMethod(@Query("method") String method,
                                                     @Query("websiteNode") String websiteNode,
                                                     @Query("version") String version);


    /**
     * Sends firmId and userId with the session values. The payload is untyped.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> RcdLogin(@Query("method") String method,
                                             @Query("firmId") String firmId,
                                             @Query("userId") String userId,
                                             @Query("tokenId") String tokenId,
                                             @Query("source") String source,
                                             @Query("sign") String sign,
                                             @Query("version") String version);


    /**
     * Scoped by websiteNode plus the session values instead of firmId, and binds the payload to
     * RedEnvelopeBean.
     */
    @POST("server/api.do")
    Observable<ResultsData<RedEnvelopeBean>> RedEnvelopeRain(@Query("method") String method,
                                                             @Query("websiteNode") String websiteNode,
                                                             @Query("tokenId") String tokenId,
                                                             @Query("source") String source,
                                                             @Query("sign") String sign,
                                                             @Query("version") String version);


    /**
     * Firm-plus-session request returning a ResultsList of RedVipcouponBean. Like
     * GetOnlineCoupon_Popup, it binds its result to a typed list instead of an untyped object.
     */
    @POST("server/api.do")
    Observable<ResultsList<RedVipcouponBean>> RedVipCoupon(@Query("method") String method,
                                                           @Query("firmId") String firmId,
                                                           @Query("tokenId") String tokenId,
                                                           @Query("source") String source,
                                                           @Query("sign") String sign,
                                                           @Query("version") String version);


    /**
     * Sends thirteen descriptive values besides method and version, but no tokenId, source or
     * sign. All of them travel in the URL query string, so long address or description text
     * lengthens the URL, and any null value is left out.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> Reg(@Query("method") String method,
                                        @Query("firmName") String firmName,
                                        @Query("linkTel") String linkTel,
                                        @Query("linkMan") String linkMan,
                                        @Query("address") String address,
                                        @Query("description") String description,
                                        @Query("deliveryTime") String deliveryTime,
                                        @Query("province") String province,
                                        @Query("city") String city,
                                        @Query("county") String county,
                                        @Query("street") String street,
                                        @Query("road") String road,
                                        @Query("referrerId") String referrerId,
                                        @Query("referrer") String referrer,
                                        @Query("version") String version);


    /**
     * Map-driven search returning a paginated list of GoodsInfo. SearchGoodsThr below takes
     * explicit parameters and returns an untyped payload instead.
     */
    @POST("server/api.do")
    Observable<ResultsListToPagination<GoodsInfo>> SearchGoodsName(@QueryMap Map<String, String> paramMap);


    /**
     * Explicit-parameter search with searchContent, paging and orderCode. tokenId comes second
     * here, unlike GetGoodsToOrder, so arguments cannot be copied across positionally.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> SearchGoodsThr(@Query("method") String method,
                                                   @Query("tokenId") String tokenId,
                                                   @Query("firmId") String firmId,
                                                   @Query("websiteNode") String websiteNode,
                                                   @Query("searchContent") String searchContent,
                                                   @Query("pageNo") String pageNo,
                                                   @Query("pageSize") String pageSize,
                                                   @Query("orderCode") String orderCode,
                                                   @Query("source") String source,
                                                   @Query("sign") String sign,
                                                   @Query("version") String version);


    /**
     * Selects an address by addressId under a firm. It returns a string payload, while DelAddress
     * and UpdateAddress return an untyped object.
     */
    @POST("server/api.do")
    Observable<ResultsData<String>> SetDafaultAddress(@Query("method") String method,
                                                      @Query("firmId") String firmId,
                                                      @Query("tokenId") String tokenId,
                                                      @Query("addressId") String addressId,
                                                      @Query("source") String source,
                                                      @Query("sign") String sign,
                                                      @Query("version") String version);

    /**
     * Seven-field overload without addressId. The eight-field overload below inserts addressId
     * between firmId and goodsList, so Java chooses between them by argument count.
     */
    @FormUrlEncoded
    @POST("server/api.do")
    Observable<ResultsData<Object>> SettlementShopCart(@Field("method") String method,
                                                       @Field("tokenId") String tokenId,
                                                       @Field("firmId") String firmId,
                                                       @Field("goodsList") String goodsList,
                                                       @Field("source") String source,
                                                       @Field("sign") String sign,
                                                       @Field("version") String version);

    /**
     * Eight-field overload that adds addressId. All parameters are strings, so a caller switching
     * from the seven-field form must put addressId in the fourth position, or every later value
     * shifts onto the wrong key.
     */
    @FormUrlEncoded
    @POST("server/api.do")
    Observable<ResultsData<Object>> SettlementShopCart(@Field("method") String method,
                                                       @Field("tokenId") String tokenId,
                                                       @Field("firmId") String firmId,
                                                       @Field("addressId") String addressId,
                                                       @Field("goodsList") String goodsList,
                                                       @Field("source") String source,
                                                       @Field("sign") String sign,
                                                       @Field("version") String version);


    /**
     * Sends addressId and customRequest for an existing orderCode. Either can be null to leave
     * that key out of the query string.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> UpdataOrder(@Query("method") String method,
                                                @Query("tokenId") String tokenId,
                                                @Query("orderCode") String orderCode,
                                                @Query("addressId") String addressId,
                                                @Query("customRequest") String customRequest,
                                                @Query("source") String source,
                                                @Query("sign") String sign,
                                                @Query("version") String version);


    @POST("server/api.do")
    Observable<ResultsData<Object>> UpdateAddress(@Query("method") String method,
                                                  @Query("firmId") String firmId,
                                                  @Query("tokenId") String tokenId,
                                                  @Query("receiverName") String receiverName,
                                                  @Query("receiverMobile") String receiverMobile,
                                                  @Query("address") String address,
                                                  @Query("addressId") String addressId,
                                                  @Query("countyId") String countyId,
                                                  @Query("streetId") String streetId,
                                                  @Query("roadId") String roadId,
                                                  @Query(value = "source") String source,
                                                  @Query("sign") String sign,
                                                  @Query("version") String version);


    /**
     * Sends firmName, userId, address, linkMan and saleCard in the query string. The payload binds
     * to FirmDetailBean, while GetFirmDetail's payload stays untyped.
     */
    @POST("server/api.do")
    Observable<ResultsData<FirmDetailBean>> UpdateFirmInfo(@Query("method") String method,
                                                           @Query("firmId") String firmId,
                                                           @Query("firmName") String firmName,
                                                           @Query("userId") String userId,
                                                           @Query("address") String address,
                                                           @Query("linkMan") String linkMan,
                                                           @Query("saleCard") String saleCard,
                                                           @Query("tokenId") String tokenId,
                                                           @Query("source") String source,
                                                           @Query("sign") String sign,
                                                           @Query("version") String version
    );


    /**
     * Sends allExceptions as a single query value. Whatever text the caller joins into it is
     * URL-encoded into the request line, so a long string grows the URL, not a body.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> UploadException(@Query("method") String method,
                                                    @Query("allExceptions") String allExceptions,
                                                    @Query("version") String version
    );


    /**
     * Returns a plain string payload for an orderCode with the session values and no firmId.
     */
    @POST("server/api.do")
    Observable<ResultsData<String>> get_pay_for_df_rul(@Query("method") String method,
                                                       @Query("orderCode") String orderCode,
                                                       @Query("tokenId") String tokenId,
                                                       @Query("source") String source,
                                                       @Query("sign") String sign,
                                                       @Query("version") String version);


    /**
     * Binds the payload to GetDayActiveBean for a websiteNode and sends no session values.
     */
    @POST("server/api.do")
    Observable<ResultsData<GetDayActiveBean>> get_day_active(@Query("method") String method,
                                                             @Query("websiteNode") String websiteNode,
                                                             @Query("version") String version
    );


    /**
     * Sends descType and appType with method and version only, and binds the payload to
     * SafetyDescBean.
     */
    @POST("server/api.do")
    Observable<ResultsData<SafetyDescBean>> gssSafetyDesc(@Query("method") String method,
                                                          @Query("descType") String descType,
                                                          @Query("appType") String appType,
                                                          @Query("version") String version);


    /**
     * Sends a mobile with firmId, userId and the session values. Unlike GetSmsCode, it includes a
     * token and has no op value.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> gss_sms_for_account(@Query("method") String method,
                                                        @Query("mobile") String mobile,
                                                        @Query("firmId") String firmId,
                                                        @Query("userId") String userId,
                                                        @Query("tokenId") String tokenId,
                                                        @Query("source") String source,
                                                        @Query("sign") String sign,
                                                        @Query("version") String version
    );


    /**
     * Firm-plus-session request with a string payload. getNewCustomerBg and isNewCustomer take the
     * same six parameters but type their result as an untyped object.
     */
    @POST("server/api.do")
    Observable<ResultsData<String>> getNewCustomer(@Query("method") String method,
                                                   @Query("firmId") String firmId,
                                                   @Query("tokenId") String tokenId,
                                                   @Query("source") String source,
                                                   @Query("sign") String sign,
                                                   @Query("version") String version

    );


    /**
     * Same request shape as getNewCustomer. Only the method value and the result typing differ.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> getNewCustomerBg(@Query("method") String method,
                                                     @Query("firmId") String firmId,
                                                     @Query("tokenId") String tokenId,
                                                     @Query("source") String source,
                                                     @Query("sign") String sign,
                                                     @Query("version") String version

    );


    /**
     * Sends realName and account for a firm. editFirmAccount takes the same values plus accountId,
     * and delFirmAccount takes accountId without them.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> addFirmAccount(@Query("method") String method,
                                                   @Query("firmId") String firmId,
                                                   @Query("realName") String realName,
                                                   @Query("account") String account,
                                                   @Query("tokenId") String tokenId,
                                                   @Query("source") String source,
                                                   @Query("sign") String sign,
                                                   @Query("version") String version

    );


    /**
     * accountId sits between firmId and realName, so it is the second string after method. Passing
     * values in addFirmAccount's order would shift realName onto accountId.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> editFirmAccount(@Query("method") String method,
                                                    @Query("firmId") String firmId,
                                                    @Query("accountId") String accountId,
                                                    @Query("realName") String realName,
                                                    @Query("account") String account,
                                                    @Query("tokenId") String tokenId,
                                                    @Query("source") String source,
                                                    @Query("sign") String sign,
                                                    @Query("version") String version

    );


    /**
     * Needs only firmId and accountId with the session values; no account details are sent.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> delFirmAccount(@Query("method") String method,
                                                   @Query("firmId") String firmId,
                                                   @Query("accountId") String accountId,
                                                   @Query("tokenId") String tokenId,
                                                   @Query("source") String source,
                                                   @Query("sign") String sign,
                                                   @Query("version") String version

    );


    /**
     * The payload is a boxed Boolean, so the caller should handle null as well as true and false
     * when reading the data.
     */
    @POST("server/api.do")
    Observable<ResultsData<Boolean>> change_account_is_main(@Query("method") String method,
                                                            @Query("userId") String userId,
                                                            @Query("firmId") String firmId,
                                                            @Query("tokenId") String tokenId,
                                                            @Query("source") String source,
                                                            @Query("sign") String sign,
                                                            @Query("version") String version

    );


    /**
     * Carries firmAccountChangeId and websiteNode alongside userId and firmId. firmAccountChangeId
     * is also the key that change_account_modify_untie sends.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> change_account(
            @Query("method") String method,
            @Query("userId") String userId,
            @Query("firmId") String firmId,
            @Query("firmAccountChangeId") String firmAccountChangeId,
            @Query("websiteNode") String websiteNode,
            @Query("tokenId") String tokenId,
            @Query("source") String source,
            @Query("sign") String sign,
            @Query("version") String version

    );


    /**
     * Returns a ResultsList of BindAccountBean for a firm and user. The order here is firmId then
     * userId, the reverse of change_account_is_main.
     */
    @POST("server/api.do")
    Observable<ResultsList<BindAccountBean>> change_account_list(
            @Query("method") String method,
            @Query("firmId") String firmId,
            @Query("userId") String userId,
            @Query("tokenId") String tokenId,
            @Query("source") String source,
            @Query("sign") String sign,
            @Query("version") String version

    );


    /**
     * Sends channel, boundAccount, a code and a type for the firm and user.
     * change_account_modify_untie shares channel and type but replaces boundAccount and code with
     * firmAccountChangeId.
     */
    @POST("server/api.do")
    Observable<ResultsData<String>> change_account_modify_bind(
            @Query("method") String method,
            @Query("channel") String channel,
            @Query("boundAccount") String boundAccount,
            @Query("code") String code,
            @Query("type") String type,
            @Query("firmId") String firmId,
            @Query("userId") String userId,
            @Query("tokenId") String tokenId,
            @Query("source") String source,
            @Query("sign") String sign,
            @Query("version") String version
    );


    /**
     * Counterpart of change_account_modify_bind with firmAccountChangeId in place of boundAccount
     * and code. Both return a plain string payload.
     */
    @POST("server/api.do")
    Observable<ResultsData<String>> change_account_modify_untie(
            @Query("method") String method,
            @Query("channel") String channel,
            @Query("firmAccountChangeId") String firmAccountChangeId,
            @Query("type") String type,
            @Query("firmId") String firmId,
            @Query("userId") String userId,
            @Query("tokenId") String tokenId,
            @Query("source") String source,
            @Query("sign") String sign,
            @Query("version") String version
    );


    /**
     * Paged with pageNo and pageSize and wrapped in ResultsListToPage, a different wrapper class
     * from ResultsListToPagination. Paging fields are read from whichever wrapper the method
     * declares.
     */
    @POST("server/api.do")
    Observable<ResultsListToPage<FirmAccountBean>> getFirmAccountList(
            @Query("method") String method,
            @Query("firmId") String firmId,
            @Query("pageNo") String pageNo,
            @Query("pageSize") String pageSize,
            @Query("tokenId") String tokenId,
            @Query("source") String source,
            @Query("sign") String sign,
            @Query("version") String version

    );

    /**
     * Lowercase counterpart of CancelOrder that also sends accountId. refundApply below has the
     * identical parameter list, so the method value alone separates the two requests.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> cancelOrder(@Query("method") String method,
                                                @Query("orderCode") String orderCode,
                                                @Query("accountId") String accountId,
                                                @Query("tokenId") String tokenId,
                                                @Query("source") String source,
                                                @Query("sign") String sign,
                                                @Query("version") String version

    );

    /**
     * Identical parameters to cancelOrder, including accountId. Passing the other call's method
     * value would send that request instead.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> refundApply(@Query("method") String method,
                                                @Query("orderCode") String orderCode,
                                                @Query("accountId") String accountId,
                                                @Query("tokenId") String tokenId,
                                                @Query("source") String source,
                                                @Query("sign") String sign,
                                                @Query("version") String version
    );

    /**
     * Multipart request whose only body part is file; method, firmId and the session values stay
     * in the URL. A MultipartBody.Part parameter carries its own name and filename, and Retrofit
     * rejects a part name in the annotation for that type. Because the file is the only part, it
     * cannot be omitted.
     */
    @Multipart
    @POST("server/api.do")
    Observable<ResultsData<String>> upLoadHeadImage(@Query("method") String method,
                                                    @Query("firmId") String firmId,
                                                    @Query("tokenId") String tokenId,
                                                    @Query("source") String source,
                                                    @Query("sign") String sign,
                                                    @Part MultipartBody.Part file,
                                                    @Query("version") String version
    );


    /**
     * Sends type and websiteNode without session values and binds the payload to
     * SearchKeywordBean.
     */
    @POST("server/api.do")
    Observable<ResultsData<SearchKeywordBean>> getSearchKeyword(
            @Query("method") String method,
            @Query("type") String type,
            @Query("websiteNode") String websiteNode,
            @Query("version") String version
    );

    /**
     * Returns a plain string for a websiteNode and sends no session values.
     */
    @POST("server/api.do")
    Observable<ResultsData<String>> getRequestProtocol(
            @Query("method") String method,
            @Query("websiteNode") String websiteNode,
            @Query("version") String version
    );

    /**
     * Takes prepayOrderCode instead of orderCode, the same key prepayOrderDel uses, and binds the
     * payload to PreOrderCodeBean.
     */
    @POST("server/api.do")
    Observable<ResultsData<PreOrderCodeBean>> getPreOrdercode(
            @Query("method") String method,
            @Query("prepayOrderCode") String prepayOrderCode,
            @Query("type") String type,
            @Query("tokenId") String tokenId,
            @Query("source") String source,
            @Query("sign") String sign,
            @Query("version") String version
    );

    /**
     * Form-encoded like SettlementShopCart, but adds orderCode before goodsList and has no
     * addressId. AddGoods sends the same goodsList and orderCode fields without firmId.
     */
    @FormUrlEncoded
    @POST("server/api.do")
    Observable<ResultsData<Object>> settlementShopCartOrderAdd(
            @Field("method") String method,
            @Field("firmId") String firmId,
            @Field("orderCode") String orderCode,
            @Field("goodsList") String goodsList,
            @Field("tokenId") String tokenId,
            @Field("source") String source,
            @Field("sign") String sign,
            @Field("version") String version
    );


    /**
     * Live calls differ from the server/api.do ones. The path names the operation, the static
     * header url_mark: live is attached, and the entire body is the prebuilt RequestBody s, sent
     * unchanged with its own media type. This method adds no token or parameters, so they must
     * already be inside that body. The result is a ResultsList of GoodsInfo.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/liveBroadcastCar")
    Observable<ResultsList<GoodsInfo>> liveBroadcastCar(@Body RequestBody s);


    /**
     * Same body-only pattern with the live header; the caller sets the body's encoding and content
     * type when building s. The result is a plain string payload.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/liveBroadcastGoodsCarInfo")
    Observable<ResultsData<String>> liveBroadcastGoodsCarInfo(@Body RequestBody s);


    /**
     * Returns a ResultsList of GoodsInfo, the same element type as liveBroadcastCar, from a
     * different path.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/liveBroadcastGoodsHotList")
    Observable<ResultsList<GoodsInfo>> liveBroadcastGoodsHotList(@Body RequestBody s);


    /**
     * Binds the payload to LiveEndBean. Like every call here, nothing is sent until the Observable
     * is subscribed, so an unsubscribed exit call never reaches the server.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/liveBroadcastExitRoom")
    Observable<ResultsData<LiveEndBean>> liveBroadcastExitRoom(@Body RequestBody s);


    /**
     * Returns a single GoodsInfo inside ResultsData, not a list.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/liveBroadcastExplainingGoods")
    Observable<ResultsData<GoodsInfo>> liveBroadcastExplainingGoods(@Body RequestBody s);


    /**
     * Binds the payload to LiveUserInfoBean. The caller supplies the whole request body.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/getTencentUserInfo")
    Observable<ResultsData<LiveUserInfoBean>> getTencentUserInfo(@Body RequestBody s);


    /**
     * Returns a boxed Boolean payload, which can be null. Two other live calls further down share
     * this result type.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/prohibitionUserInfo")
    Observable<ResultsData<Boolean>> prohibitionUserInfo(@Body RequestBody s);

    /**
     * Sends a single postCouponId for an orderCode. OrderGoToPay carries the same key among its
     * four coupon ids.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> usePostCoupon(@Query("method") String method,
                                                  @Query("tokenId") String tokenId,
                                                  @Query("orderCode") String orderCode,
                                                  @Query("postCouponId") String postCouponId,
                                                  @Query("source") String source,
                                                  @Query("sign") String sign,
                                                  @Query("version") String version

    );


    /**
     * Firm-plus-session request with an untyped result, sharing the six-parameter shape of
     * GetFirmDetail and similar calls.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> prepayTimePop(@Query("method") String method,
                                                  @Query("firmId") String firmId,
                                                  @Query("tokenId") String tokenId,
                                                  @Query("source") String source,
                                                  @Query("sign") String sign,
                                                  @Query("version") String version

    );


    /**
     * Multipart upload carrying the live header, with tokenId, activityId and version in the query
     * string. Retrofit adds each MultipartBody.Part in files as its own body part. An empty or
     * null list leaves the body with no parts, and OkHttp's multipart builder throws instead of
     * building an empty multipart body.
     */
    @Headers("url_mark:live")
    @Multipart
    @POST("upload/uploadImgReport")
    Observable<ResultsList<String>> uploadImgReport(@Query("tokenId") String tokenId,
                                                    @Query("activityId") String activityId,
                                                    @Part List<MultipartBody.Part> files,
                                                    @Query("version") String version);


    /**
     * Returns a ResultsList of LiveReportBean from a body-only live call.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/reportType")
    Observable<ResultsList<LiveReportBean>> reportType(@Body RequestBody s);


    /**
     * Body-only live call returning a string payload. uploadImgReport is a separate multipart
     * request that returns a list of strings.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/reportInformation")
    Observable<ResultsData<String>> reportInformation(@Body RequestBody s);


    @Multipart
    @Headers("url_mark:live")
    @POST("upload/uploadImg")
    Observable<ResultsData<String>> fileUpload(@Query("tokenId") String tokenId,
                                               @Query("activityId") String activityId,
                                               @Part MultipartBody.Part file,
                                               @Query("version") String version);


    /**
     * 易宝发起支付
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> requestYiBao(@Query("method") String method,
                                                 @Query("userId") String userId,
                                                 @Query("appId") String appId,
                                                 @Query("orderCode") String orderCode,
                                                 @Query("payWay") String payWay,
                                                 @Query("channel") String channel,
                                                 @Query("tokenId") String tokenId,
                                                 @Query("source") String source,
                                                 @Query("sign") String sign,
                                                 @Query("version") String version
    );

    /**
     * Sends only orderCode and the session values. The untyped payload reaches the caller in
     * whatever form the converter produced.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> payWeixinApp(@Query("method") String method,
                                                 @Query("orderCode") String orderCode,
                                                 @Query("tokenId") String tokenId,
                                                 @Query("source") String source,
                                                 @Query("sign") String sign,
                                                 @Query("version") String version
    );


    /**
     * Same six parameters as getNewCustomer, but the result is typed as an untyped object instead
     * of a string.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> isNewCustomer(@Query("method") String method,
                                                  @Query("firmId") String firmId,
                                                  @Query("tokenId") String tokenId,
                                                  @Query("source") String source,
                                                  @Query("sign") String sign,
                                                  @Query("version") String version
    );


    /**
     * Body-only live call returning a boxed Boolean. The parameter is named body here instead of
     * s, which makes no difference to Retrofit.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/saveTencentMsgInfo")
    Observable<ResultsData<Boolean>> saveTencentMsgInfo(@Body RequestBody body);


    /**
     * Binds the payload to LiveUserImBean, a different bean from the LiveUserInfoBean returned by
     * the other user-info live call.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/saveUserInfo")
    Observable<ResultsData<LiveUserImBean>> saveUserInfo(@Body RequestBody body);


    /**
     * Body-only live call returning a string payload. Any status value must already be encoded
     * into the body by the caller.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/updateLiveBroadcastStatus")
    Observable<ResultsData<String>> updateLiveBroadcastStatus(@Body RequestBody body);


    /**
     * Posts to the same path as viewAudience2 and sends the same kind of request. The only
     * difference is that this one binds the payload to LiveActivityBean.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/viewAudience")
    Observable<ResultsData<LiveActivityBean>> viewAudience(@Body RequestBody body);

    /**
     * Same path and body handling as viewAudience. Choosing this method changes only the payload
     * class to LiveActivityBean2, so the same response can be read through either bean.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/viewAudience")
    Observable<ResultsData<LiveActivityBean2>> viewAudience2(@Body RequestBody body);


    /**
     * Different path, but the same LiveActivityBean payload as viewAudience, so one bean class
     * serves both responses.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/viewAnchor")
    Observable<ResultsData<LiveActivityBean>> viewAnchor(@Body RequestBody body);


    /**
     * Boxed Boolean payload like prohibitionUserInfo, posted to its own live path.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/permanentImProhibit")
    Observable<ResultsData<Boolean>> permanentImProhibit(@Body RequestBody body);


    /**
     * Keyed by relLiveBroadcast, the same key liveBroadcastWinList sends, and returns a plain
     * string payload.
     */
    @POST("server/api.do")
    Observable<ResultsData<String>> queryLuckyBag(@Query("method") String method,
                                                  @Query("relLiveBroadcast") String relLiveBroadcast,
                                                  @Query("tokenId") String tokenId,
                                                  @Query("source") String source,
                                                  @Query("sign") String sign,
                                                  @Query("version") String version
    );


    /**
     * Takes luckyBagId and firmId with the session values and binds the payload to
     * LiveLuckyBagBean.
     */
    @POST("server/api.do")
    Observable<ResultsData<LiveLuckyBagBean>> luckyBagShow(@Query("method") String method,
                                                           @Query("luckyBagId") String luckyBagId,
                                                           @Query("firmId") String firmId,
                                                           @Query("tokenId") String tokenId,
                                                           @Query("source") String source,
                                                           @Query("sign") String sign,
                                                           @Query("version") String version
    );


    /**
     * Takes luckyBagId without firmId and binds to LiveLuckyBag702Bean. luckyBagPartList sends the
     * same keys but returns a list of LiveLuckyBagFrimBean.
     */
    @POST("server/api.do")
    Observable<ResultsData<LiveLuckyBag702Bean>> luckyBagWinList(@Query("method") String method,
                                                                 @Query("luckyBagId") String luckyBagId,
                                                                 @Query("tokenId") String tokenId,
                                                                 @Query("source") String source,
                                                                 @Query("sign") String sign,
                                                                 @Query("version") String version
    );


    /**
     * Keys on groupId instead of luckyBagId. likeNum is a string, so the caller formats any count
     * before the call.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> luckyBagUpvote(@Query("method") String method,
                                                   @Query("groupId") String groupId,
                                                   @Query("firmId") String firmId,
                                                   @Query("likeNum") String likeNum,
                                                   @Query("tokenId") String tokenId,
                                                   @Query("source") String source,
                                                   @Query("sign") String sign,
                                                   @Query("version") String version
    );


    /**
     * Same parameter list as luckyBagShow (luckyBagId with firmId) but with an untyped payload.
     * Only the method value separates the two requests.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> luckyBagPart(@Query("method") String method,
                                                 @Query("luckyBagId") String luckyBagId,
                                                 @Query("firmId") String firmId,
                                                 @Query("tokenId") String tokenId,
                                                 @Query("source") String source,
                                                 @Query("sign") String sign,
                                                 @Query("version") String version
    );


    /**
     * Paged list wrapped in ResultsListToPage with LiveLuckyBagRecordBean elements. type is an
     * extra string key that can be null to leave it out.
     */
    @POST("server/api.do")
    Observable<ResultsListToPage<LiveLuckyBagRecordBean>> luckyBagWinRecords(@Query("method") String method,
                                                                             @Query("firmId") String firmId,
                                                                             @Query("type") String type,
                                                                             @Query("pageNo") String pageNo,
                                                                             @Query("pageSize") String pageSize,
                                                                             @Query("tokenId") String tokenId,
                                                                             @Query("source") String source,
                                                                             @Query("sign") String sign,
                                                                             @Query("version") String version
    );


    /**
     * Despite its name, this call goes to server/api.do with query parameters, not to a
     * livebroadcast path with a body. It returns a ResultsList of LiveLuckyBagWinBean.
     */
    @POST("server/api.do")
    Observable<ResultsList<LiveLuckyBagWinBean>> liveBroadcastWinList(@Query("method") String method,
                                                                      @Query("relLiveBroadcast") String relLiveBroadcast,
                                                                      @Query("tokenId") String tokenId,
                                                                      @Query("source") String source,
                                                                      @Query("sign") String sign,
                                                                      @Query("version") String version
    );


    /**
     * Same request keys as luckyBagWinList. The result is a ResultsList of LiveLuckyBagFrimBean
     * instead of a single bean.
     */
    @POST("server/api.do")
    Observable<ResultsList<LiveLuckyBagFrimBean>> luckyBagPartList(@Query("method") String method,
                                                                   @Query("luckyBagId") String luckyBagId,
                                                                   @Query("tokenId") String tokenId,
                                                                   @Query("source") String source,
                                                                   @Query("sign") String sign,
                                                                   @Query("version") String version
    );


    /**
     * Keys on prepayOrderCode like getPreOrdercode and sends no orderCode, unlike OrderDel.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> prepayOrderDel(@Query("method") String method,
                                                   @Query("prepayOrderCode") String prepayOrderCode,
                                                   @Query("tokenId") String tokenId,
                                                   @Query("source") String source,
                                                   @Query("sign") String sign,
                                                   @Query("version") String version
    );


    /**
     * Same parameter list as the other orderCode-plus-session request above that returns an
     * untyped payload. Only the method value differs between the two.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> requestLakala(@Query("method") String method,
                                                  @Query("orderCode") String orderCode,
                                                  @Query("tokenId") String tokenId,
                                                  @Query("source") String source,
                                                  @Query("sign") String sign,
                                                  @Query("version") String version
    );


    /**
     * Body-only live call with the live header and an untyped payload.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/liveBroadcastRestoreRoom")
    Observable<ResultsData<Object>> liveBroadcastRestoreRoom(@Body RequestBody s);

    /**
     * Matches liveBroadcastRestoreRoom in shape: same header, same body-only parameter and same
     * untyped payload, but a different path.
     */
    @Headers("url_mark:live")
    @POST("livebroadcast/liveBroadcastStopRoom")
    Observable<ResultsData<Object>> liveBroadcastStopRoom(@Body RequestBody s);


    /**
     * Sends goodsId with firmId and the session values and binds the payload to CommitGoodsBean.
     * tokenId comes before firmId here, the reverse of GetCoupon's order.
     */
    @POST("server/api.do")
    Observable<ResultsData<CommitGoodsBean>> getCommitGoodsData(@Query("method") String method,
                                                                @Query("tokenId") String tokenId,
                                                                @Query("firmId") String firmId,
                                                                @Query("goodsId") String goodsId,
                                                                @Query("source") String source,
                                                                @Query("sign") String sign,
                                                                @Query("version") String version
    );


    /**
     * Sends create_ip and return_url as query parameters in the URL. The seventeen-field
     * OrderSubmit sends the same keys as form fields in the body.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> requestSand(@Query("method") String method,
                                                @Query("orderCode") String orderCode,
                                                @Query("create_ip") String create_ip,
                                                @Query("return_url") String return_url,
                                                @Query("tokenId") String tokenId,
                                                @Query("source") String source,
                                                @Query("sign") String sign,
                                                @Query("version") String version
    );


    /**
     * Sends only a mobile with method and version, and no session values.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> checkUserMobile(@Query("method") String method,
                                                    @Query("mobile") String mobile,
                                                    @Query("version") String version
    );


    /**
     * Uses cuserId and recordId without tokenId, source or sign. userCancellation sends cuserId
     * with the full session triple.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> userCancel(@Query("method") String method,
                                               @Query("cuserId") String cuserId,
                                               @Query("recordId") String recordId,
                                               @Query("version") String version
    );


    /**
     * Sends cuserId plus the session values. userCancellationSmsCheck uses mobile and smsCode with
     * the same session keys instead.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> userCancellation(@Query("method") String method,
                                                     @Query("cuserId") String cuserId,
                                                     @Query("tokenId") String tokenId,
                                                     @Query("source") String source,
                                                     @Query("sign") String sign,
                                                     @Query("version") String version
    );


    /**
     * Sends mobile and smsCode like LoginToDynamic, but also the session triple. All values ride
     * in the query string.
     */
    @POST("server/api.do")
    Observable<ResultsData<Object>> userCancellationSmsCheck(@Query("method") String method,
                                                             @Query("mobile") String mobile,
                                                             @Query("smsCode") String smsCode,
                                                             @Query("tokenId") String tokenId,
                                                             @Query("source") String source,
                                                             @Query("sign") String sign,
                                                             @Query("version") String version
    );


}
