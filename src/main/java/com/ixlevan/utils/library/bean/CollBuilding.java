/*
 * Reply model of the user's collected estates. Entries resemble Building.BuildingBean but add
 * loupanid beside id and call the address field address instead of addr.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's collected estates; id is the collection, loupanid the estate.
 */
public class CollBuilding extends BaseBean {

    /**
     * Has no initializer, so it is null until filled.
     */
    private List<BuildingBean> data;

    public List<BuildingBean> getData() {
        return data;
    }

    /**
     * One collected estate.
     */
    public static class BuildingBean implements Serializable {

        private int id;
        private int loupanid;
        private String name = "";
        private String img = "";
        /**
         * Building's estate entry names this field addr instead.
         */
        private String address = "";
        private int casecount;
        private int constructioncount;

        public int getId() {
            return id;
        }

        public int getLoupanid() {
            return loupanid;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getAddress() {
            return address;
        }

        public int getCasecount() {
            return casecount;
        }

        public int getConstructioncount() {
            return constructioncount;
        }
    }
}
