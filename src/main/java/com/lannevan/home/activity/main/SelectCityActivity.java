/*
 * Presents cities for selection in four ways: a grouped list, a hot-city grid, a history grid, and
 * a text search by name or pinyin. City groups and hot cities arrive as EventBus MessageEvents
 * with ids 114 and 115 after SelectCityPresenter is asked to load them. For that reason the
 * activity registers in onCreate before those calls and unregisters in onDestroy. A header view
 * holding the location city, the history grid and the hot grid sits above the grouped list, and
 * the side letter bar jumps to a group by its code. selectCity saves the choice as history and as
 * the current city, posts event 116 and closes the page.
 */
package com.lannevan.home.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannevan.home.R;
import com.lannevan.home.adapter.main.HistoryCityAdapter;
import com.lannevan.home.adapter.main.HotCityAdapter;
import com.lannevan.home.adapter.main.SearchCityAdapter;
import com.lannevan.home.adapter.main.SelectCityAdapter;
import com.lannevan.home.presenter.SelectCityPresenter;
import com.lannevan.home.util.AnalyticsUtils;
import com.lannevan.home.util.pinyin.PinyinHelper;
import com.lannevan.home.util.pinyin.SideBar;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.City;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectCityActivity extends BaseActivity {
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.listView2)
    ListView listView2;
    @BindView(R.id.reameLayout)
    FrameLayout frameLayout;

    /**
     * City groups from event 114. Each group has a code, which the side bar matches, and a
     * citylist of named cities, which searchCities scans.
     */
    private List<City.CityBean> cities = new ArrayList<>();
    /**
     * Names matched by the last search; null until the first search runs.
     */
    private List<String> searchResults;
    private SelectCityAdapter cityAdapter;
    /**
     * Inflated in initView with no parent. It is filled with the location city and history grid at
     * start, and with the hot grid on event 115, which also adds it as the list header.
     */
    private View headerView;
    private PinyinHelper pinyinHelper;
    private SelectCityPresenter cityPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        // Registered before the presenter loads, so events 114 and 115 already have a subscriber.
        EventBus.getDefault().register(this);
        // initView must run first, because it creates cityPresenter and inflates headerView, which
        // loadHistoryCities then fills.
        initView();
        loadHistoryCities();
        cityPresenter.loadHotCities();
        cityPresenter.loadCities();
        AnalyticsUtils.setPageVariables(activity, "选择城市");
    }

    private void initView() {
        cityPresenter = new SelectCityPresenter(this);
        pinyinHelper = PinyinHelper.getInstance();

        headerView = LayoutInflater.from(this).inflate(R.layout.taglayout, null);
        // The same LOCATION_CITY value is also put first in the history grid by loadHistoryCities.
        String city = SpUtils.getInstance(this).getString("LOCATION_CITY");
        ((TextView) headerView.findViewById(R.id.tv_location_city)).setText("当前城市：" + city);

        //触摸侧边字母栏时定位到对应的城市分组
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is compared with each group's
                // code. The first matching group is selected; with no match the list stays where
                // it is.
                String code = String.valueOf(s.charAt(0));
                int size = cities.size();
                for (int i = 0; i < size; i++) {
                    if (cities.get(i).getCode().equals(code)) {
                        // Offset by one for the header view, which event 115 adds as list position
                        // 0.
                        listView.setSelection(i + 1);
                        break;
                    }

                }
            }
        });

        //监听输入框变化.模糊查询
        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box restores the grouped list and side bar and hides the search list.
                // Any other text runs searchCities on every change.
                if (s.length() == 0) {
                    frameLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);
                    sidrbar.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(sidrbar, View.VISIBLE);
                    listView2.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(listView2, View.GONE);
                } else {
                    searchCities(s.toString());
                }
            }
        });
    }

    @OnClick({R.id.lin_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_search:
                // This button does not start a search, since searching runs as the text changes.
                // It only shows a toast when the last search found nothing or no search has run
                // yet.
                if (searchResults == null || searchResults.size() == 0) {
                    ToastUtils.showToast("没有搜索到对应的城市名称");
                }
                break;
        }
    }

    /**
     * 接收城市列表和热门城市数据
     */
    @Subscribe
    public void onEventReceived(MessageEvent messageEvent) {
        switch (messageEvent.getId()) {
            case 114:
                // Unchecked cast: the event object is taken as the list of city groups and
                // replaces cities, so the side bar and the search use the new data from here on.
                cities = (List<City.CityBean>) messageEvent.getObject();
                cityAdapter = new SelectCityAdapter(this, cities);
                listView.setAdapter(cityAdapter);
                break;
            case 115:
                // Hot cities are shown three per row in the header, and the header is added to the
                // list only at this point.
                RecyclerView hotCites = (RecyclerView) headerView.findViewById(R.id.list_hot);
                hotCites.setLayoutManager(new GridLayoutManager(this, 3));
                HotCityAdapter adapter = new HotCityAdapter(this, (List) messageEvent.getObject());
                hotCites.setAdapter(adapter);
                //这样就可以添加头布局了
                listView.addHeaderView(headerView);
                break;
        }
    }

    /**
     * 加载历史浏览过的城市
     */
    private void loadHistoryCities() {
        String json = SpUtils.getInstance(activity).getString("HISTORY_CITY");
        List<String> historyCities = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            // Parsed with a raw List type. With no stored JSON, the empty list created above is
            // used.
            historyCities = SpUtils.gson.fromJson(json, List.class);
        }
        //将当前定位城市加载第一项
        historyCities.add(0, SpUtils.getInstance(this).getString("LOCATION_CITY"));

        RecyclerView historyList = (RecyclerView) headerView.findViewById(R.id.list_history);
        historyList.setLayoutManager(new GridLayoutManager(this, 3));
        HistoryCityAdapter adapter = new HistoryCityAdapter(this, historyCities);
        historyList.setAdapter(adapter);
    }

    /**
     * 将选择的城市，保存在本地，作为当前城市
     */
    public void selectCity(String city) {
        // A null or empty name returns without saving anything or closing the page.
        if (TextUtils.isEmpty(city)) return;
        //保存历史浏览城市
        cityPresenter.saveHistoryCity(city);
        //保存当前城市
        SpUtils.getInstance(activity).putString("CITY", city);
        //通知更新当前城市
        EventBus.getDefault().post(new MessageEvent(116));

        finish();
    }

    /**
     * 按城市名或拼音搜索城市
     */
    private void searchCities(String key) {
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showToast("请输入搜索城市名/拼音！");
            return;
        }
        // A fresh list is created on each call, so results never carry over between keystrokes.
        searchResults = new ArrayList<>();

        for (int i = 0; i < cities.size(); i++) {
            for (int j = 0; j < cities.get(i).getCitylist().size(); j++) {
                String cityName = cities.get(i).getCitylist().get(j).getName();
                // The match is case-insensitive. A name matches if it contains the key anywhere,
                // or if its pinyin starts with the key; for example, "bei" matches a name whose
                // pinyin begins with "BEI" but not one where "BEI" appears only later. A name
                // found in two groups is added twice.
                if (cityName.toUpperCase().indexOf(key.toUpperCase()) != -1 ||
                        pinyinHelper.getPinyin(cityName).toUpperCase().startsWith(key.toUpperCase())) {
                    searchResults.add(cityName);
                }
            }
        }
        // With no match the views are left as they were, so the previous result list or the full
        // grouped list stays visible.
        if (searchResults.size() > 0) {
            frameLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(frameLayout, View.GONE);
            sidrbar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(sidrbar, View.GONE);
            listView2.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(listView2, View.VISIBLE);
            listView2.setAdapter(new SearchCityAdapter(this, searchResults));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
