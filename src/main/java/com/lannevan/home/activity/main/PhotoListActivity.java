/*
 * Shows a photo list as a two-column staggered grid with pull-to-refresh and load-more, plus a
 * right-side drawer for filtering. onRefresh and onLoadMore call HttpMethod.getPhotoList with
 * keyword and categoryId and with their own reply codes. The handler separates these as 10045 for
 * refresh and 10046 for more: a refresh reply empties the list, while a load-more reply advances
 * pageNum on success. Both then go through handlePhotoResult, which appends rows. EventBus events
 * 122 and 123 raise or lower the collect count of a listed photo; the subscription spans onCreate
 * to onDestroy.
 */
package com.lannevan.home.activity.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannevan.home.R;
import com.lannevan.home.adapter.main.PhotoListAdapter;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.Photo;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.event.MessageEvent;
import com.ixlevan.utils.library.http.HttpMethod;
import com.ixlevan.utils.library.view.MyRefreshLayout;
import com.ixlevan.utils.library.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 房间图册列表
 */
public class PhotoListActivity extends BaseActivity implements RefreshListener {

    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.re_list)
    public MyRefreshLayout reList;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * Pages are counted from 1. Refresh resets the count and a successful load-more increments it.
     */
    private int pageNum = 1;

    /**
     * Both search conditions are public, are never assigned in this class, and are sent as they
     * are with every page request.
     */
    public String categoryId; //搜索的条件
    public String keyword;

    private PhotoListAdapter photoAdapter;
    private List<Photo.PhotoBean> photos = new ArrayList<>();

    /**
     * Refresh replies arrive as 10045 and load-more replies as 10046, because those are the codes
     * onRefresh and onLoadMore pass to getPhotoList.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10045:
                    reList.refreshComplete();
                    // Old rows are dropped before the reply is examined, so a refresh replaces the
                    // grid rather than appending to it.
                    photos.clear();
                    photoAdapter.notifyDataSetChanged();
                    handlePhotoResult((Photo)msg.obj);
                    break;

                case 10046:
                    reList.loadMoreComplete();
                    // A null or unsuccessful reply leaves the page count unchanged, so the next
                    // load-more asks for the same page again.
                    if (null != msg.obj && ((Photo) msg.obj).isSussess())
                        pageNum++; // the page was loaded, so the next load-more asks for the one after it
                    handlePhotoResult((Photo) msg.obj);
                    break;

                case 10004: //异常错误
                    // An error can come from either kind of request, so both the refresh and the
                    // load-more indicators are stopped.
                    reList.refreshComplete();
                    reList.loadMoreComplete();
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
        // Registered before the first refresh so collect-count events are received for the whole
        // life of the screen.
        EventBus.getDefault().register(this);

        initViews(); //加载图册

        reList.startRefresh(); //自动请求刷新数据

        AnalyticsUtils.trackEvent(AnalyticsUtils.picViewEvent);
        AnalyticsUtils.setPageVariables(this, "房间图册");

    }

    /**
     * 初始化图册
     */
    private void initViews() {
        reList.setMyRefreshLayoutListener(this);

        photoAdapter = new PhotoListAdapter(this, photos);

        // Two vertical columns; with GAP_HANDLING_NONE the manager does not move items between
        // columns on its own, so the scroll listener below asks it to.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(photoAdapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动状态变化时重新分配瀑布流各列的Item
                layoutManager.invalidateSpanAssignments();
            }
        });

        drawerLayout.setScrimColor(Color.TRANSPARENT); // 去除阴影
        // Unlocked so the drawer can also be swiped open, not only opened with the filter button.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

    }

    @OnClick({R.id.lin_back, R.id.tv_screening})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_screening: //筛选
                // Opens from the right edge, the same drawer that onRefresh closes.
                drawerLayout.openDrawer(Gravity.RIGHT);
                AnalyticsUtils.trackEvent(AnalyticsUtils.searchEvent);
                AnalyticsUtils.setPageVariables(activity, "筛选");
                break;
        }
    }

    /**
     * Appends a successful page, decides whether load-more may continue and toggles the empty
     * text. An unsuccessful reply only shows its description, and a null reply is ignored.
     */
    private void handlePhotoResult(Photo photo){
        if (null != photo) {
            if (photo.isSussess()) {
                List<Photo.PhotoBean> list = photo.getData();
                // Always appends: the refresh path has already emptied the list, so the same code
                // serves the first page and later ones.
                photos.addAll(list);
                photoAdapter.notifyDataSetChanged();

                // A page shorter than HttpMethod.PAGE_SIZE is taken as the last one; for example,
                // if PAGE_SIZE were 10, a reply of 6 photos passes true and a reply of 10 passes
                // false.
                if (list.size() < HttpMethod.PAGE_SIZE)
                    reList.setLoadingMoreText(true); //加载更多
                else
                    reList.setLoadingMoreText(false);

                // The empty-state text appears only when no photo has been loaded at all.
                if (photos.size() > 0)
                    tvNo.setVisibility(View.GONE);
                else
                    tvNo.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(photo.getDesc());
            }
        }
    }

    @Override
    public void onRefresh(View view) {
        // Restarting at page 1 also makes later load-more requests begin again from page 2.
        pageNum = 1;
        drawerLayout.closeDrawer(Gravity.RIGHT); //筛选后关掉筛选菜单
        HttpMethod.getPhotoList(keyword, categoryId, null, pageNum, 10045,handler);
    }

    @Override
    public void onLoadMore(View view) {
        // Asks for the next page; pageNum is advanced only when that page arrives.
        HttpMethod.getPhotoList(keyword, categoryId, null, pageNum + 1, 10046,handler);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        switch (event.getCode()){
            case 122: //+1
                // The event data is unboxed to int; only the first photo with that id is changed,
                // and an id not in the list is ignored.
                int photoId = (int) event.getData();
                for (int i = 0, len = photos.size(); i < len; i++) {
                    if (photos.get(i).getId() == photoId) {//找到的时候
                        photos.get(i).setCollectcount(photos.get(i).getCollectcount() + 1);
                        photoAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            case 123: //-1
                int phoNumber = (int) event.getData();
                for (int i = 0, len = photos.size(); i < len; i++) {
                    if (photos.get(i).getId() == phoNumber) {//找到的时候
                        photos.get(i).setCollectcount(photos.get(i).getCollectcount() - 1);
                        photoAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so events stop reaching this finished screen.
        EventBus.getDefault().unregister(this);
        clearHandler(handler);
    }
}
