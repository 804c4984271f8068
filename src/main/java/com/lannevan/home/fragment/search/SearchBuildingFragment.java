/*
 * Lists buildings matching the keyword of a SearchResultActivity host in a paged refresh layout.
 * The layout calls onRefresh and onLoadMore, which request page 1 or page + 1 with distinct reply
 * codes. The handler clears the list on a refresh reply, appends on either reply, and advances
 * page only when a load-more succeeds. The first refresh starts automatically once the page is
 * both visible and has a view. The list is shared with the adapter, so each change is followed by
 * notifyDataSetChanged.
 */
package com.lannevan.home.fragment.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannevan.home.R;
import com.lannevan.home.activity.main.SearchResultActivity;
import com.lannevan.home.adapter.main.BuildingAdapter;
import com.ixlevan.utils.library.base.BaseFragment;
import com.ixlevan.utils.library.bean.Building;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.HttpMethod;
import com.ixlevan.utils.library.view.MyRefreshLayout;
import com.ixlevan.utils.library.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchBuildingFragment extends BaseFragment implements RefreshListener {

    Unbinder unbinder;
    View rootView;
    @BindView(R.id.re_list)
    MyRefreshLayout reList;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.tv_no)
    TextView tvNo;
    private BuildingAdapter adapter;
    private boolean visible = false;
    /**
     * Last page loaded successfully; reset to 1 on each refresh.
     */
    private int page = 1;
    /**
     * The same list instance is given to BuildingAdapter and mutated in place, so the adapter sees
     * every change.
     */
    private List<Building.BuildingBean> buildings = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recycleview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The listener is set before the startRefresh call below.
        reList.setMyRefreshLayoutListener(this);
        adapter = new BuildingAdapter(activity, buildings);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);
        // Refreshes only when nothing is loaded yet, so a view rebuilt by the pager keeps its rows
        // without a reload.
        if (visible && rootView != null && buildings.size() == 0) {
            reList.startRefresh();
        }
        return rootView;
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Without a bound refresh layout, only code 10004 is handled, for its toast; other
            // replies are dropped because they would touch views.
            if (reList == null && msg.what != 10004) {
                return false;
            }
            switch (msg.what) {
                case 10004://根据错误信息显示
                    // The error reply cannot tell which request failed, so both refresh and
                    // load-more indicators are stopped.
                    if (reList != null) {
                        reList.finishRefresh();
                        reList.finishLoadMore();
                    }
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;

                case 10068:
                    reList.finishRefresh();
                    // The list is cleared even when the refresh reply failed, which leaves it
                    // empty and shows the server description.
                    buildings.clear();
                    adapter.notifyDataSetChanged();
                    renderBuildings((Building) msg.obj);
                    break;
                case 10069:
                    reList.finishLoadMore();
                    // Example: after a refresh page is 1, load-more asks for 2, and a successful
                    // reply sets page to 2, so the next request asks for 3; a failed reply keeps
                    // page at 1, so the same page is requested again.
                    if (msg.obj != null && ((Building) msg.obj).isSussess()) {
                        page++;
                    }
                    renderBuildings((Building) msg.obj);
                    break;
            }
            return false;
        }
    });

    private void renderBuildings(Building msg) {
        Building data = msg;
        if (data != null) {
            if (data.isSussess()) {
                List<Building.BuildingBean> data1 = data.getData();
                buildings.addAll(data1);
                adapter.notifyDataSetChanged();
                // A reply with fewer than PAGE_SIZE items passes true to setLoadingMoreText; a
                // full page passes false, even if the next page later turns out empty.
                if (data1.size() < HttpMethod.PAGE_SIZE) {
                    reList.setLoadingMoreText(true);
                } else {
                    reList.setLoadingMoreText(false);
                }

                // The empty-state text reflects the whole accumulated list, not only the page just
                // received.
                if (buildings.size() > 0) {
                    tvNo.setVisibility(View.GONE);
                } else {
                    tvNo.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(data.getDesc());
            }
        }
    }

    @Override
    public void onRefresh(View view) {
        if (activity instanceof SearchResultActivity) {
            // Paging restarts at 1, so the first load-more asks for page 2.
            page = 1;
            HttpMethod.getBuildingList(((SearchResultActivity) activity).keyword, page, 10068, handler);
        }
    }

    @Override
    public void onLoadMore(View view) {
        if (activity instanceof SearchResultActivity) {
            // page itself moves only in the handler, once the reply succeeds.
            HttpMethod.getBuildingList(((SearchResultActivity) activity).keyword, page + 1, 10069, handler);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        // rootView is checked because the hint can arrive before onCreateView, when reList is
        // still unbound.
        if (visible && rootView != null && buildings.size() == 0) {
            reList.startRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
