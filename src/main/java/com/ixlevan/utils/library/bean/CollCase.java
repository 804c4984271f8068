/*
 * Reply model of the user's collected cases; each entry is a shorter form of a case, with a
 * separate caseid and no counters or image list.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's collected cases; id is the collection, caseid the case.
 */
public class CollCase extends BaseBean {

    /**
     * Has no initializer, so it is null until filled.
     */
    private List<CaseBean> data;

    public List<CaseBean> getData() {
        return data;
    }

    /**
     * One collected case.
     */
    public static class CaseBean implements Serializable {

        private int id;
        private int caseid;
        private String name = "";
        private String img = "";
        private String dstyle = "";
        private String housetype = "";
        /**
         * Area kept as text, as in Case.
         */
        private String square = "";

        public int getId() {
            return id;
        }

        public int getCaseid() {
            return caseid;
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
    }
}
