/*
 * Shows one tab's paged list of decorate entries in a ListView inside a pull-to-refresh layout.
 * Loading starts only when the tab is visible, its view exists and the list is empty. In that case
 * loadDataIfVisible takes the activity's selected common entry and starts a refresh. onRefresh and
 * onLoadMore send requests whose replies arrive on handler, which resets or extends decorateList
 * through showDecorate and keeps pageIndex in step. After onDestroyView the bound views are null,
 * and both the handler and the delayed start test reList so that late work is dropped.
 */
package com.lannevan.home.fragment;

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
import com.lannevan.home.activity.main.DecorateListActivity;
import com.lannevan.home.adapter.main.MainDecorateAdapter;
import com.ixlevan.utils.library.network.HttpMethod;
import com.ixlevan.utils.library.base.BaseFragment;
import com.ixlevan.utils.library.bean.Common;
import com.ixlevan.utils.library.bean.Decorate;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.view.MyRefreshLayout;
import com.ixlevan.utils.library.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 装修列表
 */
public class DecorateFragment extends BaseFragment implements RefreshListener {


    View rootView;

    Unbinder unbinder;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.re_list)
    MyRefreshLayout reList;
    private MainDecorateAdapter adapter;
    /**
     * Page number of the last page shown. It is reset to 1 on refresh and raised by one when a
     * load-more succeeds.
     */
    private int pageIndex = 1;
    private List<Decorate.DecorateBean> decorateList = new ArrayList<>();
    /**
     * Filter sent with each request. It is set in loadDataIfVisible's delayed task and read by
     * onRefresh and onLoadMore, which would throw if either ran before it was set.
     */
    private Common.CommonBean commonBean;

    private boolean visible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.listview, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        reList.setMyRefreshLayoutListener(this);
        listView.setDivider(null);

        // Covers the case where setUserVisibleHint(true) arrived before the view existed and so
        // loaded nothing.
        loadDataIfVisible();

        return rootView;
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            DialogUtils.hideLoading();
            if (reList == null) return true;
            switch (msg.what) {
                case 10037:// 刷新结果
                    reList.stopRefresh();
                    // The list is cleared even when the reply is null or failed, so a failed
                    // refresh leaves an empty list. Notifying at once keeps the adapter in step
                    // with the emptied list.
                    decorateList.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    showDecorate((Decorate) msg.obj);
                    break;
                case 10038:// 加载更多结果
                    reList.stopLoadMore();
                    // pageIndex rises only on success, so a failed load-more asks again for the
                    // same page. From pageIndex 1 the request is for page 2. Only its successful
                    // reply makes pageIndex 2, and the next load-more then asks for page 3.
                    if (msg.obj != null && ((Decorate) msg.obj).isSussess()) pageIndex++;
                    showDecorate((Decorate) msg.obj);
                    break;
                case 10004:// 请求失败
                    reList.stopRefresh();
                    reList.stopLoadMore();
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    /**
     * Appends a successful reply's rows and updates the more-data state. A null reply is ignored,
     * and a failed one only toasts its description. getData() must be non-null on success, since
     * addAll would throw. The adapter is built on the first success only; later replies just
     * notify it.
     */
    private void showDecorate(Decorate object) {
        if (object == null) return;
        if (object.isSussess()) {
            List<Decorate.DecorateBean> data = object.getData();
            decorateList.addAll(data);

            if (adapter == null) {
                adapter = new MainDecorateAdapter(activity, decorateList);
                listView.setAdapter(adapter);
            } else adapter.notifyDataSetChanged();

            // 判断是否还有更多数据
            if (data.size() < HttpMethod.PAGE_SIZE) {
                // Passes true when fewer than PAGE_SIZE rows arrive and false for a full page. If
                // the last page is exactly full, the state only changes after one more, shorter
                // reply.
                reList.setLoadingMoreText(true);
            } else {
                reList.setLoadingMoreText(false);
            }

        } else ToastUtils.showToast(object.getDesc());
    }

    @Override
    public void onRefresh(View view) {
        pageIndex = 1;
        HttpMethod.getDecorateList(commonBean.getCommonid(), commonBean.getCommonvalue(), pageIndex,
                10037, handler);
    }

    @Override
    public void onLoadMore(View view) {
        // Asks for the next page; pageIndex is raised only when that page arrives.
        HttpMethod.getDecorateList(commonBean.getCommonid(), commonBean.getCommonvalue(), pageIndex + 1,
                10038, handler);
    }

    /**
     * 可见且视图已创建、列表为空时才加载数据
     */
    private void loadDataIfVisible() {
        if (visible && rootView != null && decorateList.size() == 0) {
            // The delayed task re-checks reList because the view may be destroyed within the 200
            // ms. It requires the host to be a DecorateListActivity, or the cast throws.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (reList == null) return;
                    commonBean = ((DecorateListActivity) activity).commonList.get(
                            ((DecorateListActivity) activity).selectedTab);
                    reList.startRefresh();
                }
            }, 200);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        loadDataIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
