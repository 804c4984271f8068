/*
 * Lists constructions matching the keyword of a SearchResultActivity host in a paged refresh
 * layout, and also turns bus event 119 into an appointment request. The refresh layout calls
 * onRefresh and onLoadMore, which request page 1 or page + 1 with reply codes 10040 and 10041. The
 * list and appointment replies share one Handler, which hides the loading dialog first and then
 * picks an action by message code. When the user is not logged in, that handler is passed to the
 * application before LoginActivity opens, and code 9999 repeats search with the stored keyword.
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
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.activity.main.SearchResultActivity;
import com.lannevan.home.adapter.main.SearchConstructionAdapter;
import com.lannevan.home.application.MyApplicatiion;
import com.ixlevan.utils.library.base.BaseFragment;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.Construction;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.event.MessageEvent;
import com.ixlevan.utils.library.network.HttpMethod;
import com.ixlevan.utils.library.view.MyRefreshLayout;
import com.ixlevan.utils.library.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchConsFragment extends BaseFragment implements RefreshListener {

    Unbinder unbinder;
    View rootView;
    @BindView(R.id.re_list)
    MyRefreshLayout reList;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.tv_no)
    TextView tvNo;
    private SearchConstructionAdapter adapter;
    /**
     * Last key passed to search, reused on code 9999.
     */
    private String keyword;
    /**
     * Set by setUserVisibleHint; decides both the automatic refresh and whether bus events are
     * acted on.
     */
    private boolean visible = false;
    /**
     * Last page loaded successfully; only a successful 10041 reply advances it.
     */
    private int page = 1;
    /**
     * Shared with SearchConstructionAdapter and mutated in place.
     */
    private List<Construction.ConsBean> constructions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events can arrive while no view is
        // bound; search itself uses no bound view.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recycleview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        reList.setMyRefreshLayoutListener(this);

        adapter = new SearchConstructionAdapter(activity, constructions);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);

        // Starts the first load when the page was already visible before its view existed.
        if (visible && rootView != null && constructions.size() == 0) {
            reList.startRefresh();
        }
        return rootView;
    }


    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every reply hides the loading dialog first, including list replies, which never
            // showed it.
            DialogUtils.hideLoading();
            switch (msg.what) {

                case 10004://根据错误信息显示
                    // The failed call may have been a refresh, a load-more or an appointment, so
                    // both indicators are stopped when a layout is bound.
                    if (reList != null) {
                        reList.finishRefresh();
                        reList.finishLoadMore();
                    }
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;

                case 10040:
                    // A list reply arriving with no bound layout is dropped, because the steps
                    // below use the views.
                    if (reList == null) {
                        break;
                    }
                    reList.finishRefresh();
                    // The list is cleared before rendering, even when the reply failed; a failed
                    // refresh therefore leaves it empty.
                    constructions.clear();
                    adapter.notifyDataSetChanged();
                    renderConstructions((Construction) msg.obj);
                    break;
                case 10041:
                    if (reList == null) {
                        break;
                    }
                    reList.finishLoadMore();
                    // Example: with page 2, load-more asks for 3; success sets page to 3, and
                    // failure keeps it at 2, so the next attempt asks for 3 again.
                    if (msg.obj != null && ((Construction) msg.obj).isSussess()) {
                        page++;
                    }
                    renderConstructions((Construction) msg.obj);
                    break;
                case 9999:
                    // Repeats the appointment using the keyword stored by the previous search
                    // call.
                    search(keyword);
                    break;
                case 10066:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (baseBean != null) {
                            ToastUtils.showToast(baseBean.getDesc());
                    }
                    break;
            }
            return false;
        }
    });

    private void renderConstructions(Construction msg) {
        Construction data = msg;
        if (data != null) {
            if (data.isSussess()) {
                List<Construction.ConsBean> data1 = data.getData();
                constructions.addAll(data1);
                adapter.notifyDataSetChanged();
                // A short page passes true to setLoadingMoreText, and a full page passes false.
                if (data1.size() < HttpMethod.PAGE_SIZE) {
                    reList.setLoadingMoreText(true);
                } else {
                    reList.setLoadingMoreText(false);
                }

                // The empty text depends on the whole list, not only on the last page.
                if (constructions.size() > 0) {
                    tvNo.setVisibility(View.GONE);
                } else {
                    tvNo.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(data.getDesc());
            }
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        switch (event.getId()) {
            case 119:
                // Only the page on screen reacts, so subscribed pages hidden in the pager ignore
                // the event.
                if (visible) {
                    String key = (String) event.getObject();
                    search(key);
                }
                break;
        }
    }

    @Override
    public void onRefresh(View view) {
        if (activity instanceof SearchResultActivity) {
            // Paging restarts at 1, so the first load-more asks for page 2.
            page = 1;
            HttpMethod.getConstructionList(null, null, ((SearchResultActivity) activity).keyword, page, 10040, handler);
        }
    }

    @Override
    public void onLoadMore(View view) {
        if (activity instanceof SearchResultActivity) {
            // The request asks for the page after the last one loaded; page changes only when the
            // reply succeeds.
            HttpMethod.getConstructionList(null, null, ((SearchResultActivity) activity).keyword, page + 1, 10041, handler);
        }
    }

    public void search(String key) {
        this.keyword = key;
        // When logged in, the loading dialog is shown and the appointment is sent with the key and
        // "3"; otherwise the handler is stored and the login screen opens.
        if (MyApplicatiion.isLoggedIn()) {
            DialogUtils.showLoading(activity, "预约中");
            HttpMethod.makeAppointment(key, "3",handler);
        } else {
            MyApplicatiion.setHandler(handler);
            openActivity(LoginActivity.class);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        // Starting the refresh only while the list is empty avoids reloading rows already shown.
        if (visible && rootView != null && constructions.size() == 0) {
            reList.startRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
