package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Style test: data.id and its questions; qselection is a JSON array of Subject.
 */
public class TestStyle extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Test id and question list.
     */
    public static class DataBean implements Serializable {

        private int id;
        private List<ListData> qlist;

        public int getId() {
            return id;
        }

        public List<ListData> getQlist() {
            return qlist;
        }
    }

    /**
     * One question: its text and the JSON of its choices.
     */
    public static class ListData implements Serializable {

        private String qname = "";
        private String qselection = "";

        public String getQname() {
            return qname;
        }

        public String getQselection() {
            return qselection;
        }
    }
}
