/*
 * Shows the user's collected decoration-guide entries in a pull-to-refresh list that loads page by
 * page, and lets the user cancel a collection. Every request is given the same handler, whose
 * handleMessage routes each reply by msg.what: a refresh reply replaces the list, a load-more
 * reply appends and advances page, and a cancel reply removes selectedItem. items is the one list
 * behind the adapter, so each change is followed by an adapter update, and tvNo is shown only when
 * items is empty. onActivityResult also drops an entry that a details screen reports as no longer
 * collected.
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
import com.lannevan.home.adapter.user.CollDecorateAdapter;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.Decorate;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.http.HttpMethod;
import com.ixlevan.utils.library.view.MyRefreshLayout;
import com.ixlevan.utils.library.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CollDecorateActivity extends BaseActivity implements RefreshListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.re_list)
    MyRefreshLayout reList;

    /**
     * Last page number added to items: onRefresh resets it to 1, and only a successful load-more
     * reply raises it by one.
     */
    private int page = 1;//页数
    private List<Decorate.DecorateBean> items = new ArrayList<>();
    private CollDecorateAdapter adapter;
    /**
     * Item of the latest cancelCollection call, kept so the cancel reply can remove it; a second
     * call before the reply replaces it.
     */
    private Decorate.DecorateBean selectedItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coll_decorate);
        ButterKnife.bind(this);
        initViews();
        reList.startRefresh();
    }

    private void initViews() {
        tvTitle.setText("装修攻略");
        reList.setMyRefreshLayoutListener(this);
        listView.setDivider(null);
        adapter = new CollDecorateAdapter(CollDecorateActivity.this, items);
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
            // Runs for every message, so the loading dialog from cancelCollection ends on any
            // reply, whatever its code.
            DialogUtils.hideLoading();
            switch (msg.what) {
                // The failed request is not known here, so both the refresh and the load-more
                // state are ended; a null obj falls back to a fixed message.
                case 10004:
                    reList.refreshComplete();
                    reList.loadMoreComplete();
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
                // items is cleared before the reply is checked, so a null or unsuccessful refresh
                // reply leaves the list empty.
                case 10026:
                    reList.refreshComplete();
                    items.clear();
                    adapter.notifyDataSetChanged();
                    showDecorates((Decorate) msg.obj);
                    break;
                // From page 1 a load-more asks for 2; a successful reply sets page to 2, while a
                // null or failed one keeps 1, so the next attempt asks for 2 again.
                case 10027:
                    reList.loadMoreComplete();
                    if (msg.obj != null && ((Decorate) msg.obj).isSussess()) {
                        page++;
                    }
                    showDecorates((Decorate) msg.obj);
                    break;
                // Removes the first element equal to selectedItem and attaches a new adapter over
                // the same list; tvNo is shown only when the list becomes empty, and desc is shown
                // on success and failure alike.
                case 10032:
                    BaseBean bean = (BaseBean) msg.obj;
                    if (bean != null) {
                        if (bean.isSussess()) {
                            items.remove(selectedItem);
                            adapter = new CollDecorateAdapter(CollDecorateActivity.this, items);
                            listView.setAdapter(adapter);
                            if (items.size() == 0) {
                                tvNo.setVisibility(View.VISIBLE);
                            }
                        }
                        ToastUtils.showToast(bean.getDesc());
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 显示装修攻略的集合
     */
    private void showDecorates(Decorate decorate) {
        // A null reply changes nothing, and an unsuccessful one only shows its desc.
        if (decorate != null) {
            if (decorate.isSussess()) {
                List<Decorate.DecorateBean> beans = decorate.getData();
                items.addAll(beans);
                adapter.notifyDataSetChanged();
                // true for a page shorter than HttpMethod.limit, false for a full one; with a
                // limit of 10, a page of 4 passes true.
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
                ToastUtils.showToast(decorate.getDesc());
            }
        }
    }

    @Override
    public void onRefresh(View v) {
        page = 1;
        HttpMethod.getCollDecorates(page, 10026, handler);
    }

    @Override
    public void onLoadMore(View v) {
        // page is raised only when the requested page arrives, so it holds the last page shown.
        HttpMethod.getCollDecorates(page + 1, 10027, handler);
    }

    /**
     * selectedItem is stored before the request so the reply can remove it; the request sends
     * getId(), while onActivityResult matches on getNewsid().
     */
    public void cancelCollection(Decorate.DecorateBean item) {
        selectedItem = item;
        DialogUtils.showLoading(CollDecorateActivity.this, "取消中");
        HttpMethod.cancelCollection(item.getId(), handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == DetailsWebViewActivity.RESULT_CHANGED && data != null) {
            int id = data.getIntExtra("id", 0);
            // Without an isColl extra the entry counts as still collected and is kept; a missing
            // id reads as 0.
            boolean isColl = data.getBooleanExtra("isColl", true);
            if (!isColl) {
                // Only the first entry whose getNewsid() equals id is removed; the adapter is
                // notified even when nothing matched.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getNewsid() == id) {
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
