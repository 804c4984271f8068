/*
 * Drives the home screen of MainActivity: it finds the user's location, resolves the located city
 * to a site, and then sends a batch of content requests. Their replies go out to the rest of the
 * app as EventBus MessageEvents. The chain runs locateCurrent, then location message 10003, then
 * loadCity, then site message 10006. That last step stores SITEID and IS_ZZ in SpUtils before
 * making nine HttpMethod calls. Every request, including reservations and favourites, shares one
 * handler that decodes replies by their what code.
 */
package com.lannevan.home.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.activity.main.MainActivity;
import com.lannevan.home.application.MyApplicatiion;
import com.lannevan.home.util.LocationHelper;
import com.ixlevan.utils.library.bean.Activitys;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.Case;
import com.ixlevan.utils.library.bean.Construction;
import com.ixlevan.utils.library.bean.Decorate;
import com.ixlevan.utils.library.bean.MainBanner;
import com.ixlevan.utils.library.bean.Photo;
import com.ixlevan.utils.library.bean.Site;
import com.ixlevan.utils.library.bean.Stores;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.event.MessageEvent;
import com.ixlevan.utils.library.http.HttpMethod;

import org.greenrobot.eventbus.EventBus;

public class  MainPresenter {
    /**
     * Set once the first non-null location is handled, so later location messages do not restart
     * the city and content loading chain.
     */
    private boolean cityLocated = false;
    public MainActivity activity;

    public MainPresenter(MainActivity activity) {
        this.activity = activity;
    }

    public void locateCurrent() {
        DialogUtils.showLoading(activity, "定位中...");
        // Location results arrive on the shared handler, which treats code 10003 as a BDLocation;
        // the dialog shown above closes on the first message of any code.
        LocationHelper.getInstance().start(activity, handler);
    }

    public void loadCity() {
        // Reads the city name that the 10003 branch saved under CITY and sends it unchanged to
        // getSite; the reply is handled as a Site under code 10006.
        String city = SpUtils.getInstance(activity).getString("CITY");
        HttpMethod.getSite(city, handler);
    }

    public void loadSite() {
        // Sends the fixed string 1, not the stored CITY or SITEID; the reply is handled as a
        // MainBanner under code 10007.
        String city = "1";
        HttpMethod.getMainBanner(city, handler);
    }

    /**
     * Sends getPackage. Within this class this method and the load methods below it are called
     * only from the 10006 branch, in a fixed order. None of them shows a loading dialog.
     */
    public void loadBanners() {
        HttpMethod.getPackage(handler);
    }

    public void loadCases() {
        HttpMethod.getCase(handler);
    }

    public void loadPackages() {
        HttpMethod.getPhoto(handler);
    }

    public void loadPhotos() {
        HttpMethod.getActivities(handler);
    }

    public void loadActivities() {
        HttpMethod.getStores(handler);
    }

    public void loadStores() {
        HttpMethod.getConstruction(handler);
    }

    public void loadConstructions() {
        HttpMethod.getDecorate(handler);
    }

    public void loadDecorates() {
        HttpMethod.getDecorateList(handler);
    }

    /**
     * Last arguments given to reserve, kept so that the 9999 branch can repeat the call; each new
     * reserve call overwrites them.
     */
    private String pendingReserveKey;
    private String pendingReserveValue;

    public void reserve(String type, String value) {
        pendingReserveKey = type;
        pendingReserveValue = value;
        // When logged in, this shows a dialog and sends the reservation, passing value before
        // type. Otherwise it gives this handler to MyApplicatiion and opens LoginActivity. The
        // request then stays pending until a 9999 message calls reserve again with the saved
        // arguments and checks isLogin once more.
        if(MyApplicatiion.isLogin()) {
            DialogUtils.showLoading(activity, "预约中");
            HttpMethod.reserve(value, type, handler);
        } else {
            MyApplicatiion.setHandler(handler);
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Public, and also handed to MyApplicatiion by reserve; it is created without an explicit
     * Looper, so it uses the constructing thread's looper.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs for every code, including codes not matched below, so a reply to any request
            // closes the open dialog and stops reList refreshing.
            DialogUtils.hideLoading();
            activity.reList.endRefreshing();
            switch (msg.what) {
                case 10003:
                    // Only the first non-null location is used. A null obj leaves the flag clear,
                    // so a later location message can still start the chain.
                    if(!cityLocated) {
                        if(msg.obj != null) {
                            cityLocated = true;
                            BDLocation location = (BDLocation) msg.obj;
                            String city = location.getCity();
                            // Removes one trailing 市 character, so a name such as XY市 is stored as
                            // XY; names without it, or empty ones, are stored as they are.
                            if (!TextUtils.isEmpty(city) && city.endsWith("市"))
                                city = city.substring(0, city.length() - 1);
                            SpUtils.getInstance(activity).putString("CITY", city);
                            // Event 105 is posted after CITY is saved, so the new value is already
                            // stored when the event goes out.
                            EventBus.getDefault().post(new MessageEvent(105));
                            loadCity();
                        }
                    }
                    break;
                case 10004:
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
                case 10006:
                    Site site = (Site) msg.obj;
                    if(site != null) {
                        if(site.isSussess()) {
                            // A successful reply with null data does nothing. Only a non-null site
                            // stores SITEID and IS_ZZ and then starts the nine requests, so those
                            // requests always run after the IDs are saved.
                            if(site.getData() != null) {
                                String siteId = String.valueOf(site.getData().getId());
                                SpUtils.getInstance(activity).putString("SITEID", siteId);
                                SpUtils.getInstance(activity).putString("IS_ZZ", String.valueOf(site.getData().getZz()));
                                loadSite();
                                loadBanners();
                                loadCases();
                                loadPackages();
                                loadPhotos();
                                loadActivities();
                                loadStores();
                                loadConstructions();
                                loadDecorates();
                            }
                        } else {
                            // A failed site reply shows this fixed message rather than the bean's
                            // desc.
                            ToastUtils.showToast("当前城市没有分公司");
                        }
                    }
                    break;
                case 9999:
                    reserve(pendingReserveKey, pendingReserveValue);
                    break;
                case 10007:
                    // Branches 10007 to 10015 follow one pattern: a successful bean's data is
                    // posted as a MessageEvent, a failed one shows its desc, and a null obj is
                    // ignored. The codes map as 10007 to 103, 10008 to 106, then 10009 to 107 and
                    // so on up to 10015 to 113.
                    MainBanner banner = (MainBanner) msg.obj;
                    if(banner != null) {
                        if(banner.isSussess()) {
                            EventBus.getDefault().post(new MessageEvent(103, banner.getData()));
                        } else {
                            ToastUtils.showToast(banner.getDesc());
                        }
                    }
                    break;
                case 10008:
                    com.ixlevan.utils.library.bean.Package packageInfo = (com.ixlevan.utils.library.bean.Package) msg.obj;
                    if(packageInfo != null) {
                        if(packageInfo.isSussess()) {
                            EventBus.getDefault().post(new MessageEvent(106, packageInfo.getData()));
                        } else {
                            ToastUtils.showToast(packageInfo.getDesc());
                        }
                    }
                    break;
                case 10009:
                    Case cases = (Case) msg.obj;
                    if(cases != null) {
                        if(cases.isSussess()) {
                            EventBus.getDefault().post(new MessageEvent(107, cases.getData()));
                        } else {
                            ToastUtils.showToast(cases.getDesc());
                        }
                    }
                    break;
                case 10010:
                    Photo photos = (Photo) msg.obj;
                    if(photos != null) {
                        if(photos.isSussess()) {
                            EventBus.getDefault().post(new MessageEvent(108, photos.getData()));
                        } else {
                            ToastUtils.showToast(photos.getDesc());
                        }
                    }
                    break;
                case 10011:
                    Activitys activitys = (Activitys) msg.obj;
                    if(activitys != null) {
                        if(activitys.isSussess()) {
                            EventBus.getDefault().post(new MessageEvent(109, activitys.getData()));
                        } else {
                            ToastUtils.showToast(activitys.getDesc());
                        }
                    }
                    break;
                case 10012:
                    Stores store = (Stores) msg.obj;
                    if(store != null) {
                        if(store.isSussess()) {
                            EventBus.getDefault().post(new MessageEvent(110, store.getData()));
                        } else {
                            ToastUtils.showToast(store.getDesc());
                        }
                    }
                    break;
                case 10013:
                    Construction construction = (Construction) msg.obj;
                    if(construction != null) {
                        if(construction.isSussess()) {
                            EventBus.getDefault().post(new MessageEvent(111, construction.getData()));
                        } else {
                            ToastUtils.showToast(construction.getDesc());
                        }
                    }
                    break;
                case 10014:
                    Decorate decorate = (Decorate) msg.obj;
                    if(decorate != null) {
                        if(decorate.isSussess()) {
                            EventBus.getDefault().post(new MessageEvent(112, decorate.getData()));
                        } else {
                            ToastUtils.showToast(decorate.getDesc());
                        }
                    }
                    break;
                case 10015:
                    // The Decorate type is used again for a second reply code and posted as event
                    // 113 instead of 112.
                    Decorate decoratePaper = (Decorate) msg.obj;
                    if(decoratePaper != null) {
                        if(decoratePaper.isSussess()) {
                            EventBus.getDefault().post(new MessageEvent(113, decoratePaper.getData()));
                        } else {
                            ToastUtils.showToast(decoratePaper.getDesc());
                        }
                    }
                    break;
                case 10066:
                    // The desc is shown whether or not the request succeeded.
                    BaseBean order = (BaseBean) msg.obj;
                    if(order != null) {
                        ToastUtils.showToast(order.getDesc());
                    }
                    break;
                case 10032:
                    BaseBean collectStore = (BaseBean) msg.obj;
                    if(collectStore != null) {
                        if(collectStore.isSussess()) {
                            // On success, code 10032 sets collect state 0 and 10072 sets state 1;
                            // the desc toast appears for both success and failure.
                            activity.updateCollectState(0);
                        }
                        ToastUtils.showToast(collectStore.getDesc());
                    }
                    break;
                case 10072:
                    BaseBean collectStoreSec = (BaseBean) msg.obj;
                    if(collectStoreSec != null) {
                        if(collectStoreSec.isSussess()) {
                            activity.updateCollectState(1);
                        }
                        ToastUtils.showToast(collectStoreSec.getDesc());
                    }
                    break;
            }
            return false;
        }
    });

    public void addFavorite(int id) {
        DialogUtils.showLoading(activity, "收藏中");
        // Sends the id with a fixed 5 as the second argument; removeFavorite passes the same 5.
        HttpMethod.addCollect(id, 5, handler);
    }

    public void removeFavorite(int id) {
        DialogUtils.showLoading(activity, "取消中");
        HttpMethod.cancelCollect(id, 5, handler);
    }
}
