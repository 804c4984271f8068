package com.ixlevan.utils.library.bean;

import java.io.Serializable;

/**
 * An agreement page (types 1, 2, 11): data.title and data.content (HTML).
 */
public class Agrement extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Title and HTML content.
     */
    public static class DataBean implements Serializable {

        private String title = "";
        private String content = "";

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
