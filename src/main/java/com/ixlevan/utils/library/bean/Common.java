/*
 * Reply model for a list of categories; each CommonBean pairs an int id with its display text.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Categories: commonid and its name commonvalue.
 */
public class Common extends BaseBean {

    /**
     * Null until filled.
     */
    private List<CommonBean> data;

    public List<CommonBean> getData() {
        return data;
    }

    /**
     * One category.
     */
    public static class CommonBean implements Serializable {

        private int commonid;
        private String commonvalue = "";

        public int getCommonid() {
            return commonid;
        }

        public String getCommonvalue() {
            return commonvalue;
        }
    }
}
