package com.ixlevan.utils.library.bean;

/**
 * Reply to a case view-count call; only the envelope is read.
 */
public class CaseCount extends BaseBean {

}
