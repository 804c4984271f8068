/*
 * Measures, formats and deletes an app's cache and data directories. getCacheSize and
 * getFormattedSize total file lengths through getDirectorySize, then turn the bytes into a K/M/G/T
 * string through formatFileSize. Most clear methods go through clearDirectory, which removes only
 * direct children. clearAllCache and deleteFiles walk whole trees instead. External cache is
 * touched only when external storage reports MEDIA_MOUNTED. clearAppData runs the single clear
 * steps in a fixed order, then the caller's extra paths.
 */
package com.lannevan.home.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    /**
     * Adds the internal size and, when mounted, the external size before formatting once, so 1 MB
     * plus 512 KB reads "1.50M" rather than two separate values.
     */
    public static String getCacheSize(Context context) throws Exception {
        long fileSize = getDirectorySize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileSize += getDirectorySize(context.getExternalCacheDir());
        }
        return formatFileSize(fileSize);
    }

    public static void clearAllCache(Context context) {
        deleteRecursively(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth-first, so children go before their parent, because File.delete fails on a
     * non-empty directory. The first child that cannot be deleted stops the walk and returns
     * false, which leaves the parent and any remaining siblings. A plain file skips the loop and
     * is deleted directly. Null returns false.
     */
    private static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return fileOrDirectory != null && fileOrDirectory.delete();
    }

    public static void clearInternalCache(Context context) {
        clearDirectory(context.getCacheDir());
    }

    public static void clearDatabases(Context context) {
        // /data/data/package name/databases存放所有databases
        File databaseFile = new File("/data/data/" + context.getPackageName() + "/databases");
        clearDirectory(databaseFile);
    }

    public static void clearSharedPrefs(Context context) {
        File databaseFile = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
        clearDirectory(databaseFile);
    }

    public static void deleteDatabase(Context context, String databaseName) {
        context.deleteDatabase(databaseName);
    }

    /**
     * 清空 Context.getFilesDir() 目录下的文件
     */
    public static void clearFilesDir(Context context) {
        clearDirectory(context.getFilesDir());
    }

    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            clearDirectory(context.getExternalCacheDir());
        }
    }

    public static void deleteFolder(String path) {
        File folder = new File(path);
        clearDirectory(folder);
    }

    /**
     * Clears cache, external cache, databases, shared prefs and files in that order, then each
     * extra path. A null varargs array skips the extra paths.
     */
    public static void clearAppData(Context context, String... paths) {
        clearInternalCache(context);
        clearExternalCache(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearFilesDir(context);
        if (paths != null) {
            for (String path : paths) {
                deleteFolder(path);
            }
        }
    }

    // 只删除目录下的直接子项
    private static void clearDirectory(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        // A subdirectory that still holds files is not removed here, since File.delete refuses
        // non-empty directories.
        for (File file : dir.listFiles()) {
            file.delete();
        }
    }

    /**
     * Sums file lengths recursively. Any exception is printed, including a NullPointerException
     * from a null file or a null listFiles() result, and the size gathered so far is returned. So
     * a missing external cache dir counts as 0 instead of failing getCacheSize.
     */
    public static long getDirectorySize(File file) throws Exception {
        long size = 0;
        try {
            File flist[] = file.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirectorySize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除指定目录下文件及目录
     */
    public static void deleteFiles(String filepath, boolean deleteThisPath) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        try {
            File file = new File(filepath);
            // Children are always removed with deleteThisPath set to true, so passing false keeps
            // only the top folder itself.
            if (file.isDirectory()) {// 处理目录
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFiles(files[i].getAbsolutePath(), true);
                }
            }
            if (deleteThisPath) {
                if (!file.isDirectory()) { // 如果是文件，删除
                    file.delete();
                } else { // 目录
                    // Removes the directory only if the recursion left it empty; one undeletable
                    // child keeps it.
                    if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                        file.delete();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Divides by 1024 at each step and stops at the first unit whose next step would be below 1,
     * then rounds half-up to two places. For example, 1536 gives kb 1.5 and mb under 1, so the
     * result is "1.50K". 5242880 gives mb 5, so "5.00M". 0 gives "0.00K".
     */
    public static String formatFileSize(double fileSize) {
        double result = fileSize;
        double kb = result / 1024;
        double mb = kb / 1024;
        if (mb < 1) {
            // Double.toString first gives the shortest decimal form, so rounding works on a value
            // like 1.5 rather than the double's full binary expansion.
            BigDecimal decimal = new BigDecimal(Double.toString(kb));
            BigDecimal setScale = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            String resultStr = setScale.toPlainString() + "K";
            return resultStr;
        }
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal decimal = new BigDecimal(Double.toString(mb));
            BigDecimal setScale = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            String resultStr = setScale.toPlainString() + "M";
            return resultStr;
        }
        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal decimal = new BigDecimal(Double.toString(gb));
            BigDecimal setScale = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            String resultStr = setScale.toPlainString() + "G";
            return resultStr;
        }
        BigDecimal decimal = new BigDecimal(tb);
        BigDecimal setScale = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        String resultStr = setScale.toPlainString() + "T";
        return resultStr;
    }

    public static String getFormattedSize(File file) throws Exception {
        return formatFileSize(getDirectorySize(file));
    }

}
