/*
 * Lists the user's collected whole-home cases in a two-column grid with pull-to-refresh and
 * paging, and removes entries on cancel or when a details screen reports a change. Requests go out
 * through HttpMethod with the handler and a reply code for each request type. handleMessage
 * applies each reply to the cases list that the adapter reads, and notifies the adapter after each
 * change. pageNo tracks the last page loaded, and only a successful load-more reply advances it.
 * cancelCollect stores the chosen case so the cancel reply can remove that exact object.
 */
package com.lannevan.home.activity.user.coll;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.adapter.user.CollCaseAdapter;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.CollCase;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.HttpMethod;
import com.ixlevan.utils.library.view.MyRefreshLayout;
import com.ixlevan.utils.library.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏-整屋案例
 */
public class CollCaseActivity extends BaseActivity implements RefreshListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.re_list)
    MyRefreshLayout reList;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.tv_no)
    TextView tvNo;

    /**
     * Last page loaded; a refresh resets it to 1.
     */
    private int pageNo = 1;
    private CollCaseAdapter adapter;
    /**
     * The same list object the adapter holds; it is only changed in place.
     */
    private List<CollCase.CaseBean> cases = new ArrayList<>();
    /**
     * Last case passed to cancelCollect; it is removed from cases when a successful cancel reply
     * arrives.
     */
    private CollCase.CaseBean selectedCase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coll_photo);
        ButterKnife.bind(this);
        initViews();
        // Runs once initViews has set the refresh listener.
        reList.startRefresh();
        // The back button closes the screen; VdsAgent.onClick reports the click before finish
        // runs.
        findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
    }

    private void initViews() {
        tvTitle.setText("整屋案例");
        reList.setMyRefreshLayoutListener(this);
        // Two columns per row.
        listView.setLayoutManager(new GridLayoutManager(this,2));
        adapter = new CollCaseAdapter(this, cases);
        listView.setAdapter(adapter);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Hides the loading dialog on every reply; only cancelCollect shows one.
            DialogUtils.hideLoading();
            switch (msg.what) {
                // An error reply may answer either a refresh or a load-more, so both indicators
                // are stopped.
                case 10004:
                    reList.refreshComplete();
                    reList.loadMoreComplete();
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
                // Refresh reply: old items are cleared first, so the result replaces the list.
                case 10020:
                    reList.refreshComplete();
                    cases.clear();
                    adapter.notifyDataSetChanged();
                    CollCase cc = (CollCase) msg.obj;
                    handleCaseResult(cc);
                    break;
                // Load-more reply: pageNo advances only when the reply is non-null and isSussess.
                // For example, 2 becomes 3 after page 3 arrives, while a failure leaves it at 2 so
                // page 3 is requested again.
                case 10021:
                    reList.loadMoreComplete();
                    CollCase cc1 = (CollCase) msg.obj;
                    if (cc1 != null && cc1.isSussess()) {
                        pageNo++;
                    }
                    handleCaseResult(cc1);
                    break;
                case 10032:
                    // Removal uses equals on the stored object, and the empty notice is shown when
                    // the last case goes; desc is shown whether or not the cancel succeeded.
                    BaseBean bb = (BaseBean) msg.obj;
                    if (bb != null) {
                        if (bb.isSussess()) {
                            cases.remove(selectedCase);
                            adapter.notifyDataSetChanged();
                            if (cases.size() == 0) {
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
     * Appends a successful result and decides whether more pages exist; a null reply changes
     * nothing.
     */
    private void handleCaseResult(CollCase cc) {
        if (cc != null) {
            if (cc.isSussess()) {
                List<CollCase.CaseBean> list = cc.getData();
                cases.addAll(list);
                adapter.notifyDataSetChanged();
                // Fewer items than HttpMethod.pageSize means this was the last page, so true is
                // passed; a full page passes false.
                if (list.size() < HttpMethod.pageSize) {
                    reList.setLoadingMoreText(true);
                } else {
                    reList.setLoadingMoreText(false);
                }
                // The empty notice follows the total list size, not the page size, so an empty
                // later page keeps it hidden.
                if (cases.size() > 0) {
                    tvNo.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvNo, View.GONE);
                } else {
                    tvNo.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvNo, View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(cc.getDesc());
            }
        }
    }

    @Override
    public void onRefresh(View view) {
        pageNo = 1;
        HttpMethod.getCollCase(pageNo, 10020, handler);
    }

    @Override
    public void onLoadMore(View view) {
        // Requests the next page without touching pageNo, which the reply handler advances.
        HttpMethod.getCollCase(pageNo + 1, 10021, handler);
    }

    /**
     * caseBean must be non-null; its getId value is sent, while the details-result path matches on
     * getCaseid instead.
     */
    public void cancelCollect(CollCase.CaseBean caseBean) {
        this.selectedCase = caseBean;
        DialogUtils.showLoading(CollCaseActivity.this, "取消中");
        HttpMethod.cancelColl(caseBean.getId(), handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == DetailsWebViewActivity.RESULT_CHANGED && data != null) {
            // id defaults to 0 and isColl to true when the extras are absent, so only an explicit
            // false removes anything.
            int id = data.getIntExtra("id", 0);
            boolean isColl = data.getBooleanExtra("isColl", true);
            if (!isColl) {
                // Stops at the first matching caseid, which also avoids skipping the element that
                // shifts into index i.
                for (int i = 0; i < cases.size(); i++) {
                    if (cases.get(i).getCaseid() == id) {
                        cases.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                if (cases.size() > 0) {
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
        removeHandler(handler);
    }
}
