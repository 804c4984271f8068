/*
 * Shows a paged, sortable list of whole-house cases with a right-side filter drawer. A
 * pull-to-refresh or load-more from reList calls onRefresh or onLoadMore, which send a
 * NetworkApi.getCaseList request tagged 10047 or 10048 along with handler. The reply comes back as
 * a Message, and handleCaseResult appends it to caseList, the same list the adapter draws. The
 * sort tabs rebuild sortType and sortParams and then start a new refresh, so the sort state is set
 * before the request goes out. EventBus collect events change counts in place; onCreate registers
 * for them and onDestroy unregisters.
 */
package com.lannevan.home.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannevan.home.R;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.adapter.main.CaseListAdapter;
import com.lannevan.home.application.MyApplicatiion;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.event.MessageEvent;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.Case;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.NetworkApi;
import com.ixlevan.utils.library.view.MyRefreshLayout;
import com.ixlevan.utils.library.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CaseListActivity extends BaseActivity implements RefreshListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.img_new)
    ImageView imgNew;
    @BindView(R.id.re_list)
    public MyRefreshLayout reList;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_no)
    TextView tvNo;

    /**
     * Location filters passed as they are into every getCaseList call; they are public, so they
     * can be set from outside this class before a refresh.
     */
    public String province;
    public String city;
    public String area;

    /**
     * Number of the last page that arrived; starts at 1 and goes back to 1 on each refresh.
     */
    private int pageIndex = 1;
    private int newSortOrder = 2;//1,正序 2,倒序
    private int hotSortOrder = 2;
    private String sortType = "1,2";
    /**
     * Holds one order for each field in sortType, in the same sequence; selectTab rebuilds both
     * together.
     */
    private String sortParams = "2,2";//排序顺序
    private int tabIndex = 0;//当前tab

    private CaseListAdapter caseAdapter;
    /**
     * The adapter is built over this same list object, so each change here must be followed by
     * notifyDataSetChanged before it shows.
     */
    private List<Case.CaseBean> caseList = new ArrayList<>();
    /**
     * Receives every network reply and dispatches on msg.what; any message hides the loading
     * dialog first.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            DialogUtils.hideLoading();
            switch (msg.what) {
                case 10047:
                    // A refresh reply ends the pull spinner; the list was already emptied in
                    // onRefresh, so this reply's rows become the whole list.
                    reList.refreshComplete();
                    handleCaseResult((Case) msg.obj);
                    break;
                case 10048:
                    reList.loadMoreComplete();
                    Case moreBean = (Case) msg.obj;
                    // Only a successful page advances pageIndex, so a failed load-more asks for
                    // the same page again; e.g. with pageIndex 3, a failed request for page 4
                    // leaves the next request also asking for 4.
                    if (moreBean != null && moreBean.isSussess()) pageIndex++;
                    handleCaseResult(moreBean);
                    break;
                case 9999:
                    // 9999 re-runs loadData, the same call that hands this handler to
                    // MyApplicatiion when the user is not logged in.
                    loadData();
                    break;
                case 10066:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    // Shows the server's description from a 10066 reply; a null body shows
                    // nothing.
                    if (baseBean != null) ToastUtils.showToast(baseBean.getDesc());
                    break;
                case 10004:
                    // 10004 ends both spinners because it may answer either a refresh or a
                    // load-more, and it shows the error text, or a fixed fallback when obj is
                    // null.
                    reList.refreshComplete();
                    reList.loadMoreComplete();
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case);
        ButterKnife.bind(this);
        // Registered before the first load so collect events are received from the start;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        initViews();
        // Starts the first page load through reList; initViews has to run first so the listener
        // and adapter exist.
        reList.startRefresh();

        AnalyticsUtils.trackEvent(AnalyticsUtils.caseViewEvent);
        AnalyticsUtils.setPageVariables(this, "整屋案例");
    }

    private void initViews() {
        reList.setMyRefreshLayoutListener(this);
        caseAdapter = new CaseListAdapter(this, caseList);
        listView.setAdapter(caseAdapter);

        // A scrim color of 0 is fully transparent, so the content behind the open drawer is not
        // dimmed.
        drawerLayout.setScrimColor(0);//设置遮罩颜色
        // Unlocked mode lets the drawer also be opened and closed by swiping.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Back finishes the activity. "New" flips its sort order only when that tab is already
     * selected, so the first tap from the hot tab just switches tabs. Hot switches tabs, and
     * screening opens the right-side drawer and logs analytics.
     */
    @OnClick({R.id.lin_back, R.id.rel_new, R.id.tv_hot, R.id.tv_screening})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.rel_new://最新
                if (tabIndex == 0) {
                    // Toggles between 1 and 2; e.g. a current 2 becomes 1 and the arrow icon turns
                    // to point up.
                    if (newSortOrder == 1) {
                        newSortOrder = 2;
                        imgNew.setImageResource(R.mipmap.click_bottom);
                    } else {
                        newSortOrder = 1;
                        imgNew.setImageResource(R.mipmap.click_top);
                    }
                }
                selectTab(0);
                break;
            case R.id.tv_hot://最热
                selectTab(1);
                break;
            case R.id.tv_screening://筛选
                drawerLayout.openDrawer(Gravity.RIGHT);
                AnalyticsUtils.trackEvent(AnalyticsUtils.searchEvent);
                AnalyticsUtils.setPageVariables(activity, "筛选");
                break;
        }
    }

    //处理整屋案例列表请求
    private void handleCaseResult(Case bean) {
        // A null reply is ignored; a failed one shows its description and leaves the list alone.
        if (bean != null) {
            if (bean.isSussess()) {
                List<Case.CaseBean> data = bean.getData();
                // Rows are appended, so the same path serves both a refresh, where the list is
                // already empty, and a load-more.
                caseList.addAll(data);
                caseAdapter.notifyDataSetChanged();

                // A page shorter than NetworkApi.pageSize is taken as the last one; e.g. if
                // pageSize were 10, a 7-row reply passes true to setLoadingMoreText.
                if (data.size() < NetworkApi.pageSize) {
                    reList.setLoadingMoreText(true);
                } else {
                    reList.setLoadingMoreText(false);
                }

                //是否显示提示
                if (caseList.size() > 0) {
                    // tvNo is the empty-list notice, shown only when no rows are held at all.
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
        // The list is cleared before the reply arrives, and the adapter is notified at once.
        pageIndex = 1;
        caseList.clear();
        caseAdapter.notifyDataSetChanged();
        // Closing the drawer here means that applying filters and refreshing also dismisses it.
        drawerLayout.closeDrawer(Gravity.RIGHT);
        NetworkApi.getCaseList(province, city, area, null, sortType, sortParams,
                pageIndex, 10047, handler);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(View view) {
        // Asks for the next page; pageIndex is raised in the handler only when that page arrives.
        NetworkApi.getCaseList(province, city, area, null, sortType, sortParams,
                pageIndex + 1, 10048, handler);
    }

    //分类tab切换
    private void selectTab(int index) {
        // Sets the active tab, recolors the two labels, rebuilds the sort strings with the active
        // field first, then refreshes.
        tabIndex = index;
        List<TextView> textViews = new ArrayList<>();
        textViews.add(tvNew);
        textViews.add(tvHot);
        // Label i is highlighted when it equals index; the order tvNew, tvHot matches tabs 0 and
        // 1.
        for (int i = 0; i < textViews.size(); i++) {
            TextView tv = textViews.get(i);
            if (index == i) {
                tv.setTextColor(getResources().getColor(R.color.color_007AFF));
            } else {
                tv.setTextColor(getResources().getColor(android.R.color.black));
            }
        }

        // E.g. tab 0 with newSortOrder 1 gives sortType "1,2" and sortParams "1,2"; tab 1 with the
        // same state gives "2,1" and "2,1", since hotSortOrder stays 2 in this class.
        if (index == 0) {
            sortType = "1,2";
            sortParams = newSortOrder + "," + hotSortOrder;
        } else {
            sortType = "2,1";
            sortParams = hotSortOrder + "," + newSortOrder;
        }
        // Refreshes so the list is reloaded with the new sort strings.
        reList.startRefresh();
    }

    //已登录则发起请求，否则先去登录
    public void loadData() {
        // When logged in, sends a type "7" request through the handler; otherwise it registers the
        // handler with MyApplicatiion and opens LoginActivity.
        if (MyApplicatiion.isLoggedIn()) {
            NetworkApi.requestByType(null, "7", handler);
        } else {
            MyApplicatiion.setHandler(handler);
            setClass(LoginActivity.class);
        }
    }

    //收藏事件
    @Subscribe
    public void onCollectEvent(MessageEvent event) {
        // position holds a case id from the event, not a list index; only the first row with that
        // id is updated.
        int position;
        switch (event.getCode()) {
            // 123 lowers the row's collect count by one and 122 raises it; an id not in the list
            // changes nothing.
            case 123://取消收藏
                position = (int) event.getData();
                for (int i = 0, len = caseList.size(); len > i; i++) {
                    if (caseList.get(i).getId() == position) {
                        caseList.get(i).setCollectcount(caseList.get(i).getCollectcount() - 1);
                        caseAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;

            case 122://收藏
                position = (int) event.getData();
                for (int i = 0, len = caseList.size(); len > i; i++) {
                    if (caseList.get(i).getId() == position) {
                        caseList.get(i).setCollectcount(caseList.get(i).getCollectcount() + 1);
                        caseAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        removeHandler(handler);
    }


}
