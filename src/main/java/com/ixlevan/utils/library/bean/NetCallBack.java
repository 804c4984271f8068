package com.ixlevan.utils.library.bean;

/** Receives the bean of a successful reply. */
public interface NetCallBack {
    void onSuccess(Object bean);
}
