package com.ixlevan.utils.library.bean;

/**
 * Upload reply: data holds the URLs of the uploaded files.
 */
public class UploadFile extends BaseBean {

    private String[] data;

    public String[] getData() {
        return data;
    }
}
