/*
 * Shows photo search results for the host SearchResultActivity's keyword in a two-column grid with
 * pull-to-refresh and load-more. MyRefreshLayout callbacks request a page through
 * HttpMethod.getPhotoList, whose answer reaches the handler under a reply code; the handler ends
 * the refresh state and appends the page to the photos list the adapter shows. The first refresh
 * starts once the fragment both is visible and has a view, whichever comes last.
 */
package com.lannevan.home.fragment.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannevan.home.R;
import com.lannevan.home.activity.main.SearchResultActivity;
import com.lannevan.home.adapter.main.MainPhotoAdapter;
import com.ixlevan.utils.library.base.BaseFragment;
import com.ixlevan.utils.library.bean.Photo;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.http.HttpMethod;
import com.ixlevan.utils.library.view.MyRefreshLayout;
import com.ixlevan.utils.library.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchPhotoFragment extends BaseFragment implements RefreshListener {
    @BindView(R.id.listView)
    RecyclerView listView;
    Unbinder unbinder;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.re_list)
    MyRefreshLayout reList;
    private MainPhotoAdapter adapter;
    private boolean visibleToUser = false;
    private int page = 1;
    private List<Photo.PhotoBean> photos = new ArrayList<>();
    View rootView;
    /**
     * 10045 and 10046 are the codes passed to getPhotoList below; for 10004 the text in obj is
     * toasted.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // After onDestroyView the unbinder has nulled reList, so late page results are
            // dropped; only 10004, which checks reList itself, still shows its toast.
            if (reList == null && msg.what != 10004) {
                return false;
            }
            switch (msg.what) {
                case 10045:
                    Photo photo = (Photo) msg.obj;
                    reList.refreshComplete();
                    // A refresh replaces the list: old items are cleared before showPhotos appends
                    // the new first page.
                    photos.clear();
                    adapter.notifyDataSetChanged();
                    showPhotos(photo);
                    break;
                case 10046:
                    photo = (Photo) msg.obj;
                    reList.loadMoreComplete();
                    // page counts pages loaded and advances only on success: after a refresh page
                    // is 1, onLoadMore asks for 2, success makes page 2 and the next request asks
                    // for 3; a failed load asks for the same page again.
                    if (photo != null && photo.isSussess()) {
                        page++;
                    }
                    showPhotos(photo);
                    break;
                case 10004:
                    if (reList != null) {
                        reList.refreshComplete();
                        reList.loadMoreComplete();
                    }
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recycleview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        reList.setMyRefreshLayoutListener(this);
        // The adapter holds this same photos list, so later clear and addAll only need
        // notifyDataSetChanged.
        adapter = new MainPhotoAdapter(activity, photos, 2);
        listView.setLayoutManager(new GridLayoutManager(activity, 2));
        listView.setAdapter(adapter);
        if (visibleToUser && rootView != null) {
            if (photos.size() == 0) {
                reList.startRefresh();
            }
        }
        return rootView;
    }

    private void showPhotos(Photo photo) {
        if (photo != null) {
            if (photo.isSussess()) {
                List<Photo.PhotoBean> beans = photo.getData();
                photos.addAll(beans);
                adapter.notifyDataSetChanged();
                // A page shorter than HttpMethod.PAGE_SIZE is taken as the last one and the
                // load-more text is set with true; a full page passes false.
                if (beans.size() < HttpMethod.PAGE_SIZE) {
                    reList.setLoadingMoreText(true);
                } else {
                    reList.setLoadingMoreText(false);
                }
                // tvNo is shown only while the list is still empty after this page; each
                // visibility change is also reported to VdsAgent.
                if (photos.size() > 0) {
                    tvNo.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvNo, View.GONE);
                } else {
                    tvNo.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvNo, View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(photo.getDesc());
            }
        }
    }

    @Override
    public void onRefresh(View view) {
        // Without a SearchResultActivity host there is no keyword, so no request is made and
        // nothing completes the refresh indicator here.
        if (activity instanceof SearchResultActivity) {
            page = 1;
            HttpMethod.getPhotoList(null, null, ((SearchResultActivity) activity).keyword, page, 10045, handler);
        }
    }

    @Override
    public void onLoadMore(View view) {
        if (activity instanceof SearchResultActivity) {
            HttpMethod.getPhotoList(null, null, ((SearchResultActivity) activity).keyword, page + 1, 10046, handler);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        if (isVisibleToUser && rootView != null) {
            // Only an empty list triggers the automatic refresh, so coming back to a tab with
            // results keeps them.
            if (photos.size() == 0) {
                reList.startRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
