/*
 * Holds a store list reply as StoresBean items, each with contact details, an image and two
 * counts.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of stores.
 */
public class Stores extends BaseBean {

    private List<StoresBean> data;

    public List<StoresBean> getData() {
        return data;
    }

    /**
     * One store; shopid is the store a collection points at.
     */
    public static class StoresBean implements Serializable {

        private int id;
        private int shopid;
        private String name = "";
        private String img = "";
        /**
         * telphone keeps the reply's text as is; it is not checked or formatted here.
         */
        private String telphone = "";
        private String address = "";
        /**
         * casecount and viewcount are plain ints, 0 when not set.
         */
        private int casecount;
        private int viewcount;

        public int getId() {
            return id;
        }

        public int getShopid() {
            return shopid;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getAddress() {
            return address;
        }

        public int getCasecount() {
            return casecount;
        }

        public int getViewcount() {
            return viewcount;
        }
    }
}
