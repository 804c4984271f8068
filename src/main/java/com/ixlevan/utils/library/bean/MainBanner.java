/*
 * Reply model for home banners; each entry carries an image, title, a type with its typeid, and a
 * URL.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home banners; type 2 opens url.
 */
public class MainBanner extends BaseBean {

    /**
     * Has no initializer, so it is null until filled.
     */
    private List<BannerBean> data;

    public List<BannerBean> getData() {
        return data;
    }

    /**
     * One banner.
     */
    public static class BannerBean implements Serializable {

        private String img = "";
        private String title = "";
        private int type;
        private int typeid;
        /**
         * Starts as an empty string, not null.
         */
        private String url = "";

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getTypeid() {
            return typeid;
        }

        public String getUrl() {
            return url;
        }
    }
}
