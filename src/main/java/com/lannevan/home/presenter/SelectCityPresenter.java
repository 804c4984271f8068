/*
 * Loads the full and hot city lists for SelectCityActivity and keeps a history of chosen city
 * names in SpUtils, newest first. Both requests share one handler. Successful replies are posted
 * as MessageEvents rather than calling the activity: 10016 becomes 114 for the city list and 10017
 * becomes 115 for hot cities. Failed replies show the bean's desc.
 */
package com.lannevan.home.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lannevan.home.activity.main.SelectCityActivity;
import com.ixlevan.utils.library.bean.City;
import com.ixlevan.utils.library.bean.HotCity;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.event.MessageEvent;
import com.ixlevan.utils.library.http.HttpMethod;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectCityPresenter {
    private SelectCityActivity activity;

    public SelectCityPresenter(SelectCityActivity activity) {
        this.activity = activity;
    }

    public void loadCities() {
        DialogUtils.showLoading(activity, "数据加载中");
        HttpMethod.getCity(handler);
    }

    public void loadHotCities() {
        // Unlike loadCities, this shows no dialog, but the handler still hides the loading dialog
        // when its reply arrives.
        HttpMethod.getHotCity(handler);
    }

    public void saveHistoryCity(String cityName) {
        // Null or empty names are ignored, so the history never gains a blank entry.
        if(TextUtils.isEmpty(cityName)) return;
        String cacheStr = SpUtils.getInstance(activity).getString("HISTORY_CITY");
        List<String> cacheCities = new ArrayList<String>();
        if(!TextUtils.isEmpty(cacheStr)) {
            // Parsed with Gson into a raw List from the JSON array saved earlier by this method.
            cacheCities = SpUtils.gson.fromJson(cacheStr, List.class);
        }
        // Removes only the first match and then breaks, so the loop never continues over indices
        // that shifted after the removal.
        for(int i=0; i<cacheCities.size(); i++) {
            if(cacheCities.get(i).equals(cityName)) {
                cacheCities.remove(i);
                break;
            }
        }
        // Moves the name to the front. Saving B into [A, B, C] gives [B, A, C], and saving D gives
        // [D, A, B, C]. The list has no length limit.
        cacheCities.add(0, cityName);
        String string = SpUtils.gson.toJson(cacheCities);
        SpUtils.getInstance(activity).putString("HISTORY_CITY", string);
    }

    /**
     * Every reply hides the loading dialog before its code is checked, including replies whose
     * code is not matched below.
     */
    private android.os.Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 10004:
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
                case 10017:
                    HotCity city = (HotCity) msg.obj;
                    if(city != null) {
                        if(city.isSussess()) {
                            EventBus.getDefault().post(new MessageEvent(115, city.getData()));
                        } else {
                            ToastUtils.showToast(city.getDesc());
                        }
                    }
                    break;
                case 10016:
                    City citys = (City) msg.obj;
                    if(citys != null) {
                        if(citys.isSussess()) {
                            EventBus.getDefault().post(new MessageEvent(114, citys.getData()));
                        } else {
                            ToastUtils.showToast(citys.getDesc());
                        }
                    }
                    break;
            }
            return false;
        }
    });

}
