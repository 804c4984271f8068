/*
 * Reply model for banner entries, each an id, image and title.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Hot activities shown as a banner.
 */
public class DecorateBanner extends BaseBean {

    /**
     * Null until filled.
     */
    private List<BannerBean> data;

    public List<BannerBean> getData() {
        return data;
    }

    /**
     * One banner.
     */
    public static class BannerBean implements Serializable {

        private int id;
        private String img = "";
        private String title = "";

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }
}
