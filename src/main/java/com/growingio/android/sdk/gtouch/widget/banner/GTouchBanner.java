/*
 * An Android banner view that loads the items for a configured key through BannerHelper, shows
 * them through BaseBanner with itself as the adapter, and reports outcomes to a
 * BannerStateChangedListener. A non-empty result is saved with DataHelper and shown. An empty or
 * failed load falls back to the last saved data for the key, then to a single error placeholder
 * image; an empty banner that is not marked "often" is hidden instead. Images load through
 * Painter, and a failed image schedules removal of its item on a main-thread handler, which shows
 * the remaining items or falls back when none remain. loadData(listener) needs the key and the
 * error drawable to be set first.
 */
package com.growingio.android.sdk.gtouch.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.common.exception.GTouchSDKException;
import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.data.DataHelper;
import com.growingio.android.sdk.gtouch.utils.OpenPageUtil;
import com.growingio.android.sdk.gtouch.widget.banner.listener.BannerDataCallback;
import com.growingio.android.sdk.gtouch.widget.banner.listener.BannerItemOnClickListener;
import com.growingio.android.sdk.gtouch.widget.banner.listener.BannerStateChangedListener;
import com.growingio.android.sdk.painter.Painter;
import com.growingio.android.sdk.painter.RequestCreator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GTouchBanner extends BaseBanner implements BaseBanner.Adapter<ImageView, BannerItemData> {
    private static final String TAG = "GTouchBanner";

    private static final int MESSAGE_REMOVE_ITEM = 2;
    private static final long REMOVE_ITEM_DELAY_MS = 100;

    /**
     * No-op listener used when loadData receives null, so callbacks can be invoked without null
     * checks; onItemClick returns false, so the default page opening still runs.
     */
    private static final BannerStateChangedListener NULL_STATE_CHANGED_LISTENER = new BannerStateChangedListener() {
        @Override
        public void onLoadDataSuccess(GTouchBanner banner) {

        }

        @Override
        public void onLoadDataFailed(GTouchBanner banner, int errorCode, String description) {

        }

        @Override
        public boolean onItemClick(GTouchBanner banner, int index, String url) {
            return false;
        }

        @Override
        public void onErrorImageClick(GTouchBanner banner) {

        }
    };

    /**
     * Runs removeItem on the main looper, so the resulting setData and visibility changes happen
     * on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_REMOVE_ITEM:
                    removeItem(msg.arg1);
                    break;

            }
        }
    };

    private BannerData mBannerData;
    private String mBannerKey;
    /**
     * -1 means unset; loadData refuses to start while this is <= 0.
     */
    private int mErrorReplaceDrawableResId = -1;
    private String mErrorReplaceTargetUrl = "";
    /**
     * Item views whose image load has already started for the current data; cleared whenever the
     * data is replaced, so the new items are fetched again.
     */
    private final Set<View> mLoadedItem = new HashSet<>();
    /**
     * Assigned in loadData(listener), falling back to the no-op listener when null is passed.
     */
    private BannerStateChangedListener mStateChangedListener;

    public GTouchBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        // The banner adapts itself, so BaseBanner calls back into fillBannerItem and
        // bindItemDataToClickView.
        setAdapter(this);
    }

    public GTouchBanner(Context context) {
        this(context, null);
    }

    public GTouchBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Only attributes actually present are visited through getIndexCount/getIndex, and the
        // TypedArray is recycled afterwards.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GTouchBanner);
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = array.getIndex(i);
            initCustomAttr(attr, array);
        }
        array.recycle();
    }

    private void initCustomAttr(int attr, TypedArray array) {
        if (attr == R.styleable.GTouchBanner_gtouchBannerKey) {
            mBannerKey = array.getString(attr);

        } else if (attr == R.styleable.GTouchBanner_gtouchErrorReplaceDrawable) {
            // Keeps the current value as the default when the attribute gives no resource id.
            mErrorReplaceDrawableResId = array.getResourceId(attr, mErrorReplaceDrawableResId);
        }
    }

    public String getBannerKey() {
        return mBannerKey;
    }

    public void setBannerKey(String mBannerKey) {
        this.mBannerKey = mBannerKey;
    }

    public void setErrorReplaceDrawableResId(int mErrorReplaceDrawableResId) {
        this.mErrorReplaceDrawableResId = mErrorReplaceDrawableResId;
    }

    public void setErrorReplaceTargetUrl(String errorReplaceTargetUrl) {
        mErrorReplaceTargetUrl = errorReplaceTargetUrl;
    }

    public String getErrorReplaceTargetUrl() {
        return mErrorReplaceTargetUrl;
    }

    /**
     * Replaces the current data and resets the loaded-view set so every item image is fetched
     * again, then reports success. It is used for fresh data, for saved data and after an item is
     * removed.
     */
    private void loadData(BannerData bannerData) {
        this.mBannerData = bannerData;
        mLoadedItem.clear();
        setData(bannerData.getItems(), null);
        mStateChangedListener.onLoadDataSuccess(this);
    }

    /**
     * An empty key or a missing error drawable is logged and throws only in debug mode; otherwise
     * the call returns without loading anything.
     */
    public void loadData(BannerStateChangedListener l) throws GTouchSDKException {
        if (TextUtils.isEmpty(mBannerKey)) {
            Logger.e(TAG, "BannerKey is NULL");
            if (GTouchSDKException.isDebug()) {
                throw new GTouchSDKException("BannerKey is NULL");
            }
        } else if (mErrorReplaceDrawableResId <= 0) {
            Logger.e(TAG, "You have to set errorReplaceDrawable");
            if (GTouchSDKException.isDebug()) {
                throw new GTouchSDKException("You have to set errorReplaceDrawable");
            }
        } else {
            Logger.d(TAG, "Start load banner data, BannerKey is " + mBannerKey);
            if (l == null) {
                this.mStateChangedListener = NULL_STATE_CHANGED_LISTENER;
            } else {
                this.mStateChangedListener = l;
            }

            BannerHelper.loadBannerData(mBannerKey, new BannerDataCallback() {

                @Override
                public void onSuccess(BannerData bannerData) {
                    Logger.d(TAG, "loadData success");
                    //After filter message
                    if (bannerData.getItems().size() == 0) {
                        // "Often" banners keep their space: saved data is tried first, then the
                        // placeholder, and code 996 is reported only when no saved data exists.
                        // Other banners report 996 and collapse to GONE.
                        if (bannerData.isOften()) {
                            if (!showLastData()) {
                                showErrorReplaceDrawable();
                                mStateChangedListener.onLoadDataFailed(GTouchBanner.this, 996, "There are no banner item");
                            }

                        } else {
                            mStateChangedListener.onLoadDataFailed(GTouchBanner.this, 996, "There are no banner item");
                            if (getVisibility() == VISIBLE) {
                                setVisibility(GONE);
                            }
                        }
                    } else {
                        // Only non-empty results are saved here, before they are shown.
                        DataHelper.saveBannerData(bannerData);
                        loadData(bannerData);
                    }
                }

                @Override
                public void onLoadFailed(int errorCode, String description) {
                    Logger.d(TAG, "loadData failed, errorCode = " + errorCode + ", description = " + description);
                    // Saved data is preferred on a fetch failure, and it reports success through
                    // loadData; the failure reaches the listener only when there is nothing saved.
                    if (!showLastData()) {
                        showErrorReplaceDrawable();
                        mStateChangedListener.onLoadDataFailed(GTouchBanner.this, errorCode, description);
                    }
                }
            });
        }
    }

    /**
     * Returns true after showing the saved data for mBannerKey, or false when DataHelper has none.
     */
    private boolean showLastData() {
        Logger.d(TAG, "Showing latest banner data");
        BannerData savedBannerData = DataHelper.findBannerData(mBannerKey);
        boolean hasData = savedBannerData != null;
        if (hasData) {
            Logger.d(TAG, "Find latest banner data");
            loadData(savedBannerData);
        }
        return hasData;
    }

    /**
     * Shows one inflated item view with no BannerItemData model; fillBannerItem treats a null
     * model as the error placeholder and makes it report onErrorImageClick.
     */
    private void showErrorReplaceDrawable() {
        Logger.e(TAG, "showing error replace drawable");
        mLoadedItem.clear();
        List<View> items = new ArrayList<>();
        items.add(View.inflate(getContext(), R.layout.gtouch_banner_item_image, null));
        setData(items);
    }

    @Override
    public void fillBannerItem(BaseBanner banner, ImageView itemView, @Nullable BannerItemData model, int position) {
        // Views already in the set are skipped. The placeholder branch never adds its view, so it
        // is reconfigured on every call.
        if (!mLoadedItem.contains(itemView)) {
            Logger.d(TAG, "start fillBannerItem: " + position);
            if (model == null) {
                itemView.setImageResource(mErrorReplaceDrawableResId);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStateChangedListener.onErrorImageClick(GTouchBanner.this);
                    }
                });
            } else {
                // The view is added before the asynchronous load, so repeated fill calls for the
                // same view do not start duplicate requests.
                mLoadedItem.add(itemView);
                Logger.d(TAG, "fillBannerItem: " + position);
                RequestCreator creator = Painter.get()
                    .load(model.getImageUrl());

                // The placeholder is applied only when a positive resource id is configured.
                if (getPlaceholderDrawableResId() > 0) {
                    creator.placeholder(getPlaceholderDrawableResId());
                }

                creator.into(itemView, new com.growingio.android.sdk.painter.Callback() {
                    @Override
                    public void onSuccess() {
                        Logger.d(TAG, "fillBannerItem success: " + model.getImageUrl());
                        // The model tag is set only once the image has arrived, so click handling
                        // binds only to items whose image loaded.
                        itemView.setTag(R.id.gtouch_banner_model_id, model);
                        bindItemDataToClickView(itemView, position);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.e(TAG, e);
                        // Removal goes by the model's index from BannerHelper, not by the adapter
                        // position.
                        delayRemoveItem(model.getIndex());
                    }
                });
            }
        }
    }

    @Override
    public void bindItemDataToClickView(ImageView clickView, final int position) {
        BannerItemData bannerItemData = (BannerItemData) clickView.getTag(R.id.gtouch_banner_model_id);
        Boolean showed = (Boolean) clickView.getTag(R.id.gtouch_banner_showed);
        // Both the model tag and a true showed tag are required; otherwise the view gets no item
        // click handling.
        if (bannerItemData != null && showed != null && showed) {

            bannerItemData.bindItemDataToClickView(clickView, new BannerItemOnClickListener() {
                @Override
                public void onClick(View view, BannerItemData itemData, String targetUrl) {
                    // A listener returning true consumes the click; otherwise OpenPageUtil opens
                    // the target URL.
                    if (!mStateChangedListener.onItemClick(GTouchBanner.this, position, targetUrl)) {
                        OpenPageUtil.showDetails(targetUrl);
                    }
                }
            });
       }
    }

    private void delayRemoveItem(int index) {
        Logger.e(TAG, "Delay remove item index at " + index);
        //避免同一次调用卸载多个item导致的setData频繁调用的问题
        mHandler.removeMessages(MESSAGE_REMOVE_ITEM);
        // arg1 carries the item index to removeItem once REMOVE_ITEM_DELAY_MS has passed.
        Message message = new Message();
        message.what = MESSAGE_REMOVE_ITEM;
        message.arg1 = index;
        mHandler.sendMessageDelayed(message, REMOVE_ITEM_DELAY_MS);
    }

    /**
     * Removes every item with a matching index from the live list held by mBannerData. For
     * example, if the items have indices 0, 1 and 2 and index 1 fails, items 0 and 2 are reloaded
     * through loadData, which also clears mLoadedItem.
     */
    private void removeItem(int index) {
        Logger.e(TAG, "Removing item index at " + index);
        if (mBannerData != null) {
            for (Iterator<BannerItemData> iterator = mBannerData.getItems().iterator(); iterator.hasNext(); ) {
                BannerItemData itemData = iterator.next();
                if (itemData.getIndex() == index) {
                    iterator.remove();
                }
            }

            // With nothing left, "often" banners show the placeholder; others report code 993 and
            // are hidden.
            if (mBannerData.getItems().isEmpty()) {
                if (mBannerData.isOften()) {
                    showErrorReplaceDrawable();
                } else {
                    mStateChangedListener.onLoadDataFailed(GTouchBanner.this, 993, "All banner items failed to load");
                    if (getVisibility() == VISIBLE) {
                        setVisibility(GONE);
                    }
                }
            } else {
                loadData(mBannerData);
            }
        }
    }

}
