/*
 * Shows the combined search results for the keyword held by a SearchResultActivity host, and turns
 * bus event 119 into an appointment request. Loading starts only once the page is visible and has
 * a view, so both onCreateView and setUserVisibleHint call loadIfVisible and whichever runs last
 * triggers the fetch. Every network reply comes back to one Handler, whose message code picks the
 * action. Before LoginActivity opens, that same handler is handed to the application, and code
 * 9999 repeats search with the stored keyword.
 */
package com.lannevan.home.fragment.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannevan.home.R;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.activity.main.SearchResultActivity;
import com.lannevan.home.adapter.main.SearchAllAdapter;
import com.lannevan.home.application.MyApplicatiion;
import com.ixlevan.utils.library.base.BaseFragment;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.SearchResult;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.event.MessageEvent;
import com.ixlevan.utils.library.network.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchAllFragment extends BaseFragment {

    Unbinder unbinder;
    View rootView;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Last key given to search, kept so code 9999 can send it again.
     */
    private String keyword;
    /**
     * Follows setUserVisibleHint; false until the pager first reports the page as visible.
     */
    private boolean visible = false;
    /**
     * Filled by code 10044; loadIfVisible fetches only while it is empty, so a page that already
     * has rows is not reloaded when shown again.
     */
    private List<SearchResult.ResultBean> results = new ArrayList<>();
    private SearchAllAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes this fragment so onMessageEvent receives bus events.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_all,container,false);
        unbinder = ButterKnife.bind(this, rootView);
        // Handles the case where the visibility hint arrived before the view existed.
        loadIfVisible();
        return rootView;
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        switch (event.getId()) {
            case 119:
                // Only the page on screen reacts, so of the subscribed pages only one sends a
                // request for the event.
                if (visible) {
                    String key = (String) event.getObject();
                    search(key);
                }
                break;
        }
    }

    public void loadIfVisible() {
        // Example: if the hint turns true before onCreateView, rootView is still null and nothing
        // loads; onCreateView then sees all three conditions true and fetches.
        if (visible && rootView != null && results.size() == 0) {
            // Under any other host the keyword is unavailable and nothing is requested.
            if (activity instanceof SearchResultActivity) {
                HttpMethod.searchAll(((SearchResultActivity) activity).keyword, handler);
            }
        }
    }

    public void search(String key) {
        this.keyword = key;
        // When logged in, a loading dialog is shown and the appointment is sent with the key and
        // "3"; otherwise the handler is handed over and the login screen opens.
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
        loadIfVisible();
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every reply hides the loading dialog first, including replies to searchAll, which
            // never showed one.
            DialogUtils.hideLoading();
            switch (msg.what){
                case 10004://根据错误信息显示
                    ToastUtils.showToast(msg.obj==null? "异常错误信息":msg.obj.toString());
                    break;
                case 9999:
                    search(keyword);
                    break;
                case 10066:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (baseBean != null) {
                            ToastUtils.showToast(baseBean.getDesc());
                    }
                    break;
                case 10044:
                    SearchResult data = (SearchResult) msg.obj;
                    if (data != null) {
                        if (data.isSussess()) {
                            // New items are appended and a fresh adapter is built over the same
                            // list; attaching it is skipped when no list view is bound.
                            results.addAll(data.getData());
                            adapter = new SearchAllAdapter(activity, results);
                            if (listView != null) {
                                listView.setAdapter(adapter);
                            }
                        } else {
                            // An unsuccessful reply leaves the list as it was and shows the server
                            // description.
                            ToastUtils.showToast(data.getDesc());
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregisters here, in the matching view teardown, rather than in onDestroy.
        EventBus.getDefault().unregister(this);
    }
}
