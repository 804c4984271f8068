/*
 * Reply model for hot cities, each a name and an image.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Hot cities.
 */
public class HotCity extends BaseBean {

    /**
     * Null until filled.
     */
    private List<HotCityBean> data;

    public List<HotCityBean> getData() {
        return data;
    }

    /**
     * One hot city.
     */
    public static class HotCityBean implements Serializable {

        private String cityname = "";
        private String img = "";

        public String getCityname() {
            return cityname;
        }

        /**
         * The only setter here; it lets a caller replace the city name after the reply is read.
         */
        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getImg() {
            return img;
        }
    }
}
