/*
 * Shows decoration guides: an auto-scrolling banner with dot indicators, a row of category tabs
 * over a ViewPager of DecorateFragment pages, and a stage picker popup. DecorateListPresenter does
 * the loading, and setupBanner and setupTabs are public entry points that take the loaded lists.
 * The banner shares one main-thread Handler and autoScrollTask: a scroll cancels the pending step,
 * and the end of a scroll schedules the next one 3 seconds later. Picking a stage reloads the
 * banners, and setupBanner removes its previous listener and pending step first, so repeated calls
 * do not stack.
 */
package com.lannevan.home.activity.main;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.lannevan.home.R;
import com.lannevan.home.adapter.main.BannerIndicatorAdapter;
import com.lannevan.home.adapter.main.DecorateBannerAdapter;
import com.lannevan.home.adapter.main.DialogDecorateAdapter;
import com.lannevan.home.fragment.DecorateFragment;
import com.lannevan.home.presenter.DecorateListPresenter;
import com.lannevan.home.util.AnalyticsUtils;
import com.lannevan.home.view.PagerSlidingTabStrip;
import com.lannevan.home.view.ValueListener;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.Common;
import com.ixlevan.utils.library.bean.DecorateBanner;
import com.ixlevan.utils.library.common.DialogUtils;

import java.util.List;

/**
 * 装修攻略
 */

public class DecorateListActivity extends BaseActivity {

    @BindView(R.id.banner)
    DiscreteScrollView banner;
    @BindView(R.id.list_indicator)
    RecyclerView listIndicator;
    @BindView(R.id.rel_head)
    RelativeLayout relHead;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.img_sj)
    ImageView imgSj;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Index of the tab last reported by the tab strip; reset to 0 in setupTabs.
     */
    public int selectedTab;
    /**
     * Must be set before the pager adapter is created, because MyPagerAdapter reads its titles and
     * count from this list.
     */
    public List<Common.CommonBean> commonList;//装修子列表
    /**
     * Index 0 is shown as the screen title rather than its own name, and it loads the same "999"
     * banners as onCreate.
     */
    private String[] typeNames = {"全部", "装修前", "装修中", "装修后"};
    /**
     * Position last picked in the stage popup; passed to the popup adapter on the next open.
     */
    private int selectedType;

    private DecorateListPresenter dataLoader;

    private BannerIndicatorAdapter indicatorAdapter;
    private DisplayMetrics displayMetrics;
    /**
     * Created on the main thread, so autoScrollTask runs there and can touch the banner.
     */
    private Handler handler = new Handler();
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Moves one item forward each run; e.g. from position 40 it goes to 41. The task does
            // not repost itself; onScrollEnd schedules the next step.
            banner.smoothScrollToPosition(banner.getCurrentItem() + 1);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate_list);
        ButterKnife.bind(this);
        initData();
        // Cancels any request the presenter holds before loading the initial banners with key
        // "999".
        dataLoader.cancelRequest();
        dataLoader.loadBanners("999");

        AnalyticsUtils.trackEvent(AnalyticsUtils.gonglueViewEvent);
        AnalyticsUtils.setStoryName(activity, "装修攻略");
    }

    private void initData() {
        dataLoader = new DecorateListPresenter(this);
        displayMetrics = getResources().getDisplayMetrics();
    }

    @OnClick({R.id.lin_back, R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back://返回
                finish();
                break;

            case R.id.tv_type://选择
                // The arrow points up while the popup is open; onDismiss sets it back.
                imgSj.setImageResource(R.mipmap.top_sj);
                showTypePopup();
                break;
        }
    }

    /**
     * The listener currently attached to banner, kept so setupBanner can remove it before adding a
     * new one.
     */
    private DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> bannerScrollListener;

    //设置轮播图
    public void setupBanner(final List<DecorateBanner.BannerBean> banners) {
        // Clears any pending step and the old listener first, so a reload does not leave two
        // timers or two listeners running.
        handler.removeCallbacks(autoScrollTask);
        if (bannerScrollListener != null) {
            banner.removeScrollStateChangeListener(bannerScrollListener);
            bannerScrollListener = null;
        }
        banner.setOrientation(com.yarolegovich.discretescrollview.DSVOrientation.HORIZONTAL);//横向滚动轮播
        DecorateBannerAdapter bannerAdapter = new DecorateBannerAdapter(this, banners);
        banner.setAdapter(bannerAdapter);

        // An empty or single-item list shows no dots, gets no scroll listener and never starts the
        // timer.
        if (banners.size() <= 1) {//单张图片不轮播不显示小圆点
            listIndicator.setVisibility(View.GONE);
        } else {
            banner.setHasFixedSize(true);
            PagerSnapHelper helper = new PagerSnapHelper();
            // PagerSnapHelper.attachToRecyclerView throws if the view already has an
            // OnFlingListener, so any existing one is cleared first.
            banner.setOnFlingListener(null);
            helper.attachToRecyclerView(banner);
            // E.g. with 4 banners the start is position 40, which maps to dot 40 % 4 = 0.
            banner.scrollToPosition(banners.size() * 10);//设置初始位置为中间以实现无限滚动

            indicatorAdapter = new BannerIndicatorAdapter(this, banners.size(), 1);
            // One grid column per banner keeps all the dots on a single row.
            listIndicator.setLayoutManager(new GridLayoutManager(this, banners.size()));
            listIndicator.setAdapter(indicatorAdapter);
            listIndicator.setVisibility(View.VISIBLE);

            //滚动监听(处理自动滚动和指示器滚动)
            bannerScrollListener = new DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>() {
                @Override
                public void onScrollStart(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
                    // Any scroll, by hand or by the timer, cancels the pending step.
                    handler.removeCallbacks(autoScrollTask);
                }

                @Override
                public void onScrollEnd(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
                    // Each completed scroll, including an automatic one, schedules the next step,
                    // which keeps the cycle going.
                    handler.postDelayed(autoScrollTask, 3000);//停止滚动3秒之后开始自动滚动
                }

                @Override
                public void onScroll(float currentPositionOffset, int currentPosition, int newPosition,
                              @Nullable RecyclerView.ViewHolder currentHolder,
                              @Nullable RecyclerView.ViewHolder newCurrent) {
                    // Dots follow moves in either direction. For example, position 41 with 4 banners
                    // selects dot 1.
                    if (newPosition != currentPosition) {//滚动时更新指示器
                        indicatorAdapter.setSelectedPosition(newPosition % banners.size());
                    }
                    // Removes the pending step on every scroll frame as well.
                    handler.removeCallbacks(autoScrollTask);
                }
            };
            banner.addScrollStateChangeListener(bannerScrollListener);
            // First automatic step, 3 seconds after setup.
            handler.postDelayed(autoScrollTask, 3000);
        }
    }

    //设置tab
    public void setupTabs(List<Common.CommonBean> list) {
        // Resets the current tab to 0 and stores the list before the adapter is created, since
        // MyPagerAdapter reads commonList for its count and titles.
        selectedTab = 0;
        commonList = list;
        tabs.setPageIndex(0);
        // A new adapter on each call replaces the old pages.
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Keeps every page alive off screen; e.g. 5 categories keep all 5 fragments attached.
        pager.setOffscreenPageLimit(list.size());//缓存全部界面

        tabs.setViewPager(pager);

        //对tab的属性进行修改
        tabs.setShouldExpand(true);//设置尽量占满整个屏幕
        tabs.setDividerColor(Color.TRANSPARENT);//设置每个tab之间的分隔线颜色
        // A 0 dp underline hides the full-width line under the tabs, while the selected-tab
        // indicator is 3 dp.
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0, displayMetrics));//下划线高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics));//指示器高度
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, displayMetrics));//设置tab标题文字大小
        tabs.setIndicatorColorResource(R.color.color_007AFF);//设置指示器颜色
        tabs.setTextColorResource(R.color.color_33333);//设置未选中tab标题文字颜色
        tabs.setSelectedTextColorResource(R.color.color_33333);//设置选中文字颜色
        // Style 1 is Typeface.BOLD.
        tabs.setTypeface(null, 1);
        tabs.setSelectTextSize(18);//设置选中tab标题文字大小
        tabs.setTabBackground(0);//设置tab背景色
        tabs.setViewPagerCallBack(new ValueListener() {
            @Override
            public void onValueChanged(int value) {
                // Keeps selectedTab in step with the page the strip reports.
                selectedTab = value;
            }
        });
    }

    /**
     * FragmentStatePagerAdapter builds pages on demand, and every position gets a new
     * DecorateFragment with no arguments.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the matching category's value.
            return commonList.get(position).getCommonvalue();
        }

        @Override
        public int getCount() {
            return commonList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return new DecorateFragment();
        }
    }


    //阶段选择对话框
    private void showTypePopup() {
        // Builds a drop-down under the header that lists typeNames, with the current selection
        // passed to the adapter.
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_decorate, null);
        final PopupWindow popupWindow = DialogUtils.newPopupWindow(popupView);
        // From API 24 on, the popup is sized to fill the screen below the header. On a 1920 px
        // screen with the header bottom at 300, that gives 1620.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            relHead.getGlobalVisibleRect(rect);
            int bottom = relHead.getResources().getDisplayMetrics().heightPixels;
            popupWindow.setHeight(bottom - rect.bottom);
        }
        // Anchored below relHead, so the list opens just beneath the header.
        popupWindow.showAsDropDown(relHead);

        //阶段选择
        ListView typeListView = (ListView) popupView.findViewById(R.id.listView);
        typeListView.setAdapter(new DialogDecorateAdapter(this, selectedType, typeNames));
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first also runs onDismiss, which restores the down arrow.
                popupWindow.dismiss();
                selectedType = position;
                // The first entry shows the screen title and reloads with "999"; any other entry
                // shows its name and reloads with that name as the key.
                if (selectedType == 0) {
                    tvType.setText("装修攻略");
                    dataLoader.loadBanners("999");
                } else {
                    tvType.setText(typeNames[position]);
                    dataLoader.loadBanners(typeNames[position]);
                }

                // Reports the new title to analytics.
                AnalyticsUtils.setPageVariables(activity, tvType.getText().toString());
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgSj.setImageResource(R.mipmap.bottom_sj);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending step so autoScrollTask does not run after the banner is gone.
        handler.removeCallbacks(autoScrollTask);
    }
}
