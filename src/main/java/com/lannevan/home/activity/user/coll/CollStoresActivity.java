/*
 * Shows the user's collected stores as a paged list with pull-to-refresh and load-more. Refresh
 * and load-more each send a page request tagged with a reply code to the shared handler, whose
 * callback stops the spinners, keeps pageNum in step and appends rows through showStores.
 * cancelStore and a returning detail screen remove rows from the same stores list, and tvNo is
 * shown or hidden to match that list's size.
 */
package com.lannevan.home.activity.user.coll;

import android.content.Intent;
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
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.adapter.user.CollStoresAdapter;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.Stores;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.http.HttpMethod;
import com.ixlevan.utils.library.view.MyRefreshLayout;
import com.ixlevan.utils.library.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CollStoresActivity extends BaseActivity implements RefreshListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.re_list)
    MyRefreshLayout reList;
    @BindView(R.id.tv_no)
    TextView tvNo;

    /**
     * Last page loaded successfully; load-more asks for pageNum + 1, and pageNum only advances on
     * success, so a failed load retries the same page.
     */
    private int pageNum = 1;
    private List<Stores.StoresBean> stores = new ArrayList<>();
    private CollStoresAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coll_decorate);
        ButterKnife.bind(this);
        initView();
        // initView must run first so the layout already has this activity as its listener and the
        // adapter exists before any reply arrives.
        reList.startRefresh();
    }

    private void initView() {
        tvTitle.setText("线下门店");
        reList.setMyRefreshLayoutListener(this);
        listView.setDivider(null);
        adapter = new CollStoresAdapter(this, stores);
        listView.setAdapter(adapter);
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
     * Appends a successful page's rows, tells the refresh layout whether the page was short and
     * toggles tvNo; a failed reply only toasts its desc, and a null reply does nothing.
     */
    private void showStores(Stores stores) {
        if (stores != null) {
            if (stores.isSussess()) {
                List<Stores.StoresBean> data = stores.getData();
                this.stores.addAll(data);
                adapter.notifyDataSetChanged();
                // For example, if pageSize is 10, a page of 7 rows passes true and a full page of
                // 10 passes false.
                if (data.size() < HttpMethod.pageSize) {
                    reList.setLoadingMoreText(true);
                } else {
                    reList.setLoadingMoreText(false);
                }
                if (this.stores.size() > 0) {
                    tvNo.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvNo, View.GONE);
                } else {
                    tvNo.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvNo, View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(stores.getDesc());
            }
        }
    }

    @Override
    public void onRefresh(View view) {
        // Resets paging to page 1; old rows are dropped only once the reply succeeds, in case
        // 10030.
        pageNum = 1;
        HttpMethod.getCollStores(pageNum, 10030, handler);
    }

    @Override
    public void onLoadMore(View view) {
        HttpMethod.getCollStores(pageNum + 1, 10031, handler);
    }

    /**
     * Remembered so the cancel reply knows which row to drop; a second cancel before the first
     * reply overwrites it.
     */
    private Stores.StoresBean selectedStore;

    public void cancelStore(Stores.StoresBean storesBean){
        this.selectedStore = storesBean;
        DialogUtils.showLoading(this, "取消中");
        HttpMethod.cancelCollStore(selectedStore.getId(), handler);
    }

    /**
     * Handles the reply codes used above; it hides the loading dialog first for every code,
     * including refresh and load-more replies that never showed it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            DialogUtils.hideLoading();
            switch (msg.what) {
                // refresh result
                case 10030:
                    reList.finishRefresh();
                    Stores refreshed = (Stores) msg.obj;
                    // Only a successful refresh clears old rows, so a failed one keeps the list
                    // and lets showStores toast the error.
                    if (refreshed != null && refreshed.isSussess()) {
                        stores.clear();
                    }
                    showStores(refreshed);
                    break;
                // request failed
                case 10004:
                    reList.finishRefresh();
                    // Both spinners are stopped because this code does not say which request
                    // failed.
                    reList.finishLoadMore();
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
                // cancel collection result
                case 10032:
                    BaseBean baseBean2 = (BaseBean) msg.obj;
                    if (baseBean2 != null) {
                        if (baseBean2.isSussess()) {
                            // Removes the remembered object and rebuilds the adapter over the
                            // shorter list; tvNo is only ever shown here, since a removal cannot
                            // make the list non-empty.
                            stores.remove(selectedStore);
                            adapter = new CollStoresAdapter(CollStoresActivity.this, stores);
                            listView.setAdapter(adapter);
                            if (stores.size() == 0) {
                                tvNo.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tvNo, View.VISIBLE);
                            }
                        }
                        ToastUtils.showToast(baseBean2.getDesc());
                    }
                    break;
                // load-more result
                case 10031:
                    reList.finishLoadMore();
                    // pageNum advances only when the page arrived, e.g. from 1 to 2 after the
                    // first successful load-more.
                    if (msg.obj != null && ((Stores) msg.obj).isSussess()) {
                        pageNum++;
                    }
                    showStores((Stores) msg.obj);
                    break;
            }
            // Returning false lets the Handler also call its own handleMessage, which is the empty
            // default here.
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a detail screen reports isColl false, the first row whose shopid equals the
        // returned id is removed; missing extras default to id 0 and isColl true, which leaves the
        // list alone.
        if (resultCode == DetailsWebViewActivity.RESULT_CHANGED) {
            if (data != null) {
                int intExtra = data.getIntExtra("id", 0);
                boolean isColl = data.getBooleanExtra("isColl", true);
                if (!isColl) {
                    for (int i = 0; i < stores.size(); i++) {
                        if (stores.get(i).getShopid() == intExtra) {
                            stores.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (stores.size() > 0) {
                        tvNo.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tvNo, View.GONE);
                    } else {
                        tvNo.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tvNo, View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHandler(handler);
    }
}
