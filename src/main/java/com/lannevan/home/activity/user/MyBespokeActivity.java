/*
 * Lists the user's bespokes in a pull-to-refresh list with paging and lets one be cancelled.
 * onRefresh resets page and requests page 1 with reply code 10033. onLoadMore requests page + 1
 * with code 10034, and cancelBespoke sends a cancel request that is answered with 10035. All
 * replies arrive on messageHandler: refresh replies replace items, load-more replies append to
 * them, and a successful cancel removes selectedBespoke, so items is the list the adapter shows.
 */
package com.lannevan.home.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.adapter.user.MyBespokeAdapter;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.Bespoke;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.NetworkApi;
import com.ixlevan.utils.library.view.MyRefreshLayout;
import com.ixlevan.utils.library.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约
 */
public class MyBespokeActivity extends BaseActivity implements RefreshListener {

    @BindView(R.id.re_list)
    MyRefreshLayout reList;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_no)
    TextView tvNo;
    /**
     * The page index starts at 1. onRefresh resets it to 1, and it advances when a load-more
     * reply succeeds.
     */
    private int page = 1;
    /**
     * Shared with the adapter, so changes here show up only after notifyDataSetChanged or after a
     * new adapter is set.
     */
    private List<Bespoke.BespokeBean> items = new ArrayList<>();
    private MyBespokeAdapter adapter;
    /**
     * Set by cancelBespoke before its request goes out, so the 10035 reply knows which row to
     * remove.
     */
    private Bespoke.BespokeBean selectedBespoke;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bespoke);
        ButterKnife.bind(this);
        // initViews runs before startRefresh so the refresh layout already has this activity
        // registered as its listener.
        initViews();
        //加载预约
        reList.startRefresh();
    }

    private void initViews() {
        tvTitle.setText("我的预约");
        reList.setMyRefreshLayoutListener(this);
        //去掉分割线
        listView.setDivider(null);
        adapter = new MyBespokeAdapter(this,items);
        listView.setAdapter(adapter);
        findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }
    /**
     * Appends the reply's rows. A null reply is ignored and a failed one only toasts its desc. A
     * page shorter than NetworkApi.PAGE_SIZE passes true to setLoadingMoreText and a full one
     * passes false: if PAGE_SIZE is 10, a reply of 7 rows passes true and one of 10 passes false.
     * tvNo is hidden whenever the combined list is non-empty.
     */
    private void showBespokes(Bespoke bespoke) {
        if(bespoke != null) {
            if(bespoke.isSussess()) {
                List<Bespoke.BespokeBean> tItems = bespoke.getData();
                items.addAll(tItems);
                adapter.notifyDataSetChanged();
                if(tItems.size() < NetworkApi.PAGE_SIZE) {
                    reList.setLoadingMoreText(true);
                } else {
                    reList.setLoadingMoreText(false);
                }
                if(items.size() > 0) {
                    tvNo.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvNo, View.GONE);
                }else{
                    tvNo.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvNo, View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(bespoke.getDesc());
            }
        }
    }
    @Override
    public void onRefresh(View view) {
        page = 1;
        NetworkApi.getBespokes(page,10033,messageHandler);
    }

    @Override
    public void onLoadMore(View view) {
        // page is not advanced here; the 10034 case advances it only on success. So with page 2
        // this asks for page 3, and a failed reply leaves page at 2 for the next try.
        NetworkApi.getBespokes(page + 1,10034,messageHandler);
    }
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Hides the loading dialog for every reply, including refresh and load-more replies,
            // for which this activity shows none.
            DialogUtils.hideLoading();
            switch (msg.what) {

                case 10033:
                    reList.stopRefresh();
                    // The list is emptied before the reply is checked, so a null or failed refresh
                    // reply leaves the list empty.
                    items.clear();
                    adapter.notifyDataSetChanged();
                    showBespokes((Bespoke) msg.obj);
                    break;
                case 10034:
                    reList.stopLoadMore();
                    if(msg.obj != null && ((Bespoke) msg.obj).isSussess()) {
                        page++;
                    }
                    showBespokes((Bespoke) msg.obj);
                    break;
                case 10035:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if(baseBean != null) {
                        if(baseBean.isSussess()) {
                            // Removal uses equals against the stored selectedBespoke, and the
                            // adapter is then rebuilt on the same items list. The desc is toasted
                            // whether or not the cancel succeeded.
                            items.remove(selectedBespoke);
                            adapter = new MyBespokeAdapter(MyBespokeActivity.this,items);
                            listView.setAdapter(adapter);
                            if(items.size() == 0) {
                                tvNo.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tvNo, View.VISIBLE);
                            }
                        }
                        ToastUtils.showToast(baseBean.getDesc());
                    }
                    break;
                case 10004:
                    // An error can follow either kind of list request, so both the refresh and the
                    // load-more indicators are stopped.
                    reList.stopRefresh();
                    reList.stopLoadMore();
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    public void cancelBespoke(Bespoke.BespokeBean bespoke) {
        selectedBespoke = bespoke;
        DialogUtils.showLoading(this,"取消中");
        NetworkApi.cancelBespoke(bespoke.getId(), messageHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHandler(messageHandler);
    }
}
