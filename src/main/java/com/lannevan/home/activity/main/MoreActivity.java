/*
 * Shows the full activity list in a ListView, with a swipeable banner added as its header once
 * banner data arrives. onCreate builds the list and then sends a banner request and a list
 * request. Their replies land on one Handler: 10019 replies feed showBanner, 10050 replies replace
 * the list rows, and 10004 shows an error toast. The same Handler also runs autoScrollRunnable,
 * which advances the banner. The banner's scroll listener cancels that runnable while moving and
 * re-posts it 3 seconds after each scroll ends.
 */
package com.lannevan.home.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.lannevan.home.R;
import com.lannevan.home.adapter.main.ActivityBannerAdapter;
import com.lannevan.home.adapter.main.BannerIndicatorAdapter;
import com.lannevan.home.adapter.main.MoreActivityAdapter;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.Activitys;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部活动列表
 */
public class MoreActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Owned by this activity and handed to MoreActivityAdapter; it is refilled in place and never
     * reassigned, so the adapter always reads the current rows.
     */
    private List<Activitys.ActivityBean> activities = new ArrayList<>();

    private View headerView; //活动banner的view
    private DiscreteScrollView bannerView;
    private RecyclerView indicatorView;
    private MoreActivityAdapter activityAdapter;
    private BannerIndicatorAdapter indicatorAdapter; //banner指示adapter

    /**
     * Created on the main thread, so its callback runs there and can touch views directly;
     * returning false lets Handler.handleMessage run afterwards, which does nothing by default.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10019:
                    Activitys activitys = (Activitys) msg.obj;
                    // A null reply is ignored without telling the user.
                    if (null != activitys) {
                        if (activitys.isSussess()) {
                            showBanner(activitys.getData());
                        } else {
                            ToastUtils.showToast(activitys.getDesc());
                        }
                    }
                    break;

                case 10050:
                    Activitys activitysAll = (Activitys) msg.obj;
                    if (null != activitysAll) {
                        if (activitysAll.isSussess()) {
                            // Clearing and refilling the adapter's own list, rather than assigning
                            // a new one, is what lets notifyDataSetChanged show the new rows.
                            activities.clear();
                            activities.addAll(activitysAll.getData());
                            activityAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(activitysAll.getDesc());
                        }
                    }
                    break;

                case 10004://异常错误
                    // Uses the reply's text when there is one, otherwise a fixed fallback message.
                    ToastUtils.showToast(null == msg.obj ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        // initViews has to run before the requests, because the list reply calls
        // activityAdapter.notifyDataSetChanged.
        initViews();

        HttpMethod.getActivityBanner(handler);

        loadActivities();

        AnalyticsUtils.setPageVariables(this, "更多活动列表");
    }

    /**
     * 初始化
     */
    private void initViews() {
        tvTitle.setText("全部活动");
        listView.setDivider(null);

        activityAdapter = new MoreActivityAdapter(this, activities);
        listView.setAdapter(activityAdapter);
    }


    /**
     * 展示banner
     */
    private void showBanner(final List<Activitys.ActivityBean> list) {
        // An empty banner list adds no header, so the ListView starts directly with activity rows.
        if (list.size() == 0)
            return;

        // Inflated without a parent because the ListView takes it over as a header view.
        headerView = LayoutInflater.from(this).inflate(R.layout.headview_activity, null);
        bannerView = headerView.findViewById(R.id.banner);
        indicatorView = headerView.findViewById(R.id.list_indicator);

        listView.addHeaderView(headerView);
        bannerView.setOrientation(DSVOrientation.HORIZONTAL);

        ActivityBannerAdapter adapter = new ActivityBannerAdapter(this, list);
        bannerView.setAdapter(adapter);
        // A single banner item gets no indicator, no snapping and no auto-scroll.
        if (list.size() <= 1) {
            indicatorView.setVisibility(View.GONE);
        } else {
            bannerView.setHasFixedSize(true);

            PagerSnapHelper snapHelper = new PagerSnapHelper();
            // PagerSnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so
            // any existing one is cleared first.
            bannerView.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(bannerView);

            // Starts far from position 0 so the user can also swipe backwards; with 4 items it
            // starts at 40, and 40 % 4 = 0 keeps the indicator on the first dot.
            bannerView.scrollToPosition(list.size() * 10);
            indicatorAdapter = new BannerIndicatorAdapter(this, list.size(), 2);
            // One span per banner item puts all indicator dots in a single row.
            indicatorView.setLayoutManager(new GridLayoutManager(this, list.size()));
            indicatorView.setAdapter(indicatorAdapter);
            indicatorView.setVisibility(View.VISIBLE);

            bannerView.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>() {
                @Override
                public void onScrollStart(@NonNull RecyclerView.ViewHolder currentHolder, int currentIndex) { //滚动前
                    // Any scroll that starts, by finger or by auto-scroll, cancels the pending
                    // advance so the two never overlap.
                    handler.removeCallbacks(autoScrollRunnable);
                }

                @Override
                public void onScrollEnd(@NonNull RecyclerView.ViewHolder currentHolder, int newCurrentIndex) { //滚动后
                    // Each finished scroll schedules the next advance, so auto-scroll runs as a
                    // chain of single steps 3 seconds apart.
                    handler.postDelayed(autoScrollRunnable, 3000);
                }

                @Override
                public void onScroll(float offsetRate, int currentPosition, int newPosition,
                              @Nullable RecyclerView.ViewHolder currentHolder, @Nullable RecyclerView.ViewHolder newCurrent) {
                    // Moves in either direction update the indicator. With 4 items, moving from 41
                    // to 42 selects 42 % 4 = 2.
                    if (newPosition != currentPosition) {
                        newPosition = newPosition % list.size();
                        indicatorAdapter.setSelectedPosition(newPosition);
                    }
                    handler.removeCallbacks(autoScrollRunnable);
                }
            });

            // Starts the chain; later steps are posted from onScrollEnd.
            handler.postDelayed(autoScrollRunnable, 3000);
        }
    }

    /**
     * Reads the banner's current position and smooth-scrolls one item further. It is only posted
     * after showBanner has set bannerView and found at least two items.
     */
    Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int position = bannerView.getCurrentItem();
            position++;
            bannerView.smoothScrollToPosition(position); //自动滚动
        }
    };


    /**
     * 请求活动列表
     */
    private void loadActivities() {
        // The reply comes back on the handler, which clears the old rows first, so calling this
        // again replaces the list rather than appending to it.
        HttpMethod.getActivityList(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler carries both network replies and any pending autoScrollRunnable, and it is
        // passed to the base class's clearHandler as the screen is destroyed.
        clearHandler(handler);
    }

    @OnClick({R.id.lin_back})
    public void onViewClicked() {
        finish();
    }


}
