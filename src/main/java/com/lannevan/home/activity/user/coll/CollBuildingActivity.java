/*
 * Shows the user's collected buildings as a paged, pull-to-refresh list, and removes entries on
 * cancel or on return from a details screen. onRefresh and onLoadMore send requests through
 * HttpMethod with the handler and a reply code. handleMessage applies each reply to the buildings
 * list, which the adapter also reads, so every change to it is followed by a notify or a new
 * adapter. pageNo is the last page loaded and advances only when a load-more reply succeeds.
 * cancelCollect records the chosen item before its request so the reply can remove it.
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
import com.lannevan.home.adapter.user.CollBuildingAdapter;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.CollBuilding;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.HttpMethod;
import com.ixlevan.utils.library.view.MyRefreshLayout;
import com.ixlevan.utils.library.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏-热装楼盘
 */
public class CollBuildingActivity extends BaseActivity implements RefreshListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.re_list)
    MyRefreshLayout reList;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_no)
    TextView tvNo;

    /**
     * Last page loaded successfully; the next load-more asks for pageNo + 1.
     */
    private int pageNo = 1;
    private CollBuildingAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is changed in place rather than replaced.
     */
    private List<CollBuilding.BuildingBean> buildings = new ArrayList<>();
    /**
     * Set by cancelCollect and read when the cancel reply arrives; a second cancel before that
     * reply overwrites it.
     */
    private CollBuilding.BuildingBean selectedBuilding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coll_decorate);
        // Must run before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
        // Called after initViews has registered this activity as the refresh listener.
        reList.startRefresh();
    }

    private void initViews() {
        tvTitle.setText("热装楼盘");
        reList.setMyRefreshLayoutListener(this);
        listView.setDivider(null);
        adapter = new CollBuildingAdapter(this, buildings);
        listView.setAdapter(adapter);
        findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
    }

    /**
     * Being a field initializer, the handler exists before onCreate runs, so any request can use
     * it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every reply hides the loading dialog, including replies that were not preceded by
            // cancelCollect's dialog.
            DialogUtils.hideLoading();
            switch (msg.what) {
                // Error reply: it may answer either a refresh or a load-more, so both indicators
                // are stopped, and msg.obj or a fallback text is shown.
                case 10004:
                    reList.refreshComplete();
                    reList.loadMoreComplete();
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
                // Refresh reply: the list is cleared before the result is appended, so a refresh
                // replaces the list rather than extending it; a null or failed reply leaves it
                // empty.
                case 10022:
                    reList.refreshComplete();
                    buildings.clear();
                    adapter.notifyDataSetChanged();
                    CollBuilding cb = (CollBuilding) msg.obj;
                    handleBuildingResult(cb);
                    break;
                case 10023:
                    // Load-more reply: with pageNo at 1, onLoadMore asked for page 2; success
                    // moves pageNo to 2, while a failure keeps it at 1 so the next attempt asks
                    // for page 2 again.
                    reList.loadMoreComplete();
                    CollBuilding cb1 = (CollBuilding) msg.obj;
                    if (cb1 != null && cb1.isSussess()) {
                        pageNo++;
                    }
                    handleBuildingResult(cb1);
                    break;
                case 10032:
                    // On success the item recorded by cancelCollect is removed and a new adapter
                    // is set over the same list; the empty notice is only shown, never hidden,
                    // here. The reply's desc is shown either way.
                    BaseBean bb = (BaseBean) msg.obj;
                    if (bb != null) {
                        if (bb.isSussess()) {
                            buildings.remove(selectedBuilding);
                            adapter = new CollBuildingAdapter(CollBuildingActivity.this, buildings);
                            listView.setAdapter(adapter);
                            if (buildings.size() == 0) {
                                tvNo.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tvNo, View.VISIBLE);
                            }
                        }
                        ToastUtils.showToast(bb.getDesc());
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Appends a reply's items and updates the end-of-list flag and the empty notice; a null reply
     * is ignored and a failed one only shows its desc.
     */
    private void handleBuildingResult(CollBuilding cb) {
        if (cb != null) {
            if (cb.isSussess()) {
                List<CollBuilding.BuildingBean> list = cb.getData();
                buildings.addAll(list);
                adapter.notifyDataSetChanged();
                // A short page marks the end: with a page size of N, fewer than N items passes
                // true to setLoadingMoreText, and N or more passes false.
                if (list.size() < HttpMethod.pageSize) {
                    reList.setLoadingMoreText(true);
                } else {
                    reList.setLoadingMoreText(false);
                }
                if (buildings.size() > 0) {
                    tvNo.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvNo, View.GONE);
                } else {
                    tvNo.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvNo, View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(cb.getDesc());
            }
        }
    }

    @Override
    public void onRefresh(View view) {
        // Resets paging so the first load-more after a refresh asks for page 2.
        pageNo = 1;
        HttpMethod.getCollBuilding(pageNo, 10022, handler);
    }

    @Override
    public void onLoadMore(View view) {
        // pageNo is not changed here; the reply handler advances it only on success.
        HttpMethod.getCollBuilding(pageNo + 1, 10023, handler);
    }

    public void cancelCollect(CollBuilding.BuildingBean building) {
        this.selectedBuilding = building;
        DialogUtils.showLoading(CollBuildingActivity.this, "取消中");
        HttpMethod.cancelColl(building.getId(), handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is ignored, so any result with RESULT_CHANGED and non-null data is checked;
        // a missing isColl extra defaults to true, so nothing is removed.
        if (resultCode == DetailsWebViewActivity.RESULT_CHANGED && data != null) {
            boolean isColl = data.getBooleanExtra("isColl", true);
            if (!isColl) {
                int id = data.getIntExtra("id", 0);
                // Removes only the first entry whose loupanid equals the id extra; the break also
                // keeps the loop from skipping the element that shifts into index i.
                for (int i = 0; i < buildings.size(); i++) {
                    if (buildings.get(i).getLoupanid() == id) {
                        buildings.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                if (buildings.size() > 0) {
                    tvNo.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvNo, View.GONE);
                } else {
                    tvNo.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvNo, View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is passed to BaseActivity's removeHandler after the activity is torn down.
        removeHandler(handler);
    }
}
