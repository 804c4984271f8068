package com.ixlevan.utils.library.bean;

import java.io.Serializable;

/**
 * The envelope of every reply: {code, desc, data}. code 1 means success; any other code is a
 * failure whose reason is in desc (code 10 after a QQ/WeChat login means the account has no
 * mobile bound yet).
 */
public class BaseBean implements Serializable {

    public static final int SUCCESS = 1;

    private int code;
    private String desc = "";

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSussess() {
        return code == SUCCESS;
    }
}
