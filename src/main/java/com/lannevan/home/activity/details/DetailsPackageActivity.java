/*
 * Lists decoration packages for a building or shop and offers two kinds of booking. loadPackages
 * sends the list request to handler. handler fills the list, shows the book button with a count
 * and handles the results of per-package bookings (type "8"). The general book button sends a type
 * "7" booking with no id to retryHandler. In both flows a logged-out user is sent to LoginActivity
 * after the matching handler is registered with MyApplicatiion, and a later 9999 message repeats
 * that booking.
 */
package com.lannevan.home.activity.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.adapter.packages.PackageAdapter;
import com.lannevan.home.application.MyApplicatiion;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.Logger2;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.HttpMethod;
import com.ixlevan.utils.library.view.MeasureListView;

public class DetailsPackageActivity extends BaseActivity {

    @BindView(R.id.listView)
    MeasureListView listView;
    @BindView(R.id.tv_bespoke)
    TextView tvBespoke;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String loupanId;
    private String shopId;
    /**
     * Replaced with a new adapter each time a list reply arrives.
     */
    private PackageAdapter adapter;
    /**
     * Holds the id of the last per-package booking attempt, which a 9999 on handler retries.
     */
    private String bespokeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_package);
        ButterKnife.bind(this);
        initView();
        loadPackages();
    }

    private void initView() {
        loupanId = getIntent().getStringExtra("loupanid");
        shopId = getIntent().getStringExtra("shopid");
        // A non-empty loupanid gives the building title; otherwise the shop title.
        if (!TextUtils.isEmpty(loupanId)) {
            tvTitle.setText("楼盘套餐");
        } else {
            tvTitle.setText("门店套餐");
        }
        AnalyticsUtils.setPageVariables(this,tvTitle.getText().toString());
        // Looks up the same view as tvBespoke. A logged-in tap books straight away; otherwise
        // retryHandler is registered and login opens.
        findViewById(R.id.tv_bespoke).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (MyApplicatiion.isLoggedIn()) {
                    // No loading dialog is shown on this path, but retryHandler still calls
                    // hideLoading.
                    HttpMethod.bespoke(null,"7", retryHandler);
                } else {
                    MyApplicatiion.setHandler(retryHandler);
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    @OnClick(R.id.lin_back)
    public void onViewClicked() {
        finish();
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The list request starts without a loading dialog; hideLoading runs here for every
            // reply anyway.
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 10080:
                    com.ixlevan.utils.library.bean.Package pg = (com.ixlevan.utils.library.bean.Package) msg.obj;
                    if (pg != null) {
                        if (pg.isSussess()) {
                            adapter = new PackageAdapter(DetailsPackageActivity.this, pg.getData());
                            listView.setAdapter(adapter);
                            // The button and count appear only for a non-empty list. For example,
                            // 3 packages show "3大套餐你喜欢哪种？".
                            if (pg.getData().size() > 0) {
                                tvBespoke.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tvBespoke, View.VISIBLE);
                                tvNum.setText(pg.getData().size() + "大套餐你喜欢哪种？");
                            }
                        } else {
                            ToastUtils.showToast( pg.getDesc());
                        }
                    }
                    break;
                case 10004:
                    ToastUtils.showToast( msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
                case 10066:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (baseBean != null) {
                        ToastUtils.showToast( baseBean.getDesc());
                    }
                    break;
                case 9999:
                    //立即预约
                    reserve(bespokeId);
                    break;
            }
            return false;
        }

    });
    /**
     * Serves only the general booking: errors and results are shown as toasts, and 9999 re-sends
     * the same null-id, type "7" request.
     */
    private Handler retryHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 10004:
                    ToastUtils.showToast( msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
                case 10066:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (baseBean != null) {
                        ToastUtils.showToast( baseBean.getDesc());
                    }
                    break;
                case 9999:
                    //立即预约
                    HttpMethod.bespoke(null,"7", retryHandler);
                    break;
            }
            return false;
        }
    });


    private void loadPackages() {
        // loupanId and shopId come from initView, so this must run after it.
        HttpMethod.getPackageList(loupanId, shopId, handler);
    }

    public void reserve(String bespokeId) {
        Logger2.log(bespokeId+"+++++++++++++++++++++++++++++bespokeId");
        // Stored before the login check, so the retry after login uses this id.
        this.bespokeId = bespokeId;
        if (MyApplicatiion.isLoggedIn()) {
            DialogUtils.showLoading(context, "预约中");
            // Per-package bookings send the package id with type "8"; the reply comes to handler
            // as 10066 or 10004.
            HttpMethod.bespoke(bespokeId,"8", handler);
        } else {
            MyApplicatiion.setHandler(handler);
            gotoActivity(LoginActivity.class);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHandler(handler);
    }
}
