/*
 * Checks SpUtils defaults, typed writes and removal, with getInstance and getSp sharing the stored
 * values. Also checks that StringUtils.trimSeparator drops a trailing separator.
 */
package com.ixlevan.utils.library.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixlevan.utils.library.base.BaseApplication;
import com.ixlevan.utils.library.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LibraryCommonTest {

    @Test
    public void spUtilsDefaultsAndTypedValues() {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils sp = SpUtils.getInstance(context);
        // Keys never written read as 0, false and the empty string.
        assertEquals(0, sp.getInteger("VERSION_CODE").intValue());
        assertFalse(sp.getBoolean("IS_LOGIN"));
        assertEquals("", sp.getString("TOKEN"));

        sp.put("USER_ID", 7);
        sp.put("IS_LOGIN", true);
        // Written through getSp and read through getInstance, so both reach the same preferences.
        SpUtils.getSp(context).put("ACCOUNT", "13800000000");
        assertEquals(7, SpUtils.getInstance(context).getInteger("USER_ID").intValue());
        assertTrue(sp.getBoolean("IS_LOGIN"));
        assertEquals("13800000000", sp.getString("ACCOUNT"));

        sp.remove("IS_LOGIN");
        assertFalse(sp.getBoolean("IS_LOGIN"));
    }

    @Test
    public void trimDropsOnlyATrailingSeparator() {
        // "现代 | 三室 | " loses its trailing " | ", text that ends in a value is left unchanged, and
        // empty text stays empty.
        assertEquals("现代 | 三室", StringUtils.trimSeparator("现代 | 三室 | ", "|", 2));
        assertEquals("现代 | 三室 | 90", StringUtils.trimSeparator("现代 | 三室 | 90", "|", 2));
        assertEquals("", StringUtils.trimSeparator("", "|", 2));
    }
}
