/*
 * Reply model that adds a list of BuildingBean estates to BaseBean's envelope; each holds an id,
 * display text and two counters, read only through getters.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of estates.
 */
public class Building extends BaseBean {

    /**
     * Null until filled; only the string fields have initial values.
     */
    private List<BuildingBean> data;

    public List<BuildingBean> getData() {
        return data;
    }

    /**
     * One estate.
     */
    public static class BuildingBean implements Serializable {

        private int id;
        private String name = "";
        private String img = "";
        private String addr = "";
        /**
         * Plain ints, so zero when never set.
         */
        private int casecount;
        private int constructioncount;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getAddr() {
            return addr;
        }

        public int getCasecount() {
            return casecount;
        }

        public int getConstructioncount() {
            return constructioncount;
        }
    }
}
