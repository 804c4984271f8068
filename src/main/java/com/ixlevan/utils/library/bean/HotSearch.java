/*
 * Reply model for hot search words, each a single string in commonvalue.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Hot search words.
 */
public class HotSearch extends BaseBean {

    private List<HotSearchBean> data;

    public List<HotSearchBean> getData() {
        return data;
    }

    /**
     * One word.
     */
    public static class HotSearchBean implements Serializable {

        private String commonvalue = "";

        public String getCommonvalue() {
            return commonvalue;
        }
    }
}
