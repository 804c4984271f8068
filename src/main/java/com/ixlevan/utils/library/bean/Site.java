package com.ixlevan.utils.library.bean;

import java.io.Serializable;

/**
 * Site of a city: data.id is stored as SITEID, data.zz as IS_ZZ.
 */
public class Site extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The site's id and its zz flag.
     */
    public static class DataBean implements Serializable {

        private int id;
        private int zz;

        public int getId() {
            return id;
        }

        public int getZz() {
            return zz;
        }
    }
}
