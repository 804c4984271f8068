package com.lannevan.home.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照、相册选图和裁剪. Results come back to the activity's onActivityResult: 164 a photo taken
 * (saved at cameraPath, also named photoPath), 163 an image picked from the album (its Uri in the
 * data), 165 the crop saved at cropPath.
 */
public class ImagePicker {

    public static final int REQUEST_ALBUM = 163;
    public static final int REQUEST_CAMERA = 164;
    public static final int REQUEST_CROP = 165;

    public static String cameraPath;
    public static String photoPath;
    public static String cropPath;

    /**
     * type 1 takes a photo with the camera, type 2 picks an image from the album.
     */
    public static void selectImage(Activity activity, int type) {
        if (type == 1) {
            takePhoto(activity, type);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    /** Asks for the camera first, as the avatar's path does; a refusal takes no photo. */
    public static void takePhoto(final Activity activity, int type) {
        PermissionUtils.checkPermissions(activity, new PermissionCallback() {
            @Override
            public void onGranted() {
                File file = newFile(activity, "photo_" + System.currentTimeMillis() + ".jpg");
                cameraPath = photoPath = file.getPath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFor(activity, file));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivityForResult(intent, REQUEST_CAMERA);
            }

            @Override
            public void onDenied() {
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * Crops the image to a 300 x 300 square.
     */
    public static void cropImage(Uri uri, Activity activity) {
        File file = newFile(activity, "crop_" + System.currentTimeMillis() + ".jpg");
        cropPath = file.getPath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFor(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    private static File newFile(Activity activity, String name) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, name);
    }

    private static Uri uriFor(Activity activity, File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }
}
