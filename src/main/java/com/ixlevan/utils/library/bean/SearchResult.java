/*
 * Holds a search reply as a list of ResultBean groups, each naming one kind of result and holding
 * its ListBean items. ListBean is one flat shape shared by all kinds, so an item carries only the
 * fields its kind fills and the rest keep their starting values, 0 or "".
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Search results grouped by kind (index 1-4; 0 is the client's "all" tab).
 */
public class SearchResult extends BaseBean {

    private List<ResultBean> data;

    public List<ResultBean> getData() {
        return data;
    }

    /**
     * One kind of result.
     */
    public static class ResultBean implements Serializable {

        private int index;
        private String name = "";
        private List<ListBean> list;

        public int getIndex() {
            return index;
        }

        /**
         * The setters let the client build or relabel a group itself, as it must for a group the
         * server never sends.
         */
        public void setIndex(int index) {
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * list has no setter, so a group built through the constructor and setters has no list and
         * getList returns null for it.
         */
        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * One found item.
     */
    public static class ListBean implements Serializable {

        private int id;
        private String name = "";
        private String img = "";
        private String dstyle = "";
        private String housetype = "";
        private String square = "";
        private String address = "";
        /**
         * The four counts are whole numbers from the reply; a kind that does not report one leaves
         * it at 0.
         */
        private int viewcount;
        private int collectcount;
        private int casecount;
        private int constructioncount;
        /**
         * imglist has no starting value, so unlike the string fields it can be null.
         */
        private List<CaseImg> imglist;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getDstyle() {
            return dstyle;
        }

        public String getHousetype() {
            return housetype;
        }

        public String getSquare() {
            return square;
        }

        public String getAddress() {
            return address;
        }

        public int getViewcount() {
            return viewcount;
        }

        public int getCollectcount() {
            return collectcount;
        }

        public int getCasecount() {
            return casecount;
        }

        public int getConstructioncount() {
            return constructioncount;
        }

        public List<CaseImg> getImglist() {
            return imglist;
        }
    }
}
