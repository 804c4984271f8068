/*
 * Serializable holder for three text fields, a number, a name and an image, each starting as an
 * empty string so getters return "" until set. Unlike the other beans it does not extend BaseBean.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;

/**
 * 专题bean
 */
public class Subject implements Serializable {

    /**
     * selno : 专题编号
     * selname : 名称
     * selimg : 图片
     */

    private String selno = "";
    /**
     * Setters store values as given, so passing null replaces the empty default.
     */
    private String selname = "";
    private String selimg = "";

    public String getSelno() {
        return selno;
    }

    public void setSelno(String selno) {
        this.selno = selno;
    }

    public String getSelname() {
        return selname;
    }

    public void setSelname(String selname) {
        this.selname = selname;
    }

    public String getSelimg() {
        return selimg;
    }

    public void setSelimg(String selimg) {
        this.selimg = selimg;
    }
}
