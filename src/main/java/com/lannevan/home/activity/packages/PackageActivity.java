/*
 * Shows the list of service packages and lets the user book either from the page button or for one
 * package. The list is fetched from the server on every onResume. Replies arrive on one of two
 * Handlers, and the message code decides whether to fill the list, show a toast or repeat the
 * request. When the user is not logged in, the matching Handler is handed to MyApplicatiion before
 * LoginActivity opens. A 9999 message delivered to that Handler later re-sends the same request.
 */
package com.lannevan.home.activity.packages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannevan.home.R;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.adapter.packages.PackageAdapter;
import com.lannevan.home.application.MyApplicatiion;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.network.HttpApi;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.view.MeasureListView;

/**
 * 套餐
 */

public class PackageActivity extends BaseActivity {

    @BindView(R.id.listView)
    MeasureListView listView;

    @BindView(R.id.tv_bespoke)
    TextView tvBespoke;

    @BindView(R.id.tv_num)
    TextView tvNum;

    private PackageAdapter adapter;
    /**
     * Set by reservePackage so that a 9999 message on packageHandler can repeat the booking for
     * the same package after login.
     */
    private String packageId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        ButterKnife.bind(this);
        initBespokeClick();
        AnalyticsUtils.trackEvent(AnalyticsUtils.taocanViewEvent);
        AnalyticsUtils.setPageVariables(this, "门店套餐");
    }

    private void initBespokeClick() {
        // The page-level button sends a booking with a null package id and type "7". Its replies
        // go to bespokeHandler, so they never rebuild the package list.
        findViewById(R.id.tv_bespoke).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplicatiion.isLoggedIn()) {
                    HttpApi.bespoke(null, "7", bespokeHandler);
                } else {
                    // Once bespokeHandler is registered with the application, a later 9999 message
                    // makes it send the same "7" request again.
                    MyApplicatiion.setHandler(bespokeHandler);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
    }

    private void loadPackages() {
        HttpApi.getPackages(packageHandler);
    }

    //预约套餐
    public void reservePackage(String packageId) {
        // The id is stored before the login check, so it is set in both branches and a later retry
        // uses it. The loading dialog shown here is hidden by packageHandler on whatever message
        // it receives next.
        this.packageId = packageId;
        if (MyApplicatiion.isLoggedIn()) {
            DialogUtils.showLoading(activity, "预约中");
            HttpApi.bespoke(packageId, "8", packageHandler);
        } else {
            MyApplicatiion.setHandler(packageHandler);
            gotoActivity(LoginActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume refreshes the list each time the screen comes back to the front, for
        // example after LoginActivity closes.
        loadPackages();
    }

    /**
     * Receives both the package list (10067) and the replies to single-package bookings (10066).
     * hideLoading runs first for every message, even for a list load that showed no dialog.
     */
    private Handler packageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 10067:
                    com.ixlevan.utils.library.bean.Package packages = (com.ixlevan.utils.library.bean.Package) msg.obj;
                    if (packages != null) {
                        if (packages.isSussess()) {
                            // Each successful load builds a new adapter instead of updating the
                            // old one.
                            adapter = new PackageAdapter(PackageActivity.this, packages.getData());
                            listView.setAdapter(adapter);
                            // With an empty list, the button and the count text keep the state the
                            // layout or an earlier load gave them. With three packages, tvNum
                            // reads "3大套餐你喜欢哪种？".
                            if (packages.getData().size() > 0) {
                                tvBespoke.setVisibility(View.VISIBLE);
                                tvNum.setText(packages.getData().size() + "大套餐你喜欢哪种？");
                            }
                        } else {
                            ToastUtils.showToast(packages.getDesc());
                        }
                    }
                    break;
                case 10066:
                    BaseBean bean5 = (BaseBean) msg.obj;
                    if (bean5 != null) {
                        ToastUtils.showToast(bean5.getDesc());
                    }
                    break;
                case 9999:
                    // This retry repeats the reservation with the id saved by reservePackage, and
                    // its reply comes back to this same handler.
                    reservePackage(packageId);
                    break;
                case 10004:
                    // A 10004 message carries an error object whose text is shown; if the object
                    // is null, a fixed message is shown instead.
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    /**
     * Handles only the replies to the page-level booking. On 9999 it sends the null-id "7" request
     * again directly, without a loading dialog.
     */
    private Handler bespokeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 10066:
                    BaseBean bean5 = (BaseBean) msg.obj;
                    if (bean5 != null) {
                        ToastUtils.showToast(bean5.getDesc());
                    }
                    break;
                case 9999:
                    HttpApi.bespoke(null, "7", bespokeHandler);
                    break;
                case 10004:
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // packageHandler, which receives list loads and single-package bookings, is passed to
        // BaseActivity's removeHandler.
        removeHandler(packageHandler);
    }
}
