/*
 * Data holder for a list of PhotoBean entries, each tying an image to its case, community, style,
 * layout, area and view and collect counts. The outer class extends BaseBean and adds only the
 * list; the nested bean is Serializable and holds plain getters and setters. Text fields start
 * empty and numeric fields start at 0, so unset values never come back as null from the nested
 * bean.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

public class Photo extends BaseBean{


    /*
     *  data -- 作品图片
     */
    private List<PhotoBean> data;

    /**
     * Returns the list reference itself; it is null until setData is called.
     */
    public List<PhotoBean> getData() {
        return data;
    }

    public void setData(List<PhotoBean> data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so a single photo entry can travel alone, for example in a Bundle
     * or Intent extra.
     */
    public static class PhotoBean implements Serializable {
        /**
         * caseid -- int 案例ID
         * dstyle -- String 风格
         * housespace --String  居室
         * housetype -- String 户型
         * id -- int
         * name -- String 小区名
         * img --String  图片地址
         * imgid -- int 图片id
         * square -- String 面积
         * collectcount -- int 收藏数
         * viewcount -- int 浏览数
         * iscollect -- 是否是收藏作品
         */
        private int caseid;
        /**
         * Empty-string defaults keep these getters from returning null unless a setter is handed
         * null.
         */
        private String dstyle = "";
        private String housespace= "";
        private String housetype= "";
        private int id;
        private String name = "";
        private String img= "";
        private String square= "";
        /**
         * imgid is kept apart from id, so an entry can carry both its own id and the image's id.
         */
        private int imgid;
        private int collectcount;
        private int viewcount;
        /**
         * iscollect is an int flag, so callers test it against numbers, and it reads 0 until set.
         */
        private int iscollect;

        public int getCaseid() {
            return caseid;
        }

        public void setCaseid(int caseid) {
            this.caseid = caseid;
        }

        public String getDstyle() {
            return dstyle;
        }

        public void setDstyle(String dstyle) {
            this.dstyle = dstyle;
        }

        public String getHousespace() {
            return housespace;
        }

        public void setHousespace(String housespace) {
            this.housespace = housespace;
        }

        public String getHousetype() {
            return housetype;
        }

        public void setHousetype(String housetype) {
            this.housetype = housetype;
        }

        public int getId() {
            return id;
        }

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

        public void setImg(String img) {
            this.img = img;
        }

        public String getSquare() {
            return square;
        }

        public void setSquare(String square) {
            this.square = square;
        }

        public int getImgid() {
            return imgid;
        }

        public void setImgid(int imgid) {
            this.imgid = imgid;
        }

        public int getCollectcount() {
            return collectcount;
        }

        public void setCollectcount(int collectcount) {
            this.collectcount = collectcount;
        }

        public int getViewcount() {
            return viewcount;
        }

        public void setViewcount(int viewcount) {
            this.viewcount = viewcount;
        }

        public int getIscollect() {
            return iscollect;
        }

        public void setIscollect(int iscollect) {
            this.iscollect = iscollect;
        }
    }
}
