/*
 * Shows the user's collected construction-site entries in a pull-to-refresh list that loads page
 * by page, and lets the user cancel a collection. Every request is given the same handler, whose
 * handleMessage routes each reply by msg.what: a refresh reply replaces the list, a load-more
 * reply appends to it and advances page, and a cancel reply removes selectedItem. items is the one
 * list behind the adapter, so each change is followed by an adapter update, and tvNo is shown only
 * when items is empty. onActivityResult also drops an entry that a details screen reports as no
 * longer collected.
 */
package com.lannevan.home.activity.user.coll;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannevan.home.R;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.adapter.user.CollConstructionAdapter;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.Construction;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.http.HttpMethod;
import com.ixlevan.utils.library.view.MyRefreshLayout;
import com.ixlevan.utils.library.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CollConstructionActivity extends BaseActivity implements RefreshListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.re_list)
    MyRefreshLayout reList;

    /**
     * Last page number added to items: onRefresh sets it back to 1, and only a successful
     * load-more reply raises it by one.
     */
    private int page = 1;//页数
    private List<Construction.ConsBean> items = new ArrayList<>();
    private CollConstructionAdapter adapter;
    /**
     * Item of the most recent cancelCollection call, kept so the cancel reply can remove it; a
     * second call before the reply replaces it.
     */
    private Construction.ConsBean selectedItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coll_decorate);
        ButterKnife.bind(this);
        initViews();
        reList.startRefresh();
    }

    private void initViews() {
        tvTitle.setText("实景工地");
        reList.setMyRefreshLayoutListener(this);
        listView.setDivider(null);
        adapter = new CollConstructionAdapter(CollConstructionActivity.this, items);
        listView.setAdapter(adapter);
        findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs for every message, whatever its code, so the loading dialog shown by
            // cancelCollection or reserve ends on any reply.
            DialogUtils.hideLoading();
            switch (msg.what) {
                // This branch does not know which request failed, so it ends both the refresh and
                // the load-more state; a null obj falls back to a fixed message.
                case 10004:
                    reList.refreshComplete();
                    reList.loadMoreComplete();
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
                // The list is emptied before the reply is checked, so a null or unsuccessful
                // refresh reply leaves it empty.
                case 10024:
                    reList.refreshComplete();
                    items.clear();
                    adapter.notifyDataSetChanged();
                    showConstructions((Construction) msg.obj);
                    break;
                // page moves only on a non-null successful reply: from page 1 a load-more asks for
                // 2, success sets page to 2, and a failure keeps 1 so the next attempt asks for 2
                // again.
                case 10025:
                    reList.loadMoreComplete();
                    if (msg.obj != null && ((Construction) msg.obj).isSussess()) {
                        page++;
                    }
                    showConstructions((Construction) msg.obj);
                    break;
                // Removes the first element equal to selectedItem and sets a new adapter over the
                // same list; tvNo is shown only when nothing is left, and desc is shown whether or
                // not the cancel succeeded.
                case 10032:
                    BaseBean bean = (BaseBean) msg.obj;
                    if (bean != null) {
                        if (bean.isSussess()) {
                            items.remove(selectedItem);
                            adapter = new CollConstructionAdapter(CollConstructionActivity.this, items);
                            listView.setAdapter(adapter);
                            if (items.size() == 0) {
                                tvNo.setVisibility(View.VISIBLE);
                            }
                        }
                        ToastUtils.showToast(bean.getDesc());
                    }
                    break;
                case 10066:
                    BaseBean bb = (BaseBean) msg.obj;
                    if (bb != null) {
                        ToastUtils.showToast(bb.getDesc());
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 显示施工工地的集合
     */
    private void showConstructions(Construction construction) {
        // A null reply is ignored, and an unsuccessful one only shows its desc, leaving items as
        // it was.
        if (construction != null) {
            if (construction.isSussess()) {
                List<Construction.ConsBean> beans = construction.getData();
                items.addAll(beans);
                adapter.notifyDataSetChanged();
                // A page shorter than HttpMethod.limit passes true and a full page passes false;
                // with a limit of 10, a page of 4 passes true.
                if (beans.size() < HttpMethod.limit) {
                    reList.setLoadingMoreText(true);
                } else {
                    reList.setLoadingMoreText(false);
                }
                if (items.size() > 0) {
                    tvNo.setVisibility(View.GONE);
                } else {
                    tvNo.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(construction.getDesc());
            }
        }
    }

    @Override
    public void onRefresh(View v) {
        page = 1;
        HttpMethod.getCollConstructions(page, 10024, handler);
    }

    @Override
    public void onLoadMore(View v) {
        // page is raised only when the requested page arrives, so it holds the last page shown.
        HttpMethod.getCollConstructions(page + 1, 10025, handler);
    }

    /**
     * selectedItem is set before the request so the cancel reply knows which entry to remove; the
     * request sends getId(), while onActivityResult matches on getConstrucid().
     */
    public void cancelCollection(Construction.ConsBean item) {
        selectedItem = item;
        DialogUtils.showLoading(CollConstructionActivity.this, "取消中");
        HttpMethod.cancelCollection(item.getId(), handler);
    }

    public void reserve(String id) {
        DialogUtils.showLoading(activity, "预约中");
        HttpMethod.reserve(id, "3", handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == DetailsWebViewActivity.RESULT_CHANGED && data != null) {
            int id = data.getIntExtra("id", 0);
            // A missing isColl extra counts as still collected, so nothing is removed; a missing
            // id reads as 0.
            boolean isColl = data.getBooleanExtra("isColl", true);
            if (!isColl) {
                // Only the first entry whose getConstrucid() equals id is removed, and the adapter
                // is notified even when none matched.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getConstrucid() == id) {
                        items.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                if (items.size() > 0) {
                    tvNo.setVisibility(View.GONE);
                } else {
                    tvNo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHandler(handler);
    }
}
