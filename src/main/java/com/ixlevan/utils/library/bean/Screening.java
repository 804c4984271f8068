/*
 * Carries one reply of filter values as a list of ScreeningBean items, which the client may also
 * build or change itself.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Filter values of one type; id -1 marks "不限", select is set by the client.
 */
public class Screening extends BaseBean {

    private List<ScreeningBean> data;

    public List<ScreeningBean> getData() {
        return data;
    }

    /**
     * One filter value.
     */
    public static class ScreeningBean implements Serializable {

        private int id;
        private String name = "";
        private String img = "";
        private boolean select;

        public int getId() {
            return id;
        }

        /**
         * The setters let the client create entries of its own and flip select as the user picks;
         * img has no setter and keeps "" on such entries.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
