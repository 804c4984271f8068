/*
 * Reply model for grouped help topics: each HelpBean is a titled group that holds a list of
 * HelpList topics with an id, name, description and image.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Help topics in groups.
 */
public class Help extends BaseBean {

    private List<HelpBean> data;

    public List<HelpBean> getData() {
        return data;
    }

    /**
     * One group: its title and topics.
     */
    public static class HelpBean implements Serializable {

        private String title = "";
        /**
         * Null when unset, unlike the title, which starts empty.
         */
        private List<HelpList> list;

        public String getTitle() {
            return title;
        }

        public List<HelpList> getList() {
            return list;
        }
    }

    /**
     * One topic; commonid asks for its details.
     */
    public static class HelpList implements Serializable {

        private int commonid;
        private String name = "";
        private String des = "";
        /**
         * Image URL text; starts empty like the other strings.
         */
        private String img = "";

        public int getCommonid() {
            return commonid;
        }

        public String getName() {
            return name;
        }

        public String getDes() {
            return des;
        }

        public String getImg() {
            return img;
        }
    }
}
