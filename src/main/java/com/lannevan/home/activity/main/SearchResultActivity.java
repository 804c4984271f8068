/*
 * Runs a keyword search through SearchResultPresenter and displays what comes back. The keyword
 * comes from the "keys" intent extra at start, or from the IME search key for later searches.
 * showSearchResults turns a non-empty result list into one fragment page per result, shown in a
 * ViewPager under a styled tab strip whose titles come from the results. An empty or null list
 * instead shows a no-data scroll view and cancels the search on the presenter. showCaseList fills
 * the list view with case entries. The static hasResults flag is set once results are shown and
 * cleared when the activity is destroyed.
 */
package com.lannevan.home.activity.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannevan.home.R;
import com.lannevan.home.adapter.main.SearchNoDataAdapter;
import com.lannevan.home.fragment.search.SearchAllFragment;
import com.lannevan.home.fragment.search.SearchBuildingFragment;
import com.lannevan.home.fragment.search.SearchCaseFragment;
import com.lannevan.home.fragment.search.SearchConsFragment;
import com.lannevan.home.fragment.search.SearchPhotoFragment;
import com.lannevan.home.presenter.SearchResultPresenter;
import com.lannevan.home.util.AnalyticsUtils;
import com.lannevan.home.view.PagerSlidingTabStrip;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.Case;
import com.ixlevan.utils.library.bean.SearchResult;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.view.MeasureListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 搜索结果页
 */

public class SearchResultActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.listView)
    MeasureListView listView;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.scrollView_no)
    ScrollView scrollView_no;
    /**
     * Result categories currently shown. MyPagerAdapter reads this field for the page count and
     * titles, so it must be the list the pages were built from.
     */
    private List<SearchResult.ResultBean> results = new ArrayList<>();
    /**
     * Pages built in showSearchResults, one per result whose index is 0 to 4, in result order. The
     * adapter pairs fragments.get(i) with results.get(i), so both lists need the same length.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private DisplayMetrics displayMetrics;
    /**
     * Current search keyword: first the "keys" intent extra, then whatever is typed into the
     * search box and confirmed with the search key.
     */
    public String keyword;

    private SearchResultPresenter searchPresenter;
    /**
     * Static, so its value is shared by every instance and outlives a single activity.
     * showSearchResults sets it to true and onDestroy resets it.
     */
    public static boolean hasResults = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtils.trackEvent(AnalyticsUtils.searchEvent);
        setContentView(R.layout.activity_search_result);
        // ButterKnife must bind the views before initView runs, because initView uses etKey.
        ButterKnife.bind(this);
        initView();
        // Must run after initView, which creates searchPresenter and reads keyword; in the other
        // order this would call search on a null presenter.
        searchPresenter.search(keyword);
    }

    private void initView() {
        searchPresenter = new SearchResultPresenter(this);
        keyword = getIntent().getStringExtra("keys");
        etKey.setText(keyword);
        etKey.setOnEditorActionListener(this);
        // Kept for the dp and sp conversions of the tab sizes in showSearchResults.
        displayMetrics = getResources().getDisplayMetrics();
    }

    @OnClick({R.id.lin_back, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_more:
                gotoActivity(CaseListActivity.class);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action starts a search. Other actions fall through to return false,
        // which leaves the event to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = etKey.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showToast("请输入您要搜索的关键字！");
                // A blank entry (trim strips the spaces) only shows a toast, but keyword has
                // already been overwritten with the empty string by this point.
                return false;
            }
            hideKeyboard(etKey);
            // The box is cleared after its text has been read into keyword, so the text is no
            // longer available from etKey.
            etKey.setText(null);
            SearchActivity.keyword = keyword;
            SearchActivity.searchType = 1;
            searchPresenter.search(keyword);
        }
        // Also returned after a successful search, so the action is never reported as consumed.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static flag so that a later instance does not see results from this one.
        hasResults = false;
    }

    public void showSearchResults(List<SearchResult.ResultBean> results) {
        // Null and empty lists take the same branch: analytics records 0, the no-data view is
        // shown and the presenter's search is cancelled.
        if (results == null || results.size() == 0) {
            AnalyticsUtils.trackSearchSuccess(activity, 0);
            scrollView_no.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(scrollView_no, View.VISIBLE);
            searchPresenter.cancelSearch();
        } else {
            hasResults = true;
            AnalyticsUtils.trackSearchSuccess(activity, 1);
            // Replaces the list reference instead of copying it, because the adapter reads this
            // field directly.
            this.results = results;
            // Cleared first so that a repeated search rebuilds the pages instead of appending to
            // the old ones.
            fragments.clear();
            for (int i = 0; i < results.size(); i++) {
                // Indexes 0 to 4 map to SearchAllFragment, SearchCaseFragment,
                // SearchPhotoFragment, SearchBuildingFragment and SearchConsFragment in that
                // order. Any other index adds no fragment.
                if (results.get(i).getIndex() == 0) {
                    fragments.add(new SearchAllFragment());
                }
                if (results.get(i).getIndex() == 1) {
                    fragments.add(new SearchCaseFragment());
                }
                if (results.get(i).getIndex() == 2) {
                    fragments.add(new SearchPhotoFragment());
                }
                if (results.get(i).getIndex() == 3) {
                    fragments.add(new SearchBuildingFragment());
                }
                if (results.get(i).getIndex() == 4) {
                    fragments.add(new SearchConsFragment());
                }
            }

            scrollView_no.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(scrollView_no, View.GONE);

            tabs.setPageIndex(0);
            // A new adapter is set for each result list so that the pager picks up the rebuilt
            // fragments.
            pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            // Keeps this many pages alive on each side of the current one. With 5 results, every
            // page stays in memory while the user swipes.
            pager.setOffscreenPageLimit(results.size());
            tabs.setViewPager(pager);
            tabs.setShouldExpand(true);
            tabs.setDividerColor(Color.TRANSPARENT);
            // applyDimension converts dp to pixels. The underline gets 0 px, and at a density of
            // 2.0 the 3 dp indicator becomes 6 px. The text size uses the sp scale factor instead.
            tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, displayMetrics));
            tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics));
            tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, displayMetrics));
            tabs.setIndicatorColorResource(R.color.color_007AFF);
            tabs.setTextColorResource(R.color.color_33333);
            tabs.setSelectedTextColorResource(R.color.color_007AFF);
            // Style 1 is Typeface.BOLD, applied with no base typeface given.
            tabs.setTypeface(null, 1);
            tabs.setSelectTextSize(15);
            tabs.setTabBackground(0);

        }
    }

    /**
     * 切换到给定位置之后的那个标签页
     */
    public void selectFragment(int type) {
        // Pages follow result order, so type 0 selects page 1, which is the second result's page.
        pager.setCurrentItem(type + 1);
    }

    public void showCaseList(List<Case.CaseBean> caseBeans) {
        // A null list becomes an empty adapter. The search itself was already tracked as failed.
        if (caseBeans == null) {
            caseBeans = new ArrayList<>();
        }
        listView.setAdapter(new SearchNoDataAdapter(this, caseBeans));
    }

    /**
     * A non-static inner class, so it reads the activity's current results and fragments on every
     * call. getItem returns the prebuilt fragment rather than creating a new one.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return results.get(position).getName();
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
