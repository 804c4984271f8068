/*
 * Reply model of cities grouped under a code string; each CityBean holds its code and a list of
 * CitylistBean names.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cities grouped by initial letter.
 */
public class City extends BaseBean {

    private List<CityBean> data;

    public List<CityBean> getData() {
        return data;
    }

    /**
     * One letter group.
     */
    public static class CityBean implements Serializable {

        private String code = "";
        /**
         * Null when unset, while the string fields start as empty strings.
         */
        private List<CitylistBean> citylist;

        public String getCode() {
            return code;
        }

        public List<CitylistBean> getCitylist() {
            return citylist;
        }
    }

    /**
     * One city.
     */
    public static class CitylistBean implements Serializable {

        private String name = "";

        public String getName() {
            return name;
        }
    }
}
