/*
 * Wraps each server endpoint in a static method that turns the caller's arguments into text query
 * or form values, builds the Retrofit Call through a fresh ApiService and hands it to one of two
 * send helpers. The Handler helper maps every outcome to one Message, so a caller's handleMessage
 * switches on what: a fixed code per endpoint, or a caller-chosen what for paged and filtered
 * lists. The NetCallBack helper reports only replies with a body. Uploads and downloads skip
 * ApiService and go through HttpHelper's raw OkHttp calls, posting to the Handler in the same way.
 * Many public methods are second names that forward to another one.
 */
package com.ixlevan.utils.library.network;

import android.os.Handler;
import android.os.Message;

import com.ixlevan.utils.library.bean.DownLoad;
import com.ixlevan.utils.library.bean.NetCallBack;
import com.ixlevan.utils.library.bean.UploadFile;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.network2.HttpHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's calls to its server, over ApiService. Each call runs on OkHttp's threads and posts
 * Message{what = its code, obj = the reply bean} to the caller's Handler, or what = 10004 with the
 * error text when the call fails; NetCallBack callers get onSuccess(bean). The same class also
 * answers as http.HttpMethod, HttpApi, NetApi and NetworkApi. Pages start at 1 and hold
 * PAGE_SIZE items; a shorter page is the last one.
 *
 * POST form keys per endpoint (besides the "token" header that TokenInterceptor adds):
 * sms/send: mobile, type | user/order: id, type | user/collect: id, type |
 * user/cancelcollect: id, type (by item) or id alone (by the collection's own id) |
 * user/cancelorder: id | user/updateuser: img, nickname (either may be absent) |
 * user/updateattr: area, housezx, styles | user/updatepassword: password, oldpassword |
 * user/feedback: content, type, imgs | user/setpassword, user/bindmobile: mobile, smscode, password | user/usershare: channel, contentid, channelid, contenttype |
 * user/register: city, mobile, password, smscode | user/login: mobile, password | user/loginsms: city, mobile, smscode |
 * img/upload (multipart): type, token, files file0, file1, ...
 */
public class HttpMethod {

    /**
     * Sent as the page size of every paged call below; pageSize and limit are the same value under
     * other names, so changing PAGE_SIZE changes all three.
     */
    public static final int PAGE_SIZE = 10;
    public static final int pageSize = PAGE_SIZE;
    public static final int limit = PAGE_SIZE;

    /** The categories of the 装修攻略 screen. */
    private static final String DECORATE_CLASS = "装修攻略";

    /**
     * Builds a new ApiService from HttpHelper's client on every call; nothing is cached here.
     */
    private static ApiService api() {
        return HttpHelper.getClient().create(ApiService.class);
    }

    /**
     * Message.obtain reuses a pooled Message aimed at handler, and sendMessage queues it on the
     * handler's thread, so handleMessage runs there rather than on OkHttp's thread.
     */
    private static void post(Handler handler, int what, Object obj) {
        handler.sendMessage(Message.obtain(handler, what, obj));
    }

    /**
     * A reply with no body, which is what Retrofit gives for non-2xx statuses and for 204 or 205,
     * becomes 10004 with text such as "HTTP 404 Not Found". A body is posted as is; no field of it
     * is checked here.
     */
    private static <T> void send(Call<T> call, final int what, final Handler handler) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.body() != null) {
                    post(handler, what, response.body());
                } else {
                    post(handler, 10004, "HTTP " + response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                post(handler, 10004, t.getMessage());
            }
        });
    }

    /**
     * Only a non-null body reaches the callback; network failures and replies without a body end
     * with no call at all, so a caller waiting on onSuccess gets nothing in those cases.
     */
    private static <T> void send(Call<T> call, final NetCallBack callBack) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.body() != null) {
                    callBack.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
            }
        });
    }

    /**
     * Reads the varargs as key, value pairs and leaves out any pair whose value is null, so
     * form("img", null, "nickname", "Ann") gives {nickname=Ann}. The count must be even: an odd
     * count throws ArrayIndexOutOfBoundsException on the last key. A repeated key keeps its last
     * non-null value.
     */
    private static Map<String, String> form(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }

    private static String s(int value) {
        return String.valueOf(value);
    }

    /* ---------------------------------- home ---------------------------------- */

    public static void getSite(String city, Handler handler) {
        send(api().getSite(city), 10006, handler);
    }

    public static void getMainBanner(String pagemark, Handler handler) {
        send(api().getMainBanner(pagemark), 10007, handler);
    }

    public static void getPackage(Handler handler) {
        send(api().getPackage(), 10008, handler);
    }

    public static void getCase(Handler handler) {
        send(api().getCases(), 10009, handler);
    }

    public static void getPhoto(Handler handler) {
        send(api().getHouseImages(), 10010, handler);
    }

    public static void getActivities(Handler handler) {
        send(api().getActivities(), 10011, handler);
    }

    public static void getStores(Handler handler) {
        send(api().getStores(), 10012, handler);
    }

    public static void getConstruction(Handler handler) {
        send(api().getConstructions(), 10013, handler);
    }

    public static void getDecorate(Handler handler) {
        send(api().getNews(), 10014, handler);
    }

    public static void getDecorateList(Handler handler) {
        // This no-argument getDecorateList posts 10015; the paged overload below posts the
        // caller's what.
        send(api().getNewsDynamic(), 10015, handler);
    }

    public static void getCity(Handler handler) {
        send(api().getCities(), 10016, handler);
    }

    public static void getHotCity(Handler handler) {
        send(api().getHotCities(), 10017, handler);
    }

    public static void getHotSearch(Handler handler) {
        send(api().getHotSearches(), 10018, handler);
    }

    /* ---------------------------------- lists ---------------------------------- */

    public static void getActivityBanner(Handler handler) {
        send(api().getHeadActivities(), 10019, handler);
    }

    public static void getActivityList(Handler handler) {
        send(api().getActivityList(), 10050, handler);
    }

    public static void getDecorateBanner(String type, Handler handler) {
        send(api().getHotActivities(type), 10039, handler);
    }

    public static void getDecorateType(Handler handler) {
        // The category list is fetched by the fixed name DECORATE_CLASS.
        send(api().getCommonList(DECORATE_CLASS), 10036, handler);
    }

    public static void getDecorateList(int commonid, String commonvalue, int page, int what, Handler handler) {
        // The caller chooses what, so one handler can tell apart several requests of this list,
        // such as for different categories or pages.
        send(api().getNewBuildingList(s(commonid), commonvalue, s(page), s(PAGE_SIZE)), what, handler);
    }

    public static void getScreening(String type, int what, Handler handler) {
        send(api().getSearchFilters(type), what, handler);
    }

    public static void requestScreening(String type, int what, Handler handler) {
        getScreening(type, what, handler);
    }

    public static void search(String key, Handler handler) {
        send(api().searchByKeys(key), 10044, handler);
    }

    public static void searchAll(String keyword, Handler handler) {
        search(keyword, handler);
    }

    public static void getPhotoList(String dstyle, String housespace, String name, int page, int what, Handler handler) {
        send(api().getCaseImages(dstyle, housespace, name, s(page), s(PAGE_SIZE)), what, handler);
    }

    public static void getCaseList(String dstyle, String housearea, String housetype, String name,
                                   String fileds, String sorts, int page, int what, Handler handler) {
        // ApiService takes page and size before fileds and sorts, so the argument order differs
        // from this method's.
        send(api().getCaseList(dstyle, housearea, housetype, name, s(page), s(PAGE_SIZE), fileds, sorts), what, handler);
    }

    public static void getStoreList(String name, int page, int what, Handler handler) {
        send(api().getShopList(name, s(page), s(PAGE_SIZE)), what, handler);
    }

    public static void getConstructionList(String housearea, String housetype, String name, int page, int what, Handler handler) {
        send(api().getConstructionList(housearea, housetype, name, s(page), s(PAGE_SIZE)), what, handler);
    }

    public static void getBuildingList(String name, int page, int what, Handler handler) {
        send(api().getBuildingList(name, s(page), s(PAGE_SIZE)), what, handler);
    }

    public static void getPackages(Handler handler) {
        send(api().getPackageList(), 10067, handler);
    }

    public static void getTestStyle(Handler handler) {
        send(api().getTestList(), 10061, handler);
    }

    /* ------------------------- lists of an estate or a store ------------------------- */

    public static void getCaseList(String loupanid, String shopid, Handler handler) {
        // getCaseList and getPackageList of an estate or store both post 10080, so a handler that
        // asks for both must tell the replies apart by the class of obj.
        send(api().getDetailCaseList(loupanid, shopid), 10080, handler);
    }

    public static void getPackageList(String loupanid, String shopid, Handler handler) {
        send(api().getDetailPackageList(loupanid, shopid), 10080, handler);
    }

    public static void getConstructionList(String loupanid, String shopid, Handler handler) {
        // Unlike the two above, this list posts 10040.
        send(api().getDetailConstructionList(loupanid, shopid), 10040, handler);
    }

    /* ------------------------------ bookings ------------------------------ */

    public static void bespoke(String id, String type, Handler handler) {
        // id and type go as form fields of the order request; the aliases below all forward here
        // and so also post 10066.
        send(api().placeOrder(form("id", id, "type", type)), 10066, handler);
    }

    public static void reserve(String id, String type, Handler handler) {
        bespoke(id, type, handler);
    }

    public static void reserveStore(String id, String type, Handler handler) {
        bespoke(id, type, handler);
    }

    public static void makeAppointment(String id, String type, Handler handler) {
        bespoke(id, type, handler);
    }

    public static void requestByType(String id, String type, Handler handler) {
        bespoke(id, type, handler);
    }

    public static void submitCollect(String id, String type, Handler handler) {
        // submitCollect sends the same order request as bespoke, not a collection request.
        bespoke(id, type, handler);
    }

    public static void getBespokes(int page, int what, Handler handler) {
        send(api().getOrderList(s(page), s(PAGE_SIZE)), what, handler);
    }

    public static void cancelBespoke(int id, Handler handler) {
        // The int id is turned into text for the form.
        send(api().cancelOrder(form("id", s(id))), 10035, handler);
    }

    /* ------------------------------ collections ------------------------------ */

    public static void isCollect(String id, String type, Handler handler) {
        send(api().isCollected(id, type), 10071, handler);
    }

    public static void addCollect(int id, int type, Handler handler) {
        // The Handler overload posts 10072; the NetCallBack overload below sends the same form and
        // reports only a reply with a body.
        send(api().addCollection(form("id", s(id), "type", s(type))), 10072, handler);
    }

    public static void addCollect(int id, int type, NetCallBack callBack) {
        send(api().addCollection(form("id", s(id), "type", s(type))), callBack);
    }

    public static void cancelCollect(int id, int type, Handler handler) {
        // Cancels by item id and type; cancelCollection below sends id alone to the same endpoint,
        // and both post 10032.
        send(api().cancelCollection(form("id", s(id), "type", s(type))), 10032, handler);
    }

    public static void cancelCollect(int id, int type, NetCallBack callBack) {
        send(api().cancelCollection(form("id", s(id), "type", s(type))), callBack);
    }

    /** Cancels by the id of the collection itself, as the collection lists hold it. */
    public static void cancelCollection(int id, Handler handler) {
        send(api().cancelCollection(form("id", s(id))), 10032, handler);
    }

    public static void cancelColl(int id, Handler handler) {
        cancelCollection(id, handler);
    }

    public static void cancelCollStore(int id, Handler handler) {
        cancelCollection(id, handler);
    }

    public static void getCollCase(int page, int what, Handler handler) {
        // Each collection list below is paged by page and PAGE_SIZE and posts the caller's what.
        send(api().getStyleCases(s(page), s(PAGE_SIZE)), what, handler);
    }

    public static void getCollBuilding(int page, int what, Handler handler) {
        send(api().getCollBuildings(s(page), s(PAGE_SIZE)), what, handler);
    }

    public static void getCollConstructions(int page, int what, Handler handler) {
        send(api().getCollConstructions(s(page), s(PAGE_SIZE)), what, handler);
    }

    public static void getCollDecorates(int page, int what, Handler handler) {
        send(api().getNewsList(s(page), s(PAGE_SIZE)), what, handler);
    }

    public static void getCollPhotos(int page, int what, Handler handler) {
        send(api().getImgCases(s(page), s(PAGE_SIZE)), what, handler);
    }

    public static void getCollStores(int page, int what, Handler handler) {
        send(api().getUserStores(s(page), s(PAGE_SIZE)), what, handler);
    }

    /* ------------------------------ account ------------------------------ */

    public static void getSmsCode(String mobile, String type, Handler handler) {
        send(api().sendSms(form("mobile", mobile, "type", type)), 10058, handler);
    }

    public static void register(String city, String mobile, String smscode, String password, Handler handler) {
        // ApiService.register takes password before smscode, so the two are swapped here; keep the
        // order matched when editing either signature.
        send(api().register(city, mobile, password, smscode), 10059, handler);
    }

    public static void login(String mobile, String password, Handler handler) {
        send(api().loginByPassword(mobile, password), 10057, handler);
    }

    public static void quickLogin(String city, String mobile, String smscode, Handler handler) {
        // Password and SMS logins both post 10057, so one handler branch takes both replies.
        send(api().loginBySms(city, mobile, smscode), 10057, handler);
    }

    /** The SMS login has no slot for type; it is the same login as quickLogin. */
    public static void loginByCode(String city, String mobile, String smscode, String type, Handler handler) {
        quickLogin(city, mobile, smscode, handler);
    }

    public static void wechatLogin(String city, String img, String name, String openid, Handler handler) {
        // WeChat login posts 10073; thirdLogin uses the QQ endpoint and posts 10074.
        send(api().loginByWechat(city, img, name, openid), 10073, handler);
    }

    public static void thirdLogin(String city, String img, String name, String openid, Handler handler) {
        send(api().loginByQq(city, img, name, openid), 10074, handler);
    }

    public static void setPassword(String mobile, String smscode, String password, Handler handler) {
        send(api().setPassword(form("mobile", mobile, "smscode", smscode, "password", password)), 10060, handler);
    }

    public static void bindMobile(String mobile, String smscode, String password, Handler handler) {
        // bindMobile posts 10000, a code no other call here uses.
        send(api().bindMobile(form("mobile", mobile, "smscode", smscode, "password", password)), 10000, handler);
    }

    public static void updatePwd(String password, String oldpassword, Handler handler) {
        send(api().updatePassword(form("password", password, "oldpassword", oldpassword)), 10079, handler);
    }

    public static void getUserInfo(Handler handler) {
        send(api().getUser(), 10053, handler);
    }

    public static void editUserInfo(String img, String nickname, Handler handler) {
        // A null img or nickname is left out of the form, so a caller can send just one of the
        // two.
        send(api().updateUser(form("img", img, "nickname", nickname)), 10063, handler);
    }

    public static void submitScreening(String area, String housezx, String styles, Handler handler) {
        // Any null among area, housezx and styles is left out of the form.
        send(api().updateUserAttr(form("area", area, "housezx", housezx, "styles", styles)), 10064, handler);
    }

    public static void getTel(Handler handler) {
        send(api().getPhones(), 10052, handler);
    }

    public static void getTelphone(Handler handler) {
        getTel(handler);
    }

    /* ------------------------------ user centre ------------------------------ */

    public static void getAgreement(int type, Handler handler) {
        // type is passed to ApiService as an int, with no conversion.
        send(api().getAgreement(type), 10078, handler);
    }

    public static void getHelp(Handler handler) {
        send(api().getHelpList(), 10005, handler);
    }

    public static void getHelpDetails(String id, Handler handler) {
        send(api().getHelpDetails(id), 10051, handler);
    }

    public static void getNews(Handler handler) {
        send(api().getMessages(), 10070, handler);
    }

    public static void getNewsDetails(int id, NetCallBack callBack) {
        // Reports only through onSuccess; no code is posted, and a failed call gives no callback.
        send(api().getNewsDetails(id), callBack);
    }

    public static void addFeedback(String content, String type, String imgs, Handler handler) {
        // A null imgs leaves the field out, as for feedback without pictures.
        send(api().sendFeedback(form("content", content, "type", type, "imgs", imgs)), 10065, handler);
    }

    public static void addShareRecord(String channel, String contentid, String channelid, String contenttype, NetCallBack callBack) {
        // The share record reports only a reply with a body; nothing is heard otherwise.
        send(api().shareUser(form("channel", channel, "contentid", contentid, "channelid", channelid,
                "contenttype", contenttype)), callBack);
    }

    public static void checkVersion(Handler handler) {
        send(api().getVersion(), 10054, handler);
    }

    /* ------------------------------ files ------------------------------ */

    /** Uploads the files as file0, file1, ...; the reply's data holds their URLs. */
    public static void uploadFile(String type, List<File> files, final Handler handler) {
        // Goes through HttpHelper's multipart upload, not ApiService; "file" is the prefix of the
        // part names and type is the only extra form field, left out when null.
        HttpHelper.upload(ApiEndpoints.IMAGE_UPLOAD_PATH, "file", files, form("type", type), new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                post(handler, 10004, e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    // The whole body is read with string(), which also closes it, and parsed with
                    // the shared Gson; the HTTP status is not checked, so any body that parses as
                    // UploadFile posts 10056.
                    post(handler, 10056, SpUtils.gson.fromJson(response.body().string(), UploadFile.class));
                } catch (RuntimeException e) {
                    // A parse failure such as JsonSyntaxException is a RuntimeException and
                    // becomes 10004 with its message.
                    post(handler, 10004, e.getMessage());
                }
            }
        });
    }

    public static void uploadFiles(String type, List<File> files, Handler handler) {
        uploadFile(type, files, handler);
    }

    /** Posts 10002 with "NN%" per chunk, then 10055 once the file is saved. */
    public static void download(DownLoad downLoad, final Handler handler) {
        // The handler goes to HttpHelper as well, which posts the progress messages; this callback
        // only reports the end.
        HttpHelper.download(downLoad.getDownPath(), downLoad.getSavePath(), handler, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                post(handler, 10004, e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                // Only a 2xx status posts 10055 with the save path; any other status posts 10004
                // with text such as "HTTP 404".
                if (response.isSuccessful()) {
                    post(handler, 10055, downLoad.getSavePath());
                } else {
                    post(handler, 10004, "HTTP " + response.code());
                }
            }
        });
    }
}
