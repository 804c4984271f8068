/*
 * Looks up the banner for a key in the touch event configuration fetched through GTouchManager and
 * hands the result to a BannerDataCallback. loadBannerData requests the configuration
 * asynchronously. On success, findBannerData picks the first banner whose key matches, and
 * filterBannerItemData walks that banner's item slots, letting a BannerItemShowRuler keep at most
 * one item per slot. A key with no matching banner is reported as failure code 997, and a failed
 * fetch passes on the fetch's code with an empty description.
 */
package com.growingio.android.sdk.gtouch.widget.banner;

import com.growingio.android.sdk.common.http.DataCallback;
import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.GTouchManager;
import com.growingio.android.sdk.gtouch.data.entity.BannerInfo;
import com.growingio.android.sdk.gtouch.data.entity.BannerItemInfo;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;
import com.growingio.android.sdk.gtouch.rule.BannerItemShowRuler;
import com.growingio.android.sdk.gtouch.widget.banner.listener.BannerDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerHelper {

    private static final String TAG = "BannerHelper";

    public static void loadBannerData(final String bannerKey, final BannerDataCallback callback) {
        GTouchManager.getInstance().getTouchEventConfig(new DataCallback<TouchEventConfig>() {

            @Override
            public void onSuccess(TouchEventConfig touchEventConfig, Map<String, List<String>> headers) {
                BannerData data = findBannerData(bannerKey, touchEventConfig);
                if (data != null) {
                    callback.onSuccess(data);
                } else {
                    String message = ("Can not get banner data for key " + bannerKey);
                    Logger.e(TAG, message);
                    callback.onLoadFailed(997, message);
                }
            }

            @Override
            public void onFailed(int code) {
                callback.onLoadFailed(code, "");
            }
        });
    }

    /**
     * The first banner whose key matches wins; null is returned when none matches, and the caller
     * turns that into code 997.
     */
    private static BannerData findBannerData(String bannerKey, TouchEventConfig touchEventConfig) {
        List<BannerInfo> bannerInfoList = touchEventConfig.getBanners();

        BannerInfo targetInfo = null;
        for (BannerInfo bannerInfo : bannerInfoList) {
            if (bannerInfo.getKey().equals(bannerKey)) {
                targetInfo = bannerInfo;
                break;
            }
        }
        BannerData bannerData = targetInfo == null ? null : new BannerData(targetInfo.getName(), bannerKey, targetInfo.isOften(), filterBannerItemData(targetInfo));
        return bannerData;
    }

    private static List<BannerItemData> filterBannerItemData(BannerInfo bannerInfo) {
        List<BannerItemData> itemDataList = new ArrayList<>();

        int total = bannerInfo.getBannerItems().size();
        int gotTotal = 0;
        int itemIndex = 0;
        // Slots are read by index until the items counted across them reach the banner's total
        // item count; for example, a total of 3 with slots of sizes 2 and 1 stops after i = 1.
        for (int i = 0; gotTotal < total; i++) {
            List<BannerItemInfo> items = bannerInfo.getItemsAtIndex(i);
            gotTotal += items.size();

            if (!items.isEmpty()) {
                BannerItemShowRuler ruler = new BannerItemShowRuler(items);

                // The ruler returns one item chosen from the slot, or null when it keeps none.
                BannerItemInfo targetItem = ruler.filterMessage(null);
                if (targetItem != null) {
                    // itemIndex only advances when an item is kept, so indices stay dense: if slot
                    // 0 is kept, slot 1 yields nothing and slot 2 is kept, the indices are 0 and
                    // 1. GTouchBanner.removeItem matches items by this index.
                    itemDataList.add(new BannerItemData(itemIndex++, targetItem.getName(), targetItem.getContent(), targetItem.getRule().getTarget(), bannerInfo.getKey(), targetItem.getId()));
                }
            }

        }
        return itemDataList;
    }
}
