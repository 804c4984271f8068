/*
 * Shows the user's collected room-album photos in a two-column grid with pull-to-refresh and
 * page-by-page loading, and lets the user cancel a collection. Every request is given the same
 * handler, whose handleMessage routes each reply by msg.what: a refresh reply replaces the grid, a
 * load-more reply appends and advances page, and a cancel reply removes selectedItem. items is the
 * one list behind the adapter, so each change is followed by notifyDataSetChanged, and tvNo is
 * shown only when items is empty. onActivityResult also drops a photo that a details screen
 * reports as no longer collected.
 */
package com.lannevan.home.activity.user.coll;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannevan.home.R;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.adapter.user.CollPhotoAdapter;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.Photo;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.http.HttpMethod;
import com.ixlevan.utils.library.view.MyRefreshLayout;
import com.ixlevan.utils.library.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CollPhotoActivity extends BaseActivity implements RefreshListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.re_list)
    MyRefreshLayout reList;

    /**
     * Last page number added to items: onRefresh resets it to 1, and only a successful load-more
     * reply raises it.
     */
    private int page = 1;//页数
    private List<Photo.PhotoBean> items = new ArrayList<>();
    private CollPhotoAdapter adapter;
    /**
     * Photo of the latest cancelCollection call, kept so the cancel reply can remove it; a later
     * call replaces it.
     */
    private Photo.PhotoBean selectedItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coll_photo);
        ButterKnife.bind(this);
        initViews();
        reList.startRefresh();
    }

    private void initViews() {
        tvTitle.setText("房间相册");
        reList.setMyRefreshLayoutListener(this);
        // Two items per row; the adapter is attached after the layout manager.
        listView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CollPhotoAdapter(CollPhotoActivity.this, items);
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
            DialogUtils.hideLoading();
            switch (msg.what) {
                // Both the refresh and the load-more state are ended because this reply does not
                // say which request failed; a null obj gets a fixed message.
                case 10004:
                    reList.refreshComplete();
                    reList.loadMoreComplete();
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
                // The grid is emptied before the reply is checked, so a null or unsuccessful
                // refresh reply leaves it empty.
                case 10028:
                    reList.refreshComplete();
                    items.clear();
                    adapter.notifyDataSetChanged();
                    showPhotos((Photo) msg.obj);
                    break;
                // From page 1 a load-more asks for 2; success sets page to 2, and a null or failed
                // reply keeps 1, so a retry asks for 2 again.
                case 10029:
                    reList.loadMoreComplete();
                    if (msg.obj != null && ((Photo) msg.obj).isSussess()) {
                        page++;
                    }
                    showPhotos((Photo) msg.obj);
                    break;
                // Removes the first element equal to selectedItem and notifies the existing
                // adapter; tvNo appears only when the grid becomes empty, and desc is shown
                // whether or not the cancel succeeded.
                case 10032:
                    BaseBean bean = (BaseBean) msg.obj;
                    if (bean != null) {
                        if (bean.isSussess()) {
                            items.remove(selectedItem);
                            adapter.notifyDataSetChanged();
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
     * 显示房间相册的集合
     */
    private void showPhotos(Photo photo) {
        // A null reply is ignored; an unsuccessful one only shows its desc and leaves items
        // unchanged.
        if (photo != null) {
            if (photo.isSussess()) {
                List<Photo.PhotoBean> beans = photo.getData();
                items.addAll(beans);
                adapter.notifyDataSetChanged();
                // A page shorter than HttpMethod.limit passes true, a full page false; with a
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
                ToastUtils.showToast(photo.getDesc());
            }
        }
    }

    @Override
    public void onRefresh(View v) {
        page = 1;
        HttpMethod.getCollPhotos(page, 10028, handler);
    }

    @Override
    public void onLoadMore(View v) {
        // page is raised only when the requested page arrives, so it holds the last page shown.
        HttpMethod.getCollPhotos(page + 1, 10029, handler);
    }

    /**
     * selectedItem is set before the request so the reply can remove it; the request sends
     * getId(), whereas onActivityResult matches on getImgid().
     */
    public void cancelCollection(Photo.PhotoBean item) {
        selectedItem = item;
        DialogUtils.showLoading(CollPhotoActivity.this, "取消中");
        HttpMethod.cancelCollection(item.getId(), handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == DetailsWebViewActivity.RESULT_CHANGED && data != null) {
            int id = data.getIntExtra("id", 0);
            // A missing isColl extra means still collected, so nothing is removed; a missing id
            // reads as 0.
            boolean isColl = data.getBooleanExtra("isColl", true);
            if (!isColl) {
                // Only the first photo whose getImgid() equals id is removed; the adapter is
                // notified even when none matched.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getImgid() == id) {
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
