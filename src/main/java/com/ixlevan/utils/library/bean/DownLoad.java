package com.ixlevan.utils.library.bean;

/**
 * A file to download: the URL it comes from and the path it is saved to.
 */
public class DownLoad {

    private String downPath;
    private String savePath;

    public String getDownPath() {
        return downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
