/*
 * Collects the string constants that the Retrofit interface in this package uses: several
 * candidate base URLs, a few absolute H5 and upload addresses, and the relative endpoint paths
 * passed to its @GET and @POST annotations. Annotation arguments must be compile-time constants,
 * so every member is a static final String literal. Each path is resolved against whichever base
 * URL the Retrofit instance is built with, so the same path constants serve every environment
 * listed here.
 */
package com.ixlevan.utils.library.network;

public class ApiEndpoints {

    /**
     * Every base URL here ends in a slash, which Retrofit's baseUrl requires. BASE_URL and
     * RELEASE_BASE_URL hold the same address, so switching between them changes nothing until one
     * of them is edited.
     */
    public static final String BASE_URL = "https://app.decor.example/";
    /**
     * The development, test and debug bases use plain HTTP on private-network addresses.
     * TEST_BASE_URL and DEBUG_BASE_URL share one host and differ only in the explicit port 9001,
     * while the test base uses the default HTTP port.
     */
    public static final String DEV_BASE_URL = "http://172.31.208.150:9001/";
    public static final String TEST_BASE_URL = "http://172.16.110.233/";
    public static final String DEBUG_BASE_URL = "http://172.16.110.233:9001/";
    public static final String RELEASE_BASE_URL = "https://app.decor.example/";
    /**
     * H5_BASE_URL sits one directory below the release host and keeps its trailing slash. Page
     * names appended to it therefore land inside that directory instead of replacing its last
     * segment.
     */
    public static final String H5_BASE_URL = "https://app.decor.example/h5/";
    /**
     * UPLOAD_URL and H5_LOGIN_URL are complete addresses without a trailing slash, used as they
     * stand rather than as Retrofit base URLs. Uploads also have the relative IMAGE_UPLOAD_PATH
     * further down.
     */
    public static final String UPLOAD_URL = "https://app.decor.example/upload";
    public static final String H5_LOGIN_URL = "https://app.decor.example/h5/login()";

    // 公共接口
    public static final String HELP_LIST_PATH = "api/app/user/gethelplist";
    /**
     * Paths carry no leading slash, so Retrofit appends them to the base URL's path. A leading
     * slash would resolve from the host root and drop any directory the base URL contains.
     */
    public static final String SITE_PATH = "api/app/index/getsite";//城市
    // 首页接口
    public static final String BANNER_PATH = "api/app/index/getbanner";
    public static final String PACKAGE_PATH = "api/app/index/getpackage";
    public static final String CASE_PATH = "api/app/index/getcase";
    public static final String HOUSE_IMAGES_PATH = "api/app/index/gethouseimg";
    public static final String ACTIVITY_PATH = "api/app/index/getactivity";
    public static final String STORES_PATH = "api/app/index/getshop";
    public static final String CONSTRUCTION_PATH = "api/app/index/getconstruction";
    public static final String NEWS_PATH = "api/app/index/getnews";
    public static final String NEWS_DYNAMIC_PATH = "api/app/index/getnewsdt";
    public static final String CITY_PATH = "api/app/index/getcity";
    public static final String HOT_CITY_PATH = "api/app/index/gethotcity";
    public static final String HOT_SEARCH_PATH = "api/app/search/gethotsearch";
    public static final String HEAD_ACTIVITIES_PATH = "api/app/build/getheadact";
    public static final String STYLE_CASE_PATH = "api/app/user/getstylecase";
    public static final String COLL_BUILDING_PATH = "api/app/user/getloupan";
    public static final String COLL_CONSTRUCTION_PATH = "api/app/user/getconstruc";
    public static final String NEWS_LIST_PATH = "api/app/user/getnewslist";
    public static final String IMG_CASE_PATH = "api/app/user/getimgcase";
    public static final String USER_SHOP_PATH = "api/app/user/getshop";
    public static final String DELETE_USER_PATH = "api/app/user/delete";
    public static final String ORDER_LIST_PATH = "api/app/user/getorderlist";
    public static final String CANCEL_ORDER_PATH = "api/app/user/cancelorder";
    public static final String SHOP_LIST_PATH = "api/app/build/getshoplist";//商家列表
    // 分类接口
    public static final String COMMON_LIST_PATH = "api/app/build/getclslist";
    public static final String NEW_BUILDING_LIST_PATH = "api/app/build/getnewlist";
    public static final String HOT_ACTIVITIES_PATH = "api/app/build/gethotacts";
    public static final String CONSTRUCTION_LIST_PATH = "api/app/build/getcontructionlist";
    // 搜索接口
    public static final String SEARCH_FILTERS_PATH = "api/app/search/getsearchdata";
    public static final String SEARCH_BY_KEYS_PATH = "api/app/search/getlistbykeys";
    // 案例接口
    public static final String CASE_IMAGES_PATH = "api/app/build/getcaseimglist";
    public static final String CASE_LIST_PATH = "api/app/build/getcaselist";
    public static final String ACTIVITY_LIST_PATH = "api/app/build/getactlist";
    // 新闻接口
    public static final String NEWS_DETAILS_PATH = "api/app/user/singledetail";//新闻详情
    // 电话接口
    public static final String PHONES_PATH = "api/app/user/getcall";
    // 用户接口
    public static final String USER_PATH = "api/app/user/getuser";
    public static final String VERSION_PATH = "api/app/version/getvo";
    /**
     * Resolves under whichever base URL is configured, unlike the fixed UPLOAD_URL above.
     */
    public static final String IMAGE_UPLOAD_PATH = "api/app/img/upload";
    public static final String LOGIN_PATH = "api/app/user/login";
    public static final String SMS_SEND_PATH = "api/app/sms/send";
    public static final String REGISTER_PATH = "api/app/user/register";
    public static final String WECHAT_LOGIN_PATH = "api/app/user/wxlogin";
    public static final String SET_PASSWORD_PATH = "api/app/user/setpassword";
    public static final String SMS_LOGIN_PATH = "api/app/user/loginsms";
    // 测试接口
    public static final String TEST_LIST_PATH = "api/app/build/gettestlist";
    // 心跳接口
    public static final String HEARTBEAT_PATH = "api/app/user/delayheartbeat";
    // 提交测试答案接口
    public static final String TEST_ANSWER_PATH = "api/app/build/gettestanswer";
    public static final String UPDATE_USER_PATH = "api/app/user/updateuser";
    public static final String UPDATE_USER_ATTR_PATH = "api/app/user/updateattr";
    public static final String FEEDBACK_PATH = "api/app/user/feedback";


    public static final String ORDER_PATH = "api/app/user/order";
    public static final String PACKAGE_LIST_PATH = "api/app/build/getpacklist";
    public static final String BUILDING_LIST_PATH = "api/app/build/getloupanlist";
    public static final String MESSAGES_PATH = "api/app/user/getmesslist";
    public static final String IS_COLLECTED_PATH = "api/app/detail/getusercoll";
    public static final String ADD_COLLECTION_PATH = "api/app/user/collect";
    public static final String CANCEL_COLLECTION_PATH = "api/app/user/cancelcollect";
    public static final String QQ_LOGIN_PATH = "api/app/user/qqlogin";
    public static final String AGREEMENT_PATH = "api/app/user/aboutus";//协议
    public static final String BIND_MOBILE_PATH = "api/app/user/bindmobile";//绑定手机
    public static final String UPDATE_PASSWORD_PATH = "api/app/user/updatepassword";//修改手机密码
    public static final String DETAIL_CASE_LIST_PATH = "api/app/detail/getcaselist";
    public static final String DETAIL_PACKAGE_LIST_PATH = "api/app/detail/getpacklist";
    public static final String SHARE_USER_PATH = "api/app/user/usershare";//分享
    /**
     * Holds the same path as NEWS_DETAILS_PATH. Help details and news details therefore hit one
     * endpoint and differ only in the id sent and the bean the response is decoded into.
     */
    public static final String HELP_DETAILS_PATH = "api/app/user/singledetail";//帮助详情
    public static final String DETAIL_CONSTRUCTION_LIST_PATH = "api/app/detail/getconstruclist";
    public static final String CASE_VIEW_COUNT_PATH = "api/app/detail/getcasevcount";


}
