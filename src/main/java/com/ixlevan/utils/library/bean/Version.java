package com.ixlevan.utils.library.bean;

import java.io.Serializable;

/**
 * Latest app version: data.commonid is its versionCode, data.commonvalue the apk URL.
 */
public class Version extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Version code and download URL.
     */
    public static class DataBean implements Serializable {

        private int commonid;
        private String commonvalue = "";

        public int getCommonid() {
            return commonid;
        }

        public String getCommonvalue() {
            return commonvalue;
        }
    }
}
