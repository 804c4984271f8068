/*
 * Checks that SelectImgActivity caps the selection at three images. A ContentProvider registered
 * under the MediaStore authority answers every query with four image paths, so the picker's grid
 * shows four items. Tapping all four must be refused on the fourth with a toast. Confirming must
 * then return RESULT_OK with exactly three ImageItems, as JSON in the imgList extra, the first of
 * them img1.
 */
package com.lannevan.home.util.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixlevan.utils.library.common.SpUtils;
import com.lannevan.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The multi-picker over the device's images lets at most three be chosen. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerLimitTest {

    /** The device's media store, holding four images. */
    public static class FourImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The uri, projection, selection and sort order are all ignored. Any query on this
         * authority gets the same four rows, img1 to img4 in that order, with only the DATA
         * column.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (int i = 1; i <= 4; i++) {
                cursor.addRow(new Object[]{"/sdcard/DCIM/img" + i + ".jpg"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes are not supported here: insert stores nothing, and delete and update report no
         * rows changed.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void atMostThreeAreChosen() {
        // The provider is registered under MediaStore.AUTHORITY so that the picker's image queries
        // reach FourImages.
        Robolectric.setupContentProvider(FourImages.class, MediaStore.AUTHORITY);
        // imageList is static and outlives a single test in the same process, so it is cleared
        // before the picker starts.
        ImageSelector.imageList.clear();
        SelectImgActivity picker = Robolectric.buildActivity(SelectImgActivity.class).setup().get();
        GridView grid = picker.findViewById(R.id.gridView);
        assertEquals(4, grid.getAdapter().getCount());

        for (int i = 0; i < 4; i++) {
            // Each click passes no view, with position and id both i. The fourth click must be
            // refused.
            grid.performItemClick(null, i, i);
        }
        assertEquals("最多只能选择三张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(3/3)", ((TextView) picker.findViewById(R.id.tv_confirm)).getText().toString());

        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The JSON in imgList is read back with SpUtils' Gson, using a TypeToken for
        // List<ImageItem>.
        List<ImageItem> chosen = SpUtils.gson.fromJson(shadowOf(picker).getResultIntent().getStringExtra("imgList"),
                new TypeToken<List<ImageItem>>() {
                }.getType());
        assertEquals(3, chosen.size());
        // The first pick keeps the order of the query's first row.
        assertEquals("/sdcard/DCIM/img1.jpg", chosen.get(0).getImagePath());
    }
}
