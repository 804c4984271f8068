/*
 * Reply model for a list of articles; each DecorateBean has its own id plus newsid, a title,
 * image, date-time text and view count.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of news and guides.
 */
public class Decorate extends BaseBean {

    /**
     * Has no initializer, so it is null until filled.
     */
    private List<DecorateBean> data;

    public List<DecorateBean> getData() {
        return data;
    }

    /**
     * One article; newsid is the article a collection points at.
     */
    public static class DecorateBean implements Serializable {

        private int id;
        private int newsid;
        private String title = "";
        private String img = "";
        /**
         * Raw date-time text, not parsed.
         */
        private String datetime = "";
        private int viewcount;

        public int getId() {
            return id;
        }

        public int getNewsid() {
            return newsid;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getDatetime() {
            return datetime;
        }

        public int getViewcount() {
            return viewcount;
        }
    }
}
