package com.ixlevan.utils.library.bean;

/**
 * One image of a case: commonvalue is its URL, commontype its label.
 */
public class CaseImg implements java.io.Serializable {

    private String commonvalue = "";
    private String commontype = "";

    public String getCommonvalue() {
        return commonvalue;
    }

    public String getCommontype() {
        return commontype;
    }
}
