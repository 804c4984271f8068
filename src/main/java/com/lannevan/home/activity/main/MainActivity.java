/*
 * Drives a home screen built from many content sections (banner, packages, cases, photos,
 * activities, stores, constructions, decorate and news lists) that are filled in as the
 * presenter's results arrive. onCreate binds the views and must call initListeners before
 * checkLocationPermission, because the first creates the presenter and registers with EventBus,
 * and the second already uses the presenter. The presenter's data comes back as MessageEvents, and
 * each event's id picks which show method rebuilds that section. A single Handler is shared by the
 * banner auto-scroll and the delayed scroll-to-top posts, and onDestroy clears it and unregisters
 * from EventBus.
 */
package com.lannevan.home.activity.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.liao.GifView;
import com.bumptech.glide.Glide;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.Orientation;
import com.lannevan.home.R;
import com.lannevan.home.activity.init.LoginActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.adapter.main.BannerIndicatorAdapter;
import com.lannevan.home.adapter.main.MainActivityAdapter;
import com.lannevan.home.adapter.main.MainBannerAdapter;
import com.lannevan.home.adapter.main.MainCaseAdapter;
import com.lannevan.home.adapter.main.MainConstructionAdapter;
import com.lannevan.home.adapter.main.MainNewsAdapter;
import com.lannevan.home.adapter.main.MainPhotoAdapter;
import com.lannevan.home.adapter.main.MainStoresAdapter;
import com.lannevan.home.adapter.main.MainTwoDecorateAdapter;
import com.lannevan.home.application.MyApplicatiion;
import com.lannevan.home.presenter.MainPresenter;
import com.lannevan.home.util.AnalyticsUtils;
import com.lannevan.home.util.PermissionUtils;
import com.ixlevan.utils.library.event.MessageEvent;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.Activitys;
import com.ixlevan.utils.library.bean.Case;
import com.ixlevan.utils.library.bean.Construction;
import com.ixlevan.utils.library.bean.Decorate;
import com.ixlevan.utils.library.bean.MainBanner;
import com.ixlevan.utils.library.bean.Package;
import com.ixlevan.utils.library.bean.Photo;
import com.ixlevan.utils.library.bean.Stores;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.view.MeasureListView;
import com.ixlevan.utils.library.view.MyRefreshLayout2;
import com.ixlevan.utils.library.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements RefreshListener {

    @BindView(R.id.banner)
    DiscreteScrollView banner;
    @BindView(R.id.list_case)
    DiscreteScrollView listCase;
    @BindView(R.id.list_photo)
    RecyclerView listPhoto;
    @BindView(R.id.list_activity)
    DiscreteScrollView listActivity;
    @BindView(R.id.list_stroes)
    DiscreteScrollView listStroes;
    @BindView(R.id.list_cons)
    RecyclerView listCons;
    @BindView(R.id.list_decorate)
    MeasureListView listDecorate;
    @BindView(R.id.list_news)
    RecyclerView listNews;
    @BindView(R.id.re_list)
    public MyRefreshLayout2 reList;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.lin_title)
    public LinearLayout linTitle;

    @BindView(R.id.img_pack1)
    ImageView imgPack1;
    @BindView(R.id.tv_pack_name1)
    TextView tvPackName1;
    @BindView(R.id.tv_pack_money1)
    TextView tvPackMoney1;
    @BindView(R.id.img_pack2)
    ImageView imgPack2;
    @BindView(R.id.tv_pack_name2)
    TextView tvPackName2;
    @BindView(R.id.tv_pack_money2)
    TextView tvPackMoney2;
    @BindView(R.id.img_pack3)
    ImageView imgPack3;
    @BindView(R.id.tv_pack_name3)
    TextView tvPackName3;
    @BindView(R.id.tv_pack_money3)
    TextView tvPackMoney3;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.list_indicator)
    RecyclerView listIndicator;

    /**
     * Created along with the activity on the main thread, so its posts run on the UI thread. It
     * carries both the banner auto-scroll and the delayed scroll-to-top runnables, and onDestroy
     * removes them all at once.
     */
    private Handler handler = new Handler();

    /**
     * Advances the banner by one item each time it runs, and it does not repost itself. The loop
     * only continues because onScrollEnd posts it again once the smooth scroll finishes, so with
     * one banner or none it never runs at all.
     */
    Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            banner.smoothScrollToPosition(banner.getCurrentItem() + 1);
        }
    };

    /**
     * Created in initListeners. Click handling, the refresh callback and several event cases all
     * call it, so it must exist before any of them can fire.
     */
    private MainPresenter presenter;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because binding looks up views in that layout. Every
        // @BindView field, including mGifView used just below, is null until this call.
        ButterKnife.bind(this);
        mGifView.setGifImage(R.mipmap.z_mfffffff);
        mGifView.setGifImageType(GifView.GifImageType.WAIT_FINISH);
        mGifView.setShowDimension(100, 60);
        // Order matters here: checkLocationPermission calls presenter, which initListeners creates
        // on the line before.
        initListeners();
        checkLocationPermission();
        AnalyticsUtils.trackEvent(AnalyticsUtils.homePageViewEvent);
        AnalyticsUtils.setPageVariables(this, "首页");
    }

    /**
     * Registering with EventBus here means only events posted after this point reach onEvent.
     * Load-more is switched off to match the empty onLoadMore. The API level M requirement comes
     * from View.setOnScrollChangeListener.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initListeners() {
        presenter = new MainPresenter(this);
        EventBus.getDefault().register(this);
        reList.setMyRefreshLayoutListener(this);
        reList.setIsLoadingMoreEnabled(false);
        // title bar is transparent at the top and turns opaque once scrolled past twice its height
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the title over a distance of twice its height. For example, a 120 px title
                // gives endHeight 240, and scrollY 60 gives scale 0.25 and alpha 63. If the title
                // has not been measured yet, endHeight is 0 and any positive scroll goes straight
                // to the solid colour.
                int endHeight=linTitle.getMeasuredHeight()*2;
                if (scrollY<=0){
                    linTitle.setBackgroundColor(Color.argb(0,0,0,0));
                }else if (scrollY>0&&scrollY<=endHeight){
                    float scale= (float) scrollY/endHeight;
                    float alpha=(255*scale);
                    linTitle.setBackgroundColor(Color.argb((int) alpha, 0x00, 0x7A, 0xFF));
                }else {
                    linTitle.setBackgroundColor(getResources().getColor(R.color.color_007AFF));
                }
            }
        });
    }

    /**
     * When PermissionUtils reports the location permissions granted, the presenter locates the
     * user. Otherwise a fixed label is shown and stored under "CITY", the same key that
     * refreshCity and event 105 read back, and data is loaded for it. Event 99 runs this check
     * again.
     */
    private void checkLocationPermission() {
        if (PermissionUtils.checkPermissions(this, null, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            presenter.locateCurrent();
        } else {
            tvCity.setText("全国");
            SpUtils.getInstance(MainActivity.this).putString("CITY", "全国");
            presenter.loadCity();
        }
    }

    @OnClick({R.id.tv_construction, R.id.tv_stores, R.id.img_brand, R.id.tv_case_more,
            R.id.img_one_minutes, R.id.tv_package_more, R.id.tv_case, R.id.tv_photo_more, R.id.img_case,
            R.id.tv_decorate_more, R.id.tv_activity_more, R.id.tv_stores_more, R.id.tv_city,
            R.id.tv_activity, R.id.tv_cons_more, R.id.tv_search})
    public void onViewClicked(View view) {
        // Every id listed in @OnClick has a case below. Most cases start a screen and then record
        // an analytics click; the "type" extra tells DetailsWebViewActivity which page to show.
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_case:
                intent = new Intent(this, DetailsWebViewActivity.class);
                intent.putExtra("type", 12);
                startActivity(intent);
                AnalyticsUtils.trackFormClick("4");
                AnalyticsUtils.trackEvent(AnalyticsUtils.baojiaViewEvent);
                AnalyticsUtils.trackTrafficClick("功能区", 4, "装修报价");
                break;
            case R.id.tv_construction:
                gotoActivity(ConstructionListActivity.class);
                AnalyticsUtils.trackTrafficClick("功能区", 4, "实景工地");
                break;
            case R.id.tv_stores:
                gotoActivity(StoresListActivity.class);
                AnalyticsUtils.trackTrafficClick("功能区", 4, "体验店");
                break;
            case R.id.tv_activity:
                gotoActivity(MoreActivity.class);
                AnalyticsUtils.trackTrafficClick("功能区", 4, "优惠活动");
                break;
            case R.id.img_brand:
                // This case and tv_package_more post events instead of navigating. onEvent here
                // has no case for 104 or 117, so this activity ignores its own posts.
                EventBus.getDefault().post(new MessageEvent(104));
                AnalyticsUtils.trackTrafficClick("悦居品牌", 5, "悦居品牌页面");
                break;
            case R.id.tv_package_more:
                EventBus.getDefault().post(new MessageEvent(117));
                AnalyticsUtils.trackTrafficClick("更多套餐", 6, "套餐列表");
                break;
            case R.id.tv_case_more:
                gotoActivity(CaseListActivity.class);
                AnalyticsUtils.trackTrafficClick("更多案例", 8, "案例列表");
                break;
            case R.id.img_case:
                // A user who is not logged in is only sent to login, with no reservation or
                // tracking; the reservation has to be tapped again after logging in.
                if (!MyApplicatiion.isLogin()) {
                    gotoActivity(LoginActivity.class);
                } else {
                    presenter.reserve("7", null);
                    AnalyticsUtils.trackFormClick("1");
                    AnalyticsUtils.trackTrafficClick("表单", 10, "预约表单");
                }
                break;
            case R.id.tv_photo_more:
                gotoActivity(PhotoListActivity.class);
                AnalyticsUtils.trackTrafficClick("更多图册", 11, "图册列表");
                break;
            case R.id.tv_activity_more:
                gotoActivity(MoreActivity.class);
                break;
            case R.id.img_one_minutes:
                intent = new Intent(this, DetailsWebViewActivity.class);
                intent.putExtra("type", 10);
                startActivity(intent);
                AnalyticsUtils.trackTrafficClick("一分钟读懂装修", 13, "读懂装修详情");
                break;
            case R.id.tv_stores_more:
                gotoActivity(StoresListActivity.class);
                break;
            case R.id.tv_cons_more:
                gotoActivity(ConstructionListActivity.class);
                AnalyticsUtils.trackTrafficClick("全部工地", 17, "工地列表");
                break;
            case R.id.tv_decorate_more:
                gotoActivity(DecorateListActivity.class);
                AnalyticsUtils.setPageVariables(activity, "装修攻略");
                AnalyticsUtils.trackTrafficClick("全部攻略", 20, "攻略列表");
                break;
            case R.id.tv_city:
                gotoActivity(SelectCityActivity.class);
                AnalyticsUtils.trackTrafficClick("选择城市", 1, "选择城市");
                break;
            case R.id.tv_search:
                gotoActivity(SearchActivity.class);
                AnalyticsUtils.trackTrafficClick("搜索", 2, "搜索区域");
                break;
        }
    }

    /**
     * Without a threadMode, the subscriber runs on the posting thread, so these view updates need
     * events posted on the main thread. Each list case casts getObject() without checking, so the
     * payload must be a list of the named bean type.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.getId()) {
            case 99:
                checkLocationPermission();
                break;
            case 103:
                showBanners((List<MainBanner.BannerBean>) event.getObject());
                break;
            case 105:
                String city = SpUtils.getInstance(MainActivity.this).getString("CITY");
                tvCity.setText(city);
                break;
            case 106:
                showPackages((List<Package.PackageBean>) event.getObject());
                break;
            case 107:
                showCases((List<Case.CaseBean>) event.getObject());
                // Resets the page to the top 100 ms later, after the new adapter has had a chance
                // to lay out, so filling a section does not leave the page scrolled. Every list
                // case posts its own runnable.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                }, 100);
                break;
            case 108:
                showPhotos((List<Photo.PhotoBean>) event.getObject());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                }, 100);
                break;
            case 109:
                showActivities((List<Activitys.ActivityBean>) event.getObject());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                }, 100);
                break;
            case 110:
                showStores((List<Stores.StoresBean>) event.getObject());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                }, 100);
                break;
            case 111:
                showConstructions((List<Construction.ConsBean>) event.getObject());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                }, 100);
                break;
            case 112:
                showDecorates((List<Decorate.DecorateBean>) event.getObject());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                }, 100);
                break;
            case 113:
                showNews((List<Decorate.DecorateBean>) event.getObject());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                }, 100);
                break;
            case 116:
                refreshCity();
                break;
            case 120:
                // Events 120 and 121 force the title colour. The scroll listener overrides it
                // again on the next scroll change.
                linTitle.setBackgroundColor(getResources().getColor(R.color.color_007AFF));
                break;
            case 121:
                linTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
        }
    }

    @BindView(R.id.gif)
    GifView mGifView;

    /**
     * Kept so that a later showBanners call can detach the previous listener first. Without that,
     * listeners would pile up and each onScrollEnd would post another auto-scroll.
     */
    private DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> bannerScrollListener;

    /**
     * Rebuilds the banner from scratch each time it is called. banners must not be null, because
     * its size is read. Any pending auto-scroll is cancelled first, so an old runnable cannot move
     * the new adapter.
     */
    public void showBanners(final List<MainBanner.BannerBean> banners) {
        handler.removeCallbacks(autoScrollRunnable);
        if (bannerScrollListener != null) {
            banner.removeScrollStateChangeListener(bannerScrollListener);
            bannerScrollListener = null;
        }
        banner.setOrientation(Orientation.HORIZONTAL);
        MainBannerAdapter adapter = new MainBannerAdapter(this, banners);
        banner.setAdapter(adapter);

        // With zero or one banner, the indicator is hidden and no snap helper, listener or
        // auto-scroll is set up.
        if (banners.size() <= 1) {
            listIndicator.setVisibility(View.GONE);
        } else {
            banner.setHasFixedSize(true);
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            // PagerSnapHelper.attachToRecyclerView throws if an OnFlingListener is already set.
            // Clearing it first lets showBanners run again on the same view.
            banner.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(banner);
            // start far from position 0 so the banner can also be scrolled backwards
            banner.scrollToPosition(banners.size() * 10);

            final BannerIndicatorAdapter indicatorAdapter = new BannerIndicatorAdapter(MainActivity.this, banners.size(), 1);
            // One grid column per banner puts all the dots on a single row.
            listIndicator.setLayoutManager(new GridLayoutManager(MainActivity.this, banners.size()));
            listIndicator.setAdapter(indicatorAdapter);
            listIndicator.setVisibility(View.VISIBLE);

            bannerScrollListener = new DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>() {
                @Override
                public void onScrollStart(@NonNull RecyclerView.ViewHolder currentHolder, int currentPosition) {
                    // Scrolling by touch or by the runnable cancels any pending advance, so at
                    // most one is ever queued.
                    handler.removeCallbacks(autoScrollRunnable);
                }

                @Override
                public void onScrollEnd(@NonNull RecyclerView.ViewHolder currentHolder, int adapterPosition) {
                    // Reposting when each scroll ends is what keeps the banner advancing every 3
                    // s. The runnable's own smooth scroll also ends here and schedules the next
                    // step.
                    handler.postDelayed(autoScrollRunnable, 3000);
                }

                @Override
                public void onScroll(float currentPositionOffset, int currentPosition, int newPosition, @Nullable RecyclerView.ViewHolder currentHolder, @Nullable RecyclerView.ViewHolder newCurrentHolder) {
                    // Moves in either direction update the dot. For example, 5 banners at
                    // position 52 select dot 2.
                    if (newPosition != currentPosition) {
                        indicatorAdapter.setSelectedPosition(newPosition % banners.size());
                    }
                    handler.removeCallbacks(autoScrollRunnable);
                }
            };
            banner.addScrollStateChangeListener(bannerScrollListener);

            // The first automatic advance happens 3 s after the banners are shown.
            handler.postDelayed(autoScrollRunnable, 3000);
        }
    }

    /**
     * Fills three fixed slots from the first three packages and ignores any beyond them. A null or
     * empty list hides the whole block. Missing second or third slots are made INVISIBLE rather
     * than GONE, so the remaining slots keep their places. For example, two packages show slots 1
     * and 2 and blank out slot 3.
     */
    private void showPackages(List<Package.PackageBean> packages) {
        if (packages == null || packages.size() == 0) {
            findViewById(R.id.rel_package).setVisibility(View.GONE);
            findViewById(R.id.rel_pack1).setVisibility(View.GONE);
            findViewById(R.id.lin_pack).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rel_package).setVisibility(View.VISIBLE);
            findViewById(R.id.rel_pack1).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_pack).setVisibility(View.VISIBLE);
            if(packages.size()>0) {
                Glide.with(MainActivity.this).load(packages.get(0).getImg()).error(R.drawable.no_banner).into(imgPack1);
                tvPackName1.setText(packages.get(0).getName());
                tvPackMoney1.setText("¥" + packages.get(0).getPrice() + "/m²");
                // Each click listener reads its bean from the view tag instead of capturing it.
                // Rebinding replaces the tag, so a tap always opens the package last shown in that
                // slot.
                imgPack1.setTag(R.id.tag1, packages.get(0));
                imgPack1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Package.PackageBean bean = (Package.PackageBean) view.getTag(R.id.tag1);
                        openPackageDetail(bean);
                    }
                });
            }
            if(packages.size()>1) {
                imgPack2.setVisibility(View.VISIBLE);
                tvPackName2.setVisibility(View.VISIBLE);
                tvPackMoney2.setVisibility(View.VISIBLE);
                Glide.with(MainActivity.this).load(packages.get(1).getImg()).error(R.drawable.no_banner).into(imgPack2);
                tvPackName2.setText(packages.get(1).getName());
                tvPackMoney2.setText("¥" + packages.get(1).getPrice() + "/m²");
                imgPack2.setTag(R.id.tag1, packages.get(1));
                imgPack2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Package.PackageBean bean = (Package.PackageBean) view.getTag(R.id.tag1);
                        openPackageDetail(bean);
                    }
                });
            } else {
                imgPack2.setVisibility(View.INVISIBLE);
                tvPackName2.setVisibility(View.INVISIBLE);
                tvPackMoney2.setVisibility(View.INVISIBLE);
            }
            if(packages.size()>2) {
                imgPack3.setVisibility(View.VISIBLE);
                tvPackName3.setVisibility(View.VISIBLE);
                tvPackMoney3.setVisibility(View.VISIBLE);
                Glide.with(MainActivity.this).load(packages.get(2).getImg()).error(R.drawable.no_banner).into(imgPack3);
                tvPackName3.setText(packages.get(2).getName());
                tvPackMoney3.setText("¥" + packages.get(2).getPrice() + "/m²");
                imgPack3.setTag(R.id.tag1, packages.get(2));
                imgPack3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Package.PackageBean bean = (Package.PackageBean) view.getTag(R.id.tag1);
                        openPackageDetail(bean);
                    }
                });
            } else {
                imgPack3.setVisibility(View.INVISIBLE);
                tvPackName3.setVisibility(View.INVISIBLE);
                tvPackMoney3.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Opens the package page in the web view with the package's baseid and name. It is reached
     * only through the tags set in showPackages.
     */
    private void openPackageDetail(Package.PackageBean bean) {
        Intent intent = new Intent(this, DetailsWebViewActivity.class);
        intent.putExtra("id", bean.getBaseid());
        intent.putExtra("title", bean.getName());
        intent.putExtra("type", 7);
        startActivity(intent);
        AnalyticsUtils.trackTrafficClick("套餐封面", 7, "套餐详情");
    }

    /**
     * The same pattern is used by every list section below: null becomes an empty list, the
     * section is hidden when it is empty, and a new adapter is installed in both cases.
     */
    private void showCases(List<Case.CaseBean> caseList) {
        if (caseList == null) {
            caseList = new ArrayList<Case.CaseBean>();
        }
        if (caseList.size() == 0) {
            findViewById(R.id.rel_case).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rel_case).setVisibility(View.VISIBLE);
        }
        listCase.setOrientation(Orientation.HORIZONTAL);
        listCase.setAdapter(new MainCaseAdapter(this, caseList));
    }

    /**
     * Kept so that updateCollectState can refresh the photo grid after the presenter answers.
     */
    private MainPhotoAdapter photoAdapter;

    private void showPhotos(List<Photo.PhotoBean> photoList) {
        if (photoList == null) {
            photoList = new ArrayList<Photo.PhotoBean>();
        }
        if (photoList.size() == 0) {
            findViewById(R.id.rel_photo).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rel_photo).setVisibility(View.VISIBLE);
        }
        listPhoto.setLayoutManager(new GridLayoutManager(this, 2));
        photoAdapter = new MainPhotoAdapter(this, photoList, 1);
        listPhoto.setAdapter(photoAdapter);
    }

    /**
     * Remembers the photo whose favourite state is waiting for the presenter's result. Only the
     * latest click is kept.
     */
    private Photo.PhotoBean selectedPhoto;

    /**
     * Logged-out users are sent to login. Otherwise iscollect 0 adds the photo as a favourite and
     * any other value removes it.
     */
    public void onPhotoCollectClick(Photo.PhotoBean photo) {
        if (!MyApplicatiion.isLogin()) {
            gotoActivity(LoginActivity.class);
        } else {
            selectedPhoto = photo;
            if (photo.getIscollect() == 0) {
                presenter.addFavorite(photo.getId());
            } else {
                presenter.removeFavorite(photo.getId());
            }
        }
    }

    /**
     * Writes the presenter's result into the remembered photo and redraws the grid. It does
     * nothing if no photo was clicked or the grid was never built.
     */
    public void updateCollectState(int state) {
        if (selectedPhoto != null && photoAdapter != null) {
            selectedPhoto.setIscollect(state);
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void showActivities(List<Activitys.ActivityBean> activityList) {
        if (activityList == null) {
            activityList = new ArrayList<Activitys.ActivityBean>();
        }
        if (activityList.size() == 0) {
            findViewById(R.id.rel_activity).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rel_activity).setVisibility(View.VISIBLE);
        }
        listActivity.setOrientation(Orientation.HORIZONTAL);
        listActivity.setAdapter(new MainActivityAdapter(this, activityList));
    }

    private void showStores(List<Stores.StoresBean> storesList) {
        if (storesList == null) {
            storesList = new ArrayList<Stores.StoresBean>();
        }
        if (storesList.size() == 0) {
            findViewById(R.id.rel_stores).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rel_stores).setVisibility(View.VISIBLE);
        }
        listStroes.setOrientation(Orientation.HORIZONTAL);
        // The stores adapter, like the construction adapter, receives the presenter so its items
        // can start presenter calls.
        listStroes.setAdapter(new MainStoresAdapter(this, storesList, presenter));
    }

    private void showConstructions(List<Construction.ConsBean> consList) {
        if (consList == null) {
            consList = new ArrayList<Construction.ConsBean>();
        }
        if (consList.size() == 0) {
            findViewById(R.id.rel_construction).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rel_construction).setVisibility(View.VISIBLE);
        }
        listCons.setLayoutManager(new LinearLayoutManager(this));
        listCons.setAdapter(new MainConstructionAdapter(this, consList, presenter));
    }

    private void showDecorates(List<Decorate.DecorateBean> decorateList) {
        if (decorateList == null) {
            decorateList = new ArrayList<Decorate.DecorateBean>();
        }
        if (decorateList.size() == 0) {
            findViewById(R.id.rel_decorate).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rel_decorate).setVisibility(View.VISIBLE);
        }
        listDecorate.setAdapter(new MainTwoDecorateAdapter(this, decorateList));
    }

    private void showNews(List<Decorate.DecorateBean> newsList) {
        if (newsList == null) {
            newsList = new ArrayList<Decorate.DecorateBean>();
        }
        if (newsList.size() == 0) {
            findViewById(R.id.rel_news).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rel_news).setVisibility(View.VISIBLE);
        }
        listNews.setLayoutManager(new GridLayoutManager(this, 2));
        listNews.setAdapter(new MainNewsAdapter(this, newsList));
    }

    /**
     * Reads the city back from the "CITY" key written by checkLocationPermission, shows it, and
     * reloads data for it.
     */
    private void refreshCity() {
        String city = SpUtils.getInstance(activity).getString("CITY");
        tvCity.setText(city);
        presenter.loadCity();
    }

    @Override
    public void onRefresh(View view) {
        // Pull-to-refresh reloads through the same loadCity call that first fills the page.
        presenter.loadCity();
    }

    @Override
    public void onLoadMore(View view) {

    }

    @Override
    protected void onDestroy() {
        // Removes both the auto-scroll and the scroll-to-top posts so none of them touch views
        // after destruction. Unregistering stops EventBus from holding this activity and from
        // calling onEvent afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
