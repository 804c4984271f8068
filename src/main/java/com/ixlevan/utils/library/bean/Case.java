/*
 * Reply model that adds a list of CaseBean cases to BaseBean's envelope. Each case carries display
 * fields, counters and a list of CaseImg images. collectcount is the only field with a setter, so
 * it is the only value a caller can change after the reply is read.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of cases.
 */
public class Case extends BaseBean {

    private List<CaseBean> data;

    public List<CaseBean> getData() {
        return data;
    }

    /**
     * One case with its image strip.
     */
    public static class CaseBean implements Serializable {

        private int id;
        private String name = "";
        private String title = "";
        private String img = "";
        private String dstyle = "";
        private String housetype = "";
        /**
         * Area is kept as text, not a number.
         */
        private String square = "";
        private int viewcount;
        private int collectcount;
        /**
         * Has no initializer, so it is null when unset, unlike the string fields, which start
         * empty.
         */
        private List<CaseImg> imglist;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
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

        public int getViewcount() {
            return viewcount;
        }

        public int getCollectcount() {
            return collectcount;
        }

        /**
         * Changes only this object; nothing here sends the new count anywhere.
         */
        public void setCollectcount(int collectcount) {
            this.collectcount = collectcount;
        }

        public List<CaseImg> getImglist() {
            return imglist;
        }
    }
}
