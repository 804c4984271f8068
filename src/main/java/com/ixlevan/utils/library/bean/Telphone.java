package com.ixlevan.utils.library.bean;

/**
 * Service phones: data is "tel" or "tel,afterSale".
 */
public class Telphone extends BaseBean {

    private String data = "";

    public String getData() {
        return data;
    }
}
