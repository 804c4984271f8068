/*
 * Lists stores page by page in a refreshable list and lets the user reserve a store. HttpMethod
 * requests report back as Messages to a single handler, keyed by their what code: 10030 for a
 * refresh, 10031 for the next page, 10004 for an error, 10066 for a reservation, and 9999 once
 * login is done. A refresh clears the list and reloads from page 1, while load-more appends and
 * advances pageNo on success; both feed showStores. A reservation made while logged out registers
 * the handler for login and retries with the saved storeId when 9999 arrives.
 */
package com.lannevan.home.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.adapter.main.StoresListAdapter;
import com.lannevan.home.application.MyApplicatiion;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.Stores;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.HttpMethod;
import com.ixlevan.utils.library.view.MyRefreshLayout;
import com.ixlevan.utils.library.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class StoresListActivity extends BaseActivity implements RefreshListener {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.re_list)
    MyRefreshLayout reList;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Backing list shared with the adapter. It is only cleared and appended to, never reassigned,
     * so notifyDataSetChanged shows every change.
     */
    private List<Stores.StoresBean> stores = new ArrayList<>();
    private StoresListAdapter adapter;
    /**
     * Last page loaded; onRefresh resets it to 1.
     */
    private int pageNo = 1;
    /**
     * Store awaiting reservation, kept so that message 9999 can retry it after login.
     */
    private String storeId;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message hides the loading dialog first, whether or not one was shown.
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 10030:
                    reList.refreshComplete();
                    // Old items are cleared only when the refresh reply arrives, so they stay
                    // visible while it loads.
                    stores.clear();
                    adapter.notifyDataSetChanged();
                    showStores((Stores) msg.obj);
                    break;
                case 10031:
                    reList.loadMoreComplete();
                    // A null or failed reply leaves pageNo unchanged, so the next load-more asks
                    // for the same page again.
                    if (msg.obj != null && ((Stores) msg.obj).isSussess()) {
                        pageNo = pageNo + 1;
                    }
                    showStores((Stores) msg.obj);
                    break;
                case 10004:
                    reList.refreshComplete();
                    // An error may answer either kind of request, so both the refresh and
                    // load-more states are ended.
                    reList.loadMoreComplete();
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
                case 9999://登录完成
                    reserveStore(storeId);
                    break;

                case 10066://预约门店返回
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (baseBean != null)
                        ToastUtils.showToast(baseBean.getDesc());
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores_list);
        ButterKnife.bind(this);
        initView();
        // initView has already registered this activity as the refresh listener before the first
        // refresh starts.
        reList.startRefresh();
        AnalyticsUtils.setPageVariables(activity, "线下门店");
    }

    private void initView() {
        tvTitle.setText("线下门店");
        reList.setMyRefreshLayoutListener(this);
        adapter = new StoresListAdapter(this, stores);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        AnalyticsUtils.trackEvent(AnalyticsUtils.storeViewEvent);
        findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    /**
     * 展示门店信息
     */
    private void showStores(Stores stores1) {
        // A null reply is ignored. A failed one shows its desc as a toast and leaves the list
        // untouched.
        if (stores1 != null) {
            if (stores1.isSussess()) {
                List<Stores.StoresBean> list = stores1.getData();
                stores.addAll(list);
                adapter.notifyDataSetChanged();
                // The page length compared with HttpMethod.PAGE_SIZE decides the flag passed to
                // setLoadingMoreText; an empty page also counts as short.
                if (list.size() < HttpMethod.PAGE_SIZE) {
                    reList.setLoadingMoreText(true);
                } else {
                    reList.setLoadingMoreText(false);
                }

                // The empty-state text depends on the whole accumulated list, not just this page.
                if (stores.size() > 0) {
                    tvNo.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvNo, View.GONE);
                } else {
                    tvNo.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvNo, View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(stores1.getDesc());
            }
        }
    }

    @Override
    public void onRefresh(View view) {
        pageNo = 1;
        // pageNo is reset before the request, so a later load-more continues from page 2.
        HttpMethod.getStoreList(null, pageNo, 10030, handler);
    }

    @Override
    public void onLoadMore(View view) {
        // Asks for the next page; pageNo advances only when that page arrives.
        HttpMethod.getStoreList(null, pageNo + 1, 10031, handler);
    }

    /**
     * 预约门店
     */
    public void reserveStore(String storeId) {
        this.storeId = storeId;
        // When logged out, the handler is registered with the application for login, and a 9999
        // message on it calls this method again with the saved storeId.
        if (MyApplicatiion.isLogin()) {
            DialogUtils.showLoading(activity, "预约中");
            HttpMethod.reserveStore(storeId, "1", handler);
        } else {
            MyApplicatiion.setLoginHandler(handler);
            gotoActivity(LoginActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHandler(handler);
    }
}
