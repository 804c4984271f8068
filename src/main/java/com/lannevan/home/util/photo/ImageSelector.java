package com.lannevan.home.util.photo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's images, newest first, with their chosen state, shared by the picker and the screen
 * that opened it.
 */
public class ImageSelector {

    public static final int MAX_COUNT = 3;

    public static List<ImageItem> imageList = new ArrayList<>();

    /**
     * Adds the device's images that the list does not hold yet; the items already in it keep their
     * state.
     */
    public static void load(Context context) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            int index = 0;
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && find(path) == null) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(path);
                    imageList.add(index++, item);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private static ImageItem find(String path) {
        for (ImageItem item : imageList) {
            if (path.equals(item.getImagePath())) {
                return item;
            }
        }
        return null;
    }

    public static List<ImageItem> getSelected() {
        List<ImageItem> selected = new ArrayList<>();
        for (ImageItem item : imageList) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }
}
