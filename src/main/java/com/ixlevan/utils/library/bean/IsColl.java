package com.ixlevan.utils.library.bean;

import java.io.Serializable;

/**
 * Whether the user collected an item: data.iscollect is 1 when collected.
 */
public class IsColl extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Collected flag.
     */
    public static class DataBean implements Serializable {

        private int iscollect;

        public int getIscollect() {
            return iscollect;
        }
    }
}
