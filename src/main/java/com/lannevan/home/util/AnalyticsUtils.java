/*
 * Wraps the GrowingIO tracker with named event and variable keys: each track method builds a JSON
 * parameter object and sends it through getTracker(), and the set methods attach page-level
 * variables to an Activity. Several search methods read SearchActivity's static keyword and
 * searchType, so those must be set before the search events are sent. Search history is kept as a
 * JSON map in SpUtils under "SEARCH_KEY"; loadSearchHistory reads it and saveSearchKeyword
 * rewrites it. The remaining helpers find the distribution channel through a fallback chain and
 * use it to send an app-market details link to a specific store package.
 */
package com.lannevan.home.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.channel.reader.util.ChannelReader;
import com.growingio.android.sdk.collection.GrowingIO;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.utils.UMUtils;
import com.lannevan.home.activity.main.SearchActivity;
import com.ixlevan.utils.library.common.AppUtils;
import com.ixlevan.utils.library.common.LogUtils;
import com.ixlevan.utils.library.common.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;


public class AnalyticsUtils {

    /**
     * 页面变量名
     */
    public static String bizCityNamePvar="bizCityName_pvar";//城市名称
    public static String bizLineNamePvar="bizLineName_pvar";
    public static String pageNamePvar="pageName_pvar";//页面名称
    public static String designerNamePvar="designerName_pvar";//设计师名称
    public static String buildingNamePvar="buildingName_pvar";//楼盘名称
    public static String constructionNamePvar="constructionName_pvar";//工地名称
    public static String storeNamePvar="storeName_pvar";//门店名称
    public static String caseNamePvar="caseName_pvar";//案例名称
    public static String photoNamePvar="photoName_pvar";//图册名称
    public static String storyNamePvar="storyName_pvar";//故事名称

    /**
     * 事件变量名
     */
    public static String searchEvent="search";
    /**
     * Key shared by the formSubmit and formClick payloads; trackFormClick writes the same form
     * name under it in both events.
     */
    public static String formNameVar="formName_var";

    /**
     * Used as the key for every value passed to trackEventWithValue, and by the search events,
     * which always put the fixed label 首页搜索入口 under it.
     */
    public static String searchEntranceVar="searchEntrance_var";
    public static String formSubmitEvent="formSubmit";
    /**
    注册成功（registerSuccess）
     */
    public static String registerSuccessEvent="registerSuccess";
    /**
    交通位点（trafficClick）
     */
    public static String trafficClickEvent="trafficClick";
    /**
     * 首页（homePageView）
     */
    public static String homePageViewEvent="homePageView";
    /**
     案例汇（caseView）

     */
    public static String caseViewEvent="caseView";
    /**
     品牌汇（brandView）
     */
    public static String brandViewEvent="brandView";
    /**
     套餐汇（taocanView）
     */
    public static String taocanViewEvent="taocanView";
    /**
     我的（mineView）
     */
    public static String mineViewEvent="mineView";
    /**
     搜索页（searchView）
     */
    public static String searchViewEvent="searchView";
    /**
    案例详情页（caseDetailView）
     */
    public static String caseDetailViewEvent="caseDetailView";
    /**
    图片列表页(picView）
     */
    public static String picViewEvent="picView";
    /**
    图片详情页（picDetailView）
     */
    public static String picDetailViewEvent="picDetailView";
    /**
    攻略列表页（gonglueView）
     */
    public static String gonglueViewEvent="gonglueView";
    /**
    攻略详情页（gonglueDetailView）
     */
    public static String gonglueDetailViewEvent="gonglueDetailView";
    /**
    动庄修列表页（dongzhaungxiulView）
     */
    public static String dongzhuangxiuViewEvent="dongzhaungxiulView";
    /**
    测试页（testView）
     */
    public static String testViewEvent="testView";
    /**
    报价计算页（baojiaView）
     */
    public static String baojiaViewEvent="baojiaView";
    /**
    楼盘列表页（buildinglView）
     */
    public static String buildingViewEvent="buildinglView";

    public static String storeViewEvent="storeView";
    /**
    套餐详情页（taocanDetailView）
     */
    public static String taocanDetailViewEvent="taocanDetailView";
    /**
    楼盘详情页（buildingDetailView）
     */
    public static String buildingDetailViewEvent="buildingDetailView";
    /**
    工地详情页（constructionDetailView）
     */
    public static String constructionDetailViewEvent="constructionDetailView";
    /**
    门店详情页（storeDetailView）
     */
    public static String storeDetailViewEvent="storeDetailView";
   public static String zhuangxiuViewEvent="zhuangxiuView";
   public static String exploreViewEvent="ExploreView";
   public static String designerDetailViewEvent="designerDetailView";
    /**
     * 搜索底层（searchSuccess）
     */
    public static String searchSuccessEvent="searchSuccess";


    /**
     * Sent by trackSearchEntranceClick when a search result is tapped.
     */
    public static String resultClickEvent="resultClick";
    /**
    表单类位点（formClick）
     */
    public static String formClickEvent="formClick";
    /**
     400电话类位点（Click400）
     */
    public static String click400Event="Click400";
    /**
    在线客服（serviceClick）
     */
    public static String serviceClickEvent="serviceClick";
    /**
    弹窗曝光（popupImp）
     */
    public static String popupImpEvent="popupImp";
    /**
    弹窗点击（popupClick）
     */
    public static String popupClickEvent="popupClick";
    /**
     领取弹窗优惠券（getCouponSuccess）
     */
    public static String getCouponSuccessEvent="getCouponSuccess";

    /**
     * Log tag used only for the channel debug line in getChannel.
     */
    private static final String TAG ="GrowingioUtils" ;
    /**
     * 搜索相关
     */
    public static String searchWordVar="searchWord_var";
    public static String ifSearchSuccessVar="ifSearchSuccess_var";
    public static String searchResultTypeVar="searchResultType_var";
    /**
     * trackSearchSuccess fills this only when SearchActivity.searchType is 1, 2 or 3.
     */
    public static String searchTypeVar="searchType_var";
    /**
     * 入口相关
     */
    public static String entranceNameVar="entranceName_var";
    /**
     * Carries the raw flag passed to trackClick400.
     */
    public static String entranceTypeVar="entranceType_var";
    public static String offlineStoreNameVar="offlineStoreName_var";
    /**
     * 弹窗优惠券相关
     */
    public static String couponNameVar="couponName_var";
    /**
     * The three coupon events put the numeric id here as a decimal string.
     */
    public static String couponIdVar="couponID_var";


    private static String buttonNameVar="buttonName_var";



    /**
     * Sends only the event name with no parameters, as suits page-view events such as the
     * *ViewEvent names.
     */
    public static void trackEvent(String eventName){
        getTracker().track(eventName);
    }



    public static void trackEventWithValue(String eventName,String variable){
        // Whatever eventName is, the single value is stored under searchEntranceVar, so this fits
        // only events whose one parameter is that entry field.
        JSONObject params = new JSONObject();
        try {
            params.put(AnalyticsUtils.searchEntranceVar,variable);
        } catch (JSONException e) {
            // If a put fails, the event is still sent below with whatever keys were added before
            // the exception.
            LogUtils.log("jsonput error");
        }
        getTracker().track(eventName,params);
    }


    /**
     * 搜索结果点击位点
     */
    public static void trackSearchEntranceClick(){
        JSONObject params = new JSONObject();
        try {
            // SearchActivity.keyword is static shared state. With a null keyword, JSONObject.put
            // removes the key, so the event goes out without searchWord_var.
            params.put(AnalyticsUtils.searchWordVar, SearchActivity.keyword);
            params.put(AnalyticsUtils.searchEntranceVar,"首页搜索入口");
        } catch (JSONException e) {
            LogUtils.log("jsonput error");
        }
        getTracker().track(AnalyticsUtils.resultClickEvent,params);
    }


    /**
    交通位点击
     * @param columnNo 栏目
     * @param positionNo 位置
     */
    public static void trackTrafficClick(String columnNo, int positionNo, String trafficName){
        // Each field is optional: empty strings and a position of 0 are left out. For example,
        // ("top", 0, "Map") sends only areaColumns_var and trafficname_var, and position 3 would
        // be sent as the string "3".
        JSONObject params = new JSONObject();
        try {
            if(!TextUtils.isEmpty(columnNo)){
                params.put("areaColumns_var", columnNo);
            }
            if(positionNo!=0){
                params.put("position_var",String.valueOf(positionNo));
            }
            if(!TextUtils.isEmpty(trafficName)){
                params.put("trafficname_var",trafficName);
            }

        } catch (JSONException e) {
            LogUtils.log("jsonput error");
        }
        getTracker().track(AnalyticsUtils.trafficClickEvent,params);
    }

    /**
     * 表单提交
     * @param formName
     */
    public static void trackFormSubmit(String formName){
        // Also called from trackFormClick, so every form click produces a formSubmit event just
        // before its formClick.
        JSONObject params = new JSONObject();
        try {
            params.put(AnalyticsUtils.formNameVar, formName);
        } catch (JSONException e) {
            LogUtils.log("jsonput error");
        }
        getTracker().track(formSubmitEvent,params);
    }
    /**
     *
     表单点击位点formClick
     */
    public static void trackFormClick(String flag){

        // flag is a string code from "1" to "19" that picks a fixed entrance label and form name.
        // An unknown code leaves both as empty strings, and a null flag makes the switch throw
        // NullPointerException, which this catch does not handle, so nothing is sent.
        JSONObject params = new JSONObject();
        try {
            String entranceName ="";
            String formName ="";
            switch (flag) {
                case "1":
                    entranceName="首页-获取千套案例";
                    formName="免费获取千套案例";
                    break;
                case "2":
                    entranceName="首页-线下门店-立即预约";
                    formName="立即预约";
                    break;
                case "3":
                    entranceName="首页-工地展示-立即预约";
                    formName="立即预约";
                    break;
                case "4":
                    entranceName="首页-装修报价";
                    formName="立即计算";
                    break;
                case "5":
                    entranceName="家装案例-获取千套案例";
                    formName="免费获取千套案例";
                    break;
                case "6":
                    entranceName="家装案例-测试风格";
                    formName="风格测试";
                    break;
                case "7":
                    entranceName="家装案例-案例详情-获取千套案例";
                    formName="免费获取千套案例";
                    break;
                case "8":
                    entranceName="家装案例-案例详情-装成这样多少钱";
                    formName="装成这样多少钱";
                    break;
                case "9":
                    entranceName="工地-工地列表-立即预约";
                    formName="立即预约";
                    break;
                case "10":
                    entranceName="工地-工地详情-预约参观";
                    formName="立即预约";
                    break;
                case "11":
                    entranceName="工地-工地详情-免费获取千套案例";
                    formName="免费获取千套案例";
                    break;
                case "12":
                    entranceName="工地-工地详情-预约参观工地";
                    formName="参观工地";
                    break;
                case "13":
                    entranceName="房间图册-图册详情-装成这样多少钱";
                    formName="装成这样多少钱";
                    break;
                case "14":
                    entranceName="套餐-套餐列表-定制专属套餐";
                    formName="定制您的专属套餐";
                    break;
                case "15":
                    entranceName="线下门店-门店列表-立即预约";
                    formName="预约到店";
                    break;
                case "16":
                    entranceName="线下门店-门店详情-预约到店";
                    formName="预约到店";
                    break;
                case "17":
                    entranceName="读懂装修-测风格";
                    formName="立即测试";
                    break;
                case "18":
                    entranceName="读懂装修-开启装修之旅";
                    formName="开启装修之旅";
                    break;
                case "19":
                    entranceName="我的-意见反馈";
                    formName="意见反馈";
                    break;
            }

            params.put(AnalyticsUtils.entranceNameVar,entranceName);
            params.put(AnalyticsUtils.formNameVar,formName);
            // Fires formSubmit with the same form name before formClick is sent below, so the two
            // events share the name and the submit is recorded first.
            AnalyticsUtils.trackFormSubmit(formName);
        } catch (JSONException e) {
            LogUtils.log("jsonput error");
        }

        getTracker().track(AnalyticsUtils.formClickEvent,params);
    }


    /**
     * 400电话入口位点Click400
     * @param flag
     */
    public static void trackClick400(String flag){

        // The flag goes out unchanged as entranceType_var; no code-to-label mapping like
        // trackFormClick's is applied.
        JSONObject params = new JSONObject();
        try {
            params.put(AnalyticsUtils.entranceTypeVar,flag);
        } catch (JSONException e) {
            LogUtils.log("jsonput error");
        }

        getTracker().track(AnalyticsUtils.click400Event,params);
    }


    /**
     * 400电话入口位点Click400
     * @param bizCityName
     */
    public static void trackKeyValuePair(String bizCityName,String pagename){

        JSONObject params = new JSONObject();
        try {
            params.put(bizCityName,bizCityName);
            params.put(pagename,pagename);
        } catch (JSONException e) {
            LogUtils.log("jsonput error");
        }

        getTracker().track(AnalyticsUtils.click400Event,params);
    }
    /**
     * 在线客服入口位点
     */
    public static void trackServiceClick(){
        getTracker().track(AnalyticsUtils.serviceClickEvent);
    }

    /**
     * 优惠券弹窗曝光
     * @param couponName
     * @param couponId
     */
    public static void trackPopupImpression(String couponName,int couponId){
        // Popup impression, popup click and coupon success share this payload shape. For example,
        // ("New user", 12) gives couponName_var "New user" and couponID_var "12".
        JSONObject params = new JSONObject();
        try {
            params.put(AnalyticsUtils.couponNameVar,couponName);
            params.put(AnalyticsUtils.couponIdVar, String.valueOf(couponId));
        } catch (JSONException e) {
            LogUtils.log("jsonput error");
        }

        getTracker().track(AnalyticsUtils.popupImpEvent,params);
    }

    /**
     * 优惠券弹窗点击
     * @param couponName
     * @param couponId
     */
    public static void trackPopupClick(String couponName,int couponId){
        JSONObject params = new JSONObject();
        try {
            params.put(AnalyticsUtils.couponNameVar,couponName);
            params.put(AnalyticsUtils.couponIdVar, String.valueOf(couponId));
        } catch (JSONException e) {
            LogUtils.log("jsonput error");
        }

        getTracker().track(AnalyticsUtils.popupClickEvent,params);
    }
    /**
     * 领取弹窗优惠券成功
     * @param couponName 优惠券内容
     * @param couponId 优惠券ID
     */
    public static void trackCouponSuccess(String couponName,int couponId){
        JSONObject params = new JSONObject();
        try {
            params.put(AnalyticsUtils.couponNameVar,couponName);
            params.put(AnalyticsUtils.couponIdVar, String.valueOf(couponId));
        } catch (JSONException e) {
            LogUtils.log("jsonput error");
        }

        getTracker().track(AnalyticsUtils.getCouponSuccessEvent,params);
    }

    /**
     * 设置基本的页面变量
     * @param context
     * @param pageName
     */
    public static void setPageVariables(Activity context,String pageName){
        // The city value comes from the "CITY" entry in SpUtils. Page variables are attached to
        // this specific Activity, so each screen needs its own call.
        getTracker().setPageVariable(context,AnalyticsUtils.bizCityNamePvar,SpUtils.getInstance(context).getString("CITY"));
        getTracker().setPageVariable(context,AnalyticsUtils.bizLineNamePvar,SpUtils.getInstance(context).getString("CITY"));
        getTracker().setPageVariable(context,AnalyticsUtils.pageNamePvar,pageName);
    }


    /**
     * 获取 GrowingIO 采集器
     * @return instance of GrowingIO
     */
    public static GrowingIO getTracker() {
        // Each call fetches the SDK's shared instance instead of caching it in this class.
        return GrowingIO.getInstance();
    }




    /**
     * 设置页面变量  设计师名
     * @param context
     * @param designerName
     */
    public static void setDesignerName(Activity context,String designerName){
        // Each set*Name helper attaches one detail-page variable to the given Activity, on top of
        // those set by setPageVariables.
        getTracker().setPageVariable(context,AnalyticsUtils.designerNamePvar,designerName);
    }
    /**
     * 设置页面变量  楼盘名
     * @param context
     * @param buildingName
     */
    public static void setBuildingName(Activity context,String buildingName){
        getTracker().setPageVariable(context,AnalyticsUtils.buildingNamePvar,buildingName);
    }
    /**
     * 设置页面变量  工地名
     * @param context
     * @param constructionName
     */
    public static void setConstructionName(Activity context,String constructionName){
        getTracker().setPageVariable(context,AnalyticsUtils.constructionNamePvar,constructionName);
    }
    /**
     * 设置页面变量  门店名
     * @param context
     * @param storeName
     */
    public static void setStoreName(Activity context,String storeName){
        getTracker().setPageVariable(context,AnalyticsUtils.storeNamePvar,storeName);
    }
    /**
     * 设置页面变量  案例名
     * @param context
     * @param caseName
     */
    public static void setCaseName(Activity context,String caseName){
        getTracker().setPageVariable(context,AnalyticsUtils.caseNamePvar,caseName);
    }
    /**
     * 设置页面变量  图片名
     * @param context
     * @param photoName
     */
    public static void setPhotoName(Activity context,String photoName){
        getTracker().setPageVariable(context,AnalyticsUtils.photoNamePvar,photoName);
    }
    /**
     * 设置页面变量  攻略名
     * @param context
     * @param storyName
     */
    public static void setStoryName(Activity context,String storyName){
        getTracker().setPageVariable(context,AnalyticsUtils.storyNamePvar,storyName);
    }
    /**
     * 搜索结果统计
     * @param context
     * @param isSuccess
     */
    public static void trackSearchSuccess(Activity context,int isSuccess){
        // isSuccess is compared with 1 only: 1 becomes "是" and every other value becomes "否".
        JSONObject transactionEventParams = new JSONObject();
        try {
            transactionEventParams.put(AnalyticsUtils.searchWordVar, SearchActivity.keyword);
            transactionEventParams.put(AnalyticsUtils.searchResultTypeVar, SearchActivity.keyword);
            transactionEventParams.put(AnalyticsUtils.searchEntranceVar,"首页搜索入口" );
            transactionEventParams.put(AnalyticsUtils.ifSearchSuccessVar,isSuccess==1?"是":"否");
            // searchType values 1, 2 and 3 map to manual, hot and history search; any other value
            // leaves searchType_var out of the payload.
            if(SearchActivity.searchType==1)
                transactionEventParams.put(AnalyticsUtils.searchTypeVar,"手动搜索");
            else if(SearchActivity.searchType==2)
                transactionEventParams.put(AnalyticsUtils.searchTypeVar, "热门搜索");
            else if(SearchActivity.searchType==3)
                transactionEventParams.put(AnalyticsUtils.searchTypeVar, "历史搜索");
        } catch (JSONException e) {
            LogUtils.log("jsonput error");
        }

        getTracker().track(AnalyticsUtils.searchSuccessEvent, transactionEventParams);
    }
    public static void saveSearchKeyword(Activity activity){
        // Reads the stored map, adds the current keyword as both key and value, and writes the
        // whole map back as JSON. A repeated keyword overwrites its own entry, so duplicates never
        // pile up.
        Map<String, String> history = loadSearchHistory(activity);
        // Nothing is written when the keyword is null or empty.
        if (SearchActivity.keyword != null&&!TextUtils.isEmpty(SearchActivity.keyword)) {
            history.put(SearchActivity.keyword, SearchActivity.keyword);
            SpUtils.getInstance(activity).put("SEARCH_KEY",SpUtils.jsonUtil.toJson(history));
        }
    }
    public static  Map<String, String> loadSearchHistory(Activity activity){
        Map<String, String> history;
        // A missing or empty "SEARCH_KEY" gives a new empty HashMap; otherwise the stored JSON is
        // parsed back into a Map.
        String json = SpUtils.getInstance(activity).getString("SEARCH_KEY");
        if (!TextUtils.isEmpty(json)) {
            history = SpUtils.jsonUtil.fromJson(json, Map.class);
        } else {
            history = new HashMap<>();
        }
        return history;
    }
    public static String getChannel(Context context) {
        // The channel lookup falls back in order: ChannelReader, then AnalyticsConfig, then
        // AppUtils, and finally an empty string. Only a ChannelReader result is passed to
        // UMUtils.setChannel, and the debug log is skipped when the empty string is returned.
        String channel = ChannelReader.getChannel(context);
        if (channel != null) {
            UMUtils.setChannel(context, channel);
        } else {
            channel = AnalyticsConfig.getChannel(context);
            if (channel == null) {
                channel = AppUtils.getChannel(context);
                if (channel == null) {
                    return "";
                }
            }
        }
        Log.d(TAG, "getChannel: " + channel);
        return channel;
    }

    public static boolean isAppInstalled(Context context) {
        List<PackageInfo> packageInfos = null;
        List<String> installedPkgNameList = new ArrayList<>();
        // Lists every installed package with no extra flags, then checks whether this app's own
        // package name is among them.
        packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                installedPkgNameList.add(packageInfos.get(i).packageName);
            }
        }
        return installedPkgNameList.contains(context.getPackageName());
    }

    /**
     * Collects the packages of activities that answer MAIN with the APP_MARKET category. A null
     * context or no match gives an empty list, and entries whose package name can't be read or is
     * empty are dropped.
     */
    public static ArrayList<String> getMarketPackages(Context context) {
        ArrayList<String> pkgNames = new ArrayList();
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.APP_MARKET");

            List resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfos != null && resolveInfos.size() != 0) {
                int size = resolveInfos.size();

                for (int i = 0; i < size; ++i) {
                    String pkgName = "";

                    try {
                        pkgName = ((ResolveInfo) resolveInfos.get(i)).activityInfo.packageName;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(pkgName)) {
                        pkgNames.add(pkgName);
                    }
                }
            }
        }

        return pkgNames;
    }

    public static void openMarketDetail(Context context) {
        try {
            if (!TextUtils.isEmpty(context.getPackageName())) {
                // Builds a market details link for this app. When AppStore maps the current
                // channel to a store package, the intent is pinned to that package; otherwise the
                // system picks the handler.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                String pkgName = AppStore.getValue(getChannel(context));
                if (!TextUtils.isEmpty(pkgName)) {
                    intent.setPackage(pkgName);
                }

                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because context may
                // not be an Activity.
                intent.addFlags(268435456);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, such as no app handling the market link, is only printed, and the
            // method returns normally.
            e.printStackTrace();
        }

    }

}
