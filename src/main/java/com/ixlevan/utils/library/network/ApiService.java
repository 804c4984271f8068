/*
 * Declares the HTTP API as a Retrofit interface: Retrofit.create generates the implementation, and
 * each method builds a request on an ApiEndpoints path. Each method returns a Call that does
 * nothing until it is executed or enqueued, and the converter registered with Retrofit decodes the
 * response body into the named bean. GET methods send their arguments as URL query parameters.
 * POST methods are form-encoded and send either named @Field values or a caller-built @FieldMap. A
 * Call may run only once, so a retry needs clone().
 */
package com.ixlevan.utils.library.network;

import com.ixlevan.utils.library.bean.Activitys;
import com.ixlevan.utils.library.bean.Agrement;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.Bespoke;
import com.ixlevan.utils.library.bean.Building;
import com.ixlevan.utils.library.bean.Case;
import com.ixlevan.utils.library.bean.CaseCount;
import com.ixlevan.utils.library.bean.City;
import com.ixlevan.utils.library.bean.CollBuilding;
import com.ixlevan.utils.library.bean.CollCase;
import com.ixlevan.utils.library.bean.Common;
import com.ixlevan.utils.library.bean.Construction;
import com.ixlevan.utils.library.bean.Decorate;
import com.ixlevan.utils.library.bean.DecorateBanner;
import com.ixlevan.utils.library.bean.Help;
import com.ixlevan.utils.library.bean.HelpDetails;
import com.ixlevan.utils.library.bean.HotCity;
import com.ixlevan.utils.library.bean.HotSearch;
import com.ixlevan.utils.library.bean.IsColl;
import com.ixlevan.utils.library.bean.MainBanner;
import com.ixlevan.utils.library.bean.News;
import com.ixlevan.utils.library.bean.NewsDetails;
import com.ixlevan.utils.library.bean.Photo;
import com.ixlevan.utils.library.bean.Screening;
import com.ixlevan.utils.library.bean.SearchResult;
import com.ixlevan.utils.library.bean.Site;
import com.ixlevan.utils.library.bean.Stores;
import com.ixlevan.utils.library.bean.Telphone;
import com.ixlevan.utils.library.bean.TestStyle;
import com.ixlevan.utils.library.bean.UserInfo;
import com.ixlevan.utils.library.bean.Version;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /*************************************************************************************************
     * 基础信息
     *************************************************************************************************/

    @GET(ApiEndpoints.CITY_PATH)
    Call<City> getCities();

    @GET(ApiEndpoints.HOT_CITY_PATH)
    Call<HotCity> getHotCities();

    @GET(ApiEndpoints.HOT_SEARCH_PATH)
    Call<HotSearch> getHotSearches();

    @GET(ApiEndpoints.BANNER_PATH)
    Call<MainBanner> getMainBanner(@Query("pagemark") String pagemark);

    /**
     * The bean is fully qualified because there is no import for it, and the simple name Package
     * would otherwise mean java.lang.Package.
     */
    @GET(ApiEndpoints.PACKAGE_PATH)
    Call<com.ixlevan.utils.library.bean.Package> getPackage();

    @GET(ApiEndpoints.CASE_PATH)
    Call<Case> getCases();

    /**
     * Both news calls decode into Decorate, so that one bean has to map the response of either
     * path.
     */
    @GET(ApiEndpoints.NEWS_PATH)
    Call<Decorate> getNews();

    @GET(ApiEndpoints.NEWS_DYNAMIC_PATH)
    Call<Decorate> getNewsDynamic();

    @GET(ApiEndpoints.HOUSE_IMAGES_PATH)
    Call<Photo> getHouseImages();

    @GET(ApiEndpoints.CONSTRUCTION_PATH)
    Call<Construction> getConstructions();

    @GET(ApiEndpoints.ACTIVITY_PATH)
    Call<Activitys> getActivities();

    @GET(ApiEndpoints.STORES_PATH)
    Call<Stores> getStores();

    @GET(ApiEndpoints.SITE_PATH)
    Call<Site> getSite(@Query("city") String city);//城市

    /*************************************************************************************************
     * 版本信息
     *************************************************************************************************/

    @GET(ApiEndpoints.VERSION_PATH)
    Call<Version> getVersion();

    /*************************************************************************************************
     * 用户信息
     *************************************************************************************************/

    @GET(ApiEndpoints.PHONES_PATH)
    Call<Telphone> getPhones();

    @FormUrlEncoded
    @POST(ApiEndpoints.SMS_SEND_PATH)
    Call<BaseBean> sendSms(@FieldMap Map<String, String> params);

    @GET(ApiEndpoints.USER_PATH)
    Call<UserInfo> getUser();

    @FormUrlEncoded
    @POST(ApiEndpoints.REGISTER_PATH)
    Call<UserInfo> register(@Field("city") String city,
                            @Field("mobile") String mobile,
                            @Field("password") String password,
                            @Field("smscode") String smscode);

    /**
     * Password login posts mobile and password as form fields, keeping them out of the URL, unlike
     * the third-party logins below.
     */
    @FormUrlEncoded
    @POST(ApiEndpoints.LOGIN_PATH)
    Call<UserInfo> loginByPassword(@Field("mobile") String mobile,
                                   @Field("password") String password);

    @FormUrlEncoded
    @POST(ApiEndpoints.SMS_LOGIN_PATH)
    Call<UserInfo> loginBySms(@Field("city") String city,
                              @Field("mobile") String mobile,
                              @Field("smscode") String smscode);

    /**
     * Unlike the form-based logins, this login uses GET, so city, img, name and openid are all
     * written into the query string.
     */
    @GET(ApiEndpoints.WECHAT_LOGIN_PATH)
    Call<UserInfo> loginByWechat(@Query("city") String city,
                                 @Query("img") String img,
                                 @Query("name") String name,
                                 @Query("openid") String openid);

    /**
     * Takes the same four query parameters as loginByWechat and differs only in the path.
     */
    @GET(ApiEndpoints.QQ_LOGIN_PATH)
    Call<UserInfo> loginByQq(@Query("city") String city,
                             @Query("img") String img,
                             @Query("name") String name,
                             @Query("openid") String openid);

    /**
     * As with the other map-based posts, the field names come entirely from the caller's map.
     */
    @FormUrlEncoded
    @POST(ApiEndpoints.SET_PASSWORD_PATH)
    Call<BaseBean> setPassword(@FieldMap Map<String, String> params);


    /*************************************************************************************************
     * 心跳信息
     *************************************************************************************************/

    @GET(ApiEndpoints.HEARTBEAT_PATH)
    Call<BaseBean> delayHeartbeat();

    /*************************************************************************************************
     * 消息信息
     *************************************************************************************************/

    @GET(ApiEndpoints.MESSAGES_PATH)
    Call<News> getMessages();

    /*************************************************************************************************
     * 协议信息
     *************************************************************************************************/

    @GET(ApiEndpoints.AGREEMENT_PATH)
    Call<Agrement> getAgreement(@Query("type") int type);


    /*************************************************************************************************
     * 帮助信息
     *************************************************************************************************/

    @GET(ApiEndpoints.HELP_LIST_PATH)
    Call<Help> getHelpList();

    /**
     * Posts the feedback map as form fields, and the reply is only the generic BaseBean.
     */
    @FormUrlEncoded
    @POST(ApiEndpoints.FEEDBACK_PATH)
    Call<BaseBean> sendFeedback(@FieldMap Map<String, String> params);

    /*************************************************************************************************
     * 测试信息
     *************************************************************************************************/

    @GET(ApiEndpoints.TEST_LIST_PATH)
    Call<TestStyle> getTestList();

    /**
     * Answers are posted as whatever form fields the caller puts in the map.
     */
    @FormUrlEncoded
    @POST(ApiEndpoints.TEST_ANSWER_PATH)
    Call<BaseBean> submitTestAnswers(@FieldMap Map<String, String> params);

    /*************************************************************************************************
     * 搜索信息
     *************************************************************************************************/

    @GET(ApiEndpoints.SEARCH_FILTERS_PATH)
    Call<Screening> getSearchFilters(@Query("type") String type);

    /**
     * The keyword goes in the name query parameter, and the matches decode into SearchResult.
     */
    @GET(ApiEndpoints.SEARCH_BY_KEYS_PATH)
    Call<SearchResult> searchByKeys(@Query("name") String name);

    /*************************************************************************************************
     * 活动信息
     *************************************************************************************************/

    @GET(ApiEndpoints.NEW_BUILDING_LIST_PATH)
    Call<Decorate> getNewBuildingList(@Query("cid") String cid,
                                      @Query("cname") String cname,
                                      @Query("page") String page,
                                      @Query("size") String size);

    @GET(ApiEndpoints.HEAD_ACTIVITIES_PATH)
    Call<Activitys> getHeadActivities();

    /**
     * Here type is a String query parameter, whereas getAgreement takes an int that Retrofit
     * converts to text before adding it to the URL.
     */
    @GET(ApiEndpoints.HOT_ACTIVITIES_PATH)
    Call<DecorateBanner> getHotActivities(@Query("type") String type);

    @GET(ApiEndpoints.ACTIVITY_LIST_PATH)
    Call<Activitys> getActivityList();

    /*************************************************************************************************
     * 案例信息
     *************************************************************************************************/

    @GET(ApiEndpoints.CASE_IMAGES_PATH)
    Call<Photo> getCaseImages(@Query("dstyle") String dstyle,
                              @Query("housespace") String housespace,
                              @Query("name") String name,
                              @Query("page") String page,
                              @Query("size") String size);

    /**
     * The eight query parameters are added in declaration order, and any left null is omitted, so
     * filters can be set selectively. For example, with only page "1" and size "10" set, the
     * request is api/app/build/getcaselist?page=1&size=10. Query names, fileds included, are sent
     * exactly as written.
     */
    @GET(ApiEndpoints.CASE_LIST_PATH)
    Call<Case> getCaseList(@Query("dstyle") String dstyle,
                           @Query("housearea") String housearea,
                           @Query("housetype") String housetype,
                           @Query("name") String name,
                           @Query("page") String page,
                           @Query("size") String size,
                           @Query("fileds") String fileds,
                           @Query("sorts") String sorts);

    /*************************************************************************************************
     * 商家信息
     *************************************************************************************************/

    @GET(ApiEndpoints.SHOP_LIST_PATH)
    Call<Stores> getShopList(@Query("name") String name,
                             @Query("page") String page,
                             @Query("size") String size);

    /*************************************************************************************************
     * 装修公司信息
     *************************************************************************************************/

    @GET(ApiEndpoints.CONSTRUCTION_LIST_PATH)
    Call<Construction> getConstructionList(@Query("housearea") String housearea,
                                           @Query("housetype") String housetype,
                                           @Query("name") String name,
                                           @Query("page") String page,
                                           @Query("size") String size);

    @GET(ApiEndpoints.COMMON_LIST_PATH)
    Call<Common> getCommonList(@Query("cname") String cname);

    /**
     * Paging is passed as strings, so callers format page and size themselves. A null page or size
     * is simply left out of the URL.
     */
    @GET(ApiEndpoints.BUILDING_LIST_PATH)
    Call<Building> getBuildingList(@Query("name") String name,
                                   @Query("page") String page,
                                   @Query("size") String size);

    /**
     * Returns the same Package bean as getPackage, but from the build package-list path and
     * without parameters.
     */
    @GET(ApiEndpoints.PACKAGE_LIST_PATH)
    Call<com.ixlevan.utils.library.bean.Package> getPackageList();

    /**
     * Places an order from a caller-built form map, and the server's verdict comes back in
     * BaseBean.
     */
    @FormUrlEncoded
    @POST(ApiEndpoints.ORDER_PATH)
    Call<BaseBean> placeOrder(@FieldMap Map<String, String> params);

    /*************************************************************************************************
     * 收藏信息
     *************************************************************************************************/

    @GET(ApiEndpoints.IS_COLLECTED_PATH)
    Call<IsColl> isCollected(@Query("id") String id, @Query("stype") String stype);

    /**
     * Pairs with isCollected, which sends id and stype as query parameters. This call and
     * cancelCollection instead take their fields from the caller's map, so the keys they need are
     * not fixed here.
     */
    @FormUrlEncoded
    @POST(ApiEndpoints.ADD_COLLECTION_PATH)
    Call<BaseBean> addCollection(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiEndpoints.CANCEL_COLLECTION_PATH)
    Call<BaseBean> cancelCollection(@FieldMap Map<String, String> params);

    /*************************************************************************************************
     * 用户详细信息
     *************************************************************************************************/

    @FormUrlEncoded
    @POST(ApiEndpoints.UPDATE_USER_PATH)
    Call<BaseBean> updateUser(@FieldMap Map<String, String> params);

    /**
     * Separate from updateUser: both post a caller-supplied map, but to different paths.
     */
    @FormUrlEncoded
    @POST(ApiEndpoints.UPDATE_USER_ATTR_PATH)
    Call<BaseBean> updateUserAttr(@FieldMap Map<String, String> params);

    /**
     * Mobile binding posts a map, so the caller chooses the number and any verification fields.
     */
    @FormUrlEncoded
    @POST(ApiEndpoints.BIND_MOBILE_PATH)
    Call<BaseBean> bindMobile(@FieldMap Map<String, String> params);

    /**
     * Posts to its own update path, distinct from setPassword's, again with fields taken from the
     * map.
     */
    @FormUrlEncoded
    @POST(ApiEndpoints.UPDATE_PASSWORD_PATH)
    Call<BaseBean> updatePassword(@FieldMap Map<String, String> params);

    /**
     * Uses the same page and size pair as the other personal lists. Results decode into Photo, the
     * bean that getHouseImages and getCaseImages also use.
     */
    @GET(ApiEndpoints.IMG_CASE_PATH)
    Call<Photo> getImgCases(@Query("page") String page,
                            @Query("size") String size);

    @GET(ApiEndpoints.USER_SHOP_PATH)
    Call<Stores> getUserStores(@Query("page") String page,
                               @Query("size") String size);//我的商家

    /**
     * The appointment list decodes into Bespoke, while cancelOrder below posts a map to a separate
     * path.
     */
    @GET(ApiEndpoints.ORDER_LIST_PATH)
    Call<Bespoke> getOrderList(@Query("page") String page,
                               @Query("size") String size);//我的预约

    @FormUrlEncoded
    @POST(ApiEndpoints.CANCEL_ORDER_PATH)
    Call<BaseBean> cancelOrder(@FieldMap Map<String, String> params);//我的预约

    /**
     * Collected cases decode into CollCase rather than the Case bean used by the public case
     * lists.
     */
    @GET(ApiEndpoints.STYLE_CASE_PATH)
    Call<CollCase> getStyleCases(@Query("page") String page,
                                 @Query("size") String size);//我的案例收藏

    @GET(ApiEndpoints.COLL_BUILDING_PATH)
    Call<CollBuilding> getCollBuildings(@Query("page") String page,
                                        @Query("size") String size);//我的楼盘收藏

    /**
     * Reuses the Construction bean shared by getConstructions and getConstructionList.
     */
    @GET(ApiEndpoints.COLL_CONSTRUCTION_PATH)
    Call<Construction> getCollConstructions(@Query("page") String page,
                                            @Query("size") String size);//我的装修公司收藏

    @GET(ApiEndpoints.NEWS_LIST_PATH)
    Call<Decorate> getNewsList(@Query("page") String page,
                               @Query("size") String size);

    /**
     * Deletion is a POST whose fields all come from the caller's map, and the interface adds none
     * of its own.
     */
    @FormUrlEncoded
    @POST(ApiEndpoints.DELETE_USER_PATH)
    Call<BaseBean> deleteUser(@FieldMap Map<String, String> params);

    /**
     * Posts the caller's map and expects only BaseBean back.
     */
    @FormUrlEncoded
    @POST(ApiEndpoints.SHARE_USER_PATH)
    Call<BaseBean> shareUser(@FieldMap Map<String, String> params);

    /*************************************************************************************************
     * 案例详情
     *************************************************************************************************/

    @GET(ApiEndpoints.DETAIL_CASE_LIST_PATH)
    Call<Case> getDetailCaseList(@Query("loupanid") String loupanid,
                                 @Query("shopid") String shopid);

    /**
     * Takes the same loupanid and shopid pair as getDetailCaseList and getDetailConstructionList.
     * Either value may be null and is then dropped from the query.
     */
    @GET(ApiEndpoints.DETAIL_PACKAGE_LIST_PATH)
    Call<com.ixlevan.utils.library.bean.Package> getDetailPackageList(@Query("loupanid") String loupanid,
                                                                   @Query("shopid") String shopid);

    @GET(ApiEndpoints.DETAIL_CONSTRUCTION_LIST_PATH)
    Call<Construction> getDetailConstructionList(@Query("loupanid") String loupanid,
                                                 @Query("shopid") String shopid);

    /**
     * Shares its path with getNewsDetails, so id "5" here and id 5 there both request
     * singledetail?id=5. The two differ only in parameter type and in decoding into HelpDetails
     * versus NewsDetails.
     */
    @GET(ApiEndpoints.HELP_DETAILS_PATH)
    Call<HelpDetails> getHelpDetails(@Query("id") String id);

    @GET(ApiEndpoints.NEWS_DETAILS_PATH)
    Call<NewsDetails> getNewsDetails(@Query("id") int id);

    /**
     * The id is sent as text in the query, as in getHelpDetails, and the reply decodes into
     * CaseCount.
     */
    @GET(ApiEndpoints.CASE_VIEW_COUNT_PATH)
    Call<CaseCount> getCaseViewCount(@Query("id") String id);


}
