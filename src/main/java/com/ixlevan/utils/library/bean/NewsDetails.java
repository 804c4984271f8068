package com.ixlevan.utils.library.bean;

/**
 * Same shape as Agrement: data.title and data.content (HTML).
 */
public class NewsDetails extends Agrement {
}
