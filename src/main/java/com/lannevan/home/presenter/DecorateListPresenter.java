/*
 * Loads decoration banners and tab data for DecorateListActivity through HttpMethod and passes the
 * results back to that activity. Both requests use the same handler, which reads each Message by
 * its what code. On success the bean's data goes to setupBanner or setupTabs. On failure the
 * bean's desc is shown as a toast.
 */
package com.lannevan.home.presenter;

import android.os.Handler;
import android.os.Message;

import com.lannevan.home.activity.main.DecorateListActivity;
import com.ixlevan.utils.library.bean.Common;
import com.ixlevan.utils.library.bean.DecorateBanner;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.http.HttpMethod;

public class DecorateListPresenter {
    private DecorateListActivity activity;

    public DecorateListPresenter(DecorateListActivity activity) {
        this.activity = activity;
    }

    /**
     * The handler is created without an explicit Looper, so it uses the looper of the thread that
     * builds the presenter. A null obj is ignored in every case except 10004, which falls back to
     * a fixed error text.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10004:
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
                case 10039:
                    DecorateBanner banners = (DecorateBanner) msg.obj;
                    if (banners != null) {
                        if (banners.isSussess()) {
                            activity.setupBanner(banners.getData());
                        } else {
                            ToastUtils.showToast(banners.getDesc());
                        }
                    }
                    break;
                case 10036:
                    Common tabs = (Common) msg.obj;
                    if (tabs != null) {
                        if (tabs.isSussess()) {
                            activity.setupTabs(tabs.getData());
                        } else {
                            ToastUtils.showToast(tabs.getDesc());
                        }
                    }
                    break;
            }
            return false;
        }
    });

    public void loadBanners(String type) {
        HttpMethod.getDecorateBanner(type, handler);
    }

    /**
     * Sends the getDecorateType request with the shared handler, so its reply goes through the
     * same switch as the banner request.
     */
    public void cancelRequest() {
        HttpMethod.getDecorateType(handler);
    }
}
