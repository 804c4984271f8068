/*
 * Reply model that adds a list of BespokeBean bookings to BaseBean's envelope; each has an id,
 * title, image and date-time text.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's bookings.
 */
public class Bespoke extends BaseBean {

    /**
     * Has no initializer, so it is null until filled.
     */
    private List<BespokeBean> data;

    public List<BespokeBean> getData() {
        return data;
    }

    /**
     * One booking.
     */
    public static class BespokeBean implements Serializable {

        private int id;
        private String title = "";
        private String img = "";
        private String datetime = "";

        public int getId() {
            return id;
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
    }
}
