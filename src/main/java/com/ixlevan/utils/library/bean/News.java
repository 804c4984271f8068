/*
 * Holds the reply of the messages call as a list of NewsBean items, each with an id, a title,
 * content and a timestamp string.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's messages.
 */
public class News extends BaseBean {

    private List<NewsBean> data;

    public List<NewsBean> getData() {
        return data;
    }

    /**
     * One message.
     */
    public static class NewsBean implements Serializable {

        private int id;
        /**
         * The strings start as empty text, so a bean with none of them set returns "" rather than
         * null.
         */
        private String title = "";
        private String content = "";
        private String datetime = "";

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDatetime() {
            return datetime;
        }
    }
}
