package com.growingio.android.sdk.gtouch.utils;

import com.growingio.android.sdk.gtouch.adapter.bury.base.BuryService;
import com.growingio.android.sdk.gtouch.data.DataHelper;
import com.growingio.android.sdk.gtouch.data.entity.IdMappings;

/**
 * The identities the touch server is asked with.
 */
public class CertificationUtil {

    public static String getAppUserId() {
        return BuryService.get().getAppUserId();
    }

    public static String getProjectId() {
        return BuryService.get().getProjectId();
    }

    public static String getDeviceId() {
        return BuryService.get().getDeviceId();
    }

    public static String getGrowingScheme() {
        return BuryService.get().getGrowingScheme();
    }

    /**
     * The SaaS collector keeps no gioId, so none is sent.
     */
    public static String getGioId() {
        return null;
    }

    public static IdMappings getIdMappings() {
        return DataHelper.getIdMappings();
    }
}
