/*
 * Reply model that adds a list of ActivityBean entries to BaseBean's envelope; each entry carries
 * an activity's display fields, dates and counters, read through getters only.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of activities; status 0 means running.
 */
public class Activitys extends BaseBean {

    /**
     * Has no initializer, so it is null until filled.
     */
    private List<ActivityBean> data;

    public List<ActivityBean> getData() {
        return data;
    }

    /**
     * One activity.
     */
    public static class ActivityBean implements Serializable {

        private int id;
        /**
         * String fields start as empty strings, not null.
         */
        private String img = "";
        private String title = "";
        private String tag = "";
        /**
         * Dates are kept as the raw strings of the reply, not parsed.
         */
        private String startdate = "";
        private String enddate = "";
        private int status;
        private int viewcount;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }

        public String getStartdate() {
            return startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public int getStatus() {
            return status;
        }

        public int getViewcount() {
            return viewcount;
        }
    }
}
