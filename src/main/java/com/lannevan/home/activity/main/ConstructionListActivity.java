/*
 * Shows a paged two-column grid of construction sites with a right-side filter drawer and a
 * booking action. Refresh and load-more send getConstructionList requests tagged 10040 and 10041.
 * The replies come back through handler, which passes them to handleConstructionResult to append
 * into constructionList, the list the adapter draws. The list is emptied only when a refresh reply
 * arrives, so the old rows stay visible until then. Booking goes through loadByCategory, which
 * stores the category so that the 9999 message can repeat it.
 */
package com.lannevan.home.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannevan.home.R;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.adapter.main.ConstructionAdapter;
import com.lannevan.home.application.MyApplicatiion;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.Construction;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.NetworkApi;
import com.ixlevan.utils.library.view.MyRefreshLayout;
import com.ixlevan.utils.library.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ConstructionListActivity extends BaseActivity implements RefreshListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.re_list)
    public MyRefreshLayout reList;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.tv_no)
    TextView tvNo;

    /**
     * Location filters sent with each list request; they are public, so they can be set from
     * outside this class.
     */
    public String province;
    public String city;
    /**
     * Last page received; reset to 1 on refresh and raised only when a load-more succeeds.
     */
    private int pageIndex = 1;
    /**
     * Category from the last loadByCategory call, kept so the 9999 message can repeat the request.
     */
    private String categoryId;

    private ConstructionAdapter constructionAdapter;
    private List<Construction.ConsBean> constructionList = new ArrayList<>();
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every reply hides the loading dialog, including the one loadByCategory shows.
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 10040:
                    reList.refreshComplete();
                    // Clearing here rather than in onRefresh keeps the old rows on screen until
                    // new data arrives; a null or failed reply still leaves the list empty.
                    constructionList.clear();
                    constructionAdapter.notifyDataSetChanged();
                    handleConstructionResult((Construction) msg.obj);
                    break;
                case 10041:
                    reList.loadMoreComplete();
                    // Only a successful page advances pageIndex, so a failed load-more asks for
                    // the same page again.
                    if (msg.obj != null && ((Construction) msg.obj).isSussess()) pageIndex++;
                    handleConstructionResult((Construction) msg.obj);
                    break;
                case 9999://预约
                    // 9999 repeats the booking with the stored categoryId.
                    loadByCategory(categoryId);
                    break;
                case 10066:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (baseBean != null) ToastUtils.showToast(baseBean.getDesc());
                    break;
                case 10004:
                    reList.refreshComplete();
                    reList.loadMoreComplete();
                    // 10004 ends both spinners because it may follow either request, and it shows
                    // the error text, or a fixed fallback when obj is null.
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction);
        ButterKnife.bind(this);
        initViews();
        reList.startRefresh();

        AnalyticsUtils.trackEvent(AnalyticsUtils.buildingViewEvent);
        AnalyticsUtils.setPageVariables(this, "实景工地");
    }

    private void initViews() {
        reList.setMyRefreshLayoutListener(this);
        // Two vertical columns of items with their own heights; GAP_HANDLING_NONE turns off the
        // manager's automatic gap fixing.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.setLayoutManager(layoutManager);
        constructionAdapter = new ConstructionAdapter(this, constructionList);
        listView.setAdapter(constructionAdapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Needed because gap handling is off; clearing the cached span lookup lets the
                // next layout place items afresh.
                layoutManager.invalidateSpanAssignments();//滚动状态变化时重新分配列
            }
        });

        // A scrim color of 0 is fully transparent, so the content is not dimmed while the drawer
        // is open.
        drawerLayout.setScrimColor(0);//设置遮罩颜色
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Back finishes the activity; screening opens the right-side filter drawer and logs the screen
     * to analytics.
     */
    @OnClick({R.id.lin_back, R.id.tv_screening})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_screening:
                drawerLayout.openDrawer(Gravity.RIGHT);
                AnalyticsUtils.trackEvent(AnalyticsUtils.searchEvent);
                AnalyticsUtils.setPageVariables(activity, "筛选");
                break;
        }
    }

    //处理实景工地列表请求
    private void handleConstructionResult(Construction bean) {
        // A null reply is ignored; a failed one shows its description and leaves the list as it
        // is.
        if (bean != null) {
            if (bean.isSussess()) {
                List<Construction.ConsBean> data = bean.getData();
                constructionList.addAll(data);
                constructionAdapter.notifyDataSetChanged();

                // A page shorter than NetworkApi.pageSize is taken as the last one; e.g. if
                // pageSize were 10, a 4-row reply passes true.
                if (data.size() < NetworkApi.pageSize) {
                    reList.setLoadingMoreText(true);
                } else {
                    reList.setLoadingMoreText(false);
                }

                //是否显示提示
                if (constructionList.size() > 0) {
                    // tvNo is the empty notice, shown only when the whole list is empty.
                    tvNo.setVisibility(View.GONE);
                } else {
                    tvNo.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(bean.getDesc());
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(View view) {
        pageIndex = 1;
        // Closing the drawer means that applying a filter and refreshing also dismisses it.
        drawerLayout.closeDrawer(Gravity.RIGHT);
        NetworkApi.getConstructionList(city, province, null, pageIndex,
                10040, handler);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(View view) {
        // Asks for the next page; pageIndex is raised in the handler only when that page arrives.
        NetworkApi.getConstructionList(city, province, null,
                pageIndex + 1, 10041, handler);
    }

    //预约，未登录时先去登录
    public void loadByCategory(String id) {
        // Stores the id first so a later 9999 message can repeat this call. When logged in, it
        // shows a loading dialog and sends a type "3" request; otherwise it gives the handler to
        // MyApplicatiion and opens LoginActivity.
        this.categoryId = id;
        if (MyApplicatiion.isLoggedIn()) {
            DialogUtils.showLoading(activity, "预约中");
            NetworkApi.requestByType(categoryId, "3", handler);
        } else {
            MyApplicatiion.setHandler(handler);
            setClass(LoginActivity.class);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHandler(handler);
    }

}
