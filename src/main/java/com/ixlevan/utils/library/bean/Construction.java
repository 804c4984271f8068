/*
 * Data holder for a list of ConsBean records, each one construction case entry with image size,
 * case count, location, style, owner, area, tag, building and stage fields. It contains no logic:
 * every member is a plain getter or setter, so whatever parses or builds these objects decides
 * what values they hold. The outer class extends BaseBean and adds only the list, while ConsBean
 * is Serializable so single entries can be passed on or stored alone.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

public class Construction extends BaseBean{


    /**
     * Stays null until setData is called; the getter hands back the same list reference, so
     * changes made through it change this object's data.
     */
    private List<ConsBean> data  ;

    public List<ConsBean> getData() {
        return data;
    }

    public void setData(List<ConsBean> data) {
        this.data = data;
    }



    /**
     * Static nested class, so an entry needs no outer Construction instance and can be serialized
     * by itself.
     */
    public static class ConsBean implements Serializable {
        /**
         *  width -- int 图片实际宽度
         *  height -- int 图片实际高度
         *  casecount -- int 施工节点案例数量
         *  district -- String 区域
         *  dstyle -- String 风格
         *  housetype -- String 户型
         *  id -- int
         *  img -- String 图片地址
         *  name -- String 业主
         *  square -- String 面积
         *  tag -- String 标签
         *  construcid -- int 所属楼盘
         *  loupanname -- String 楼盘名称
         *  stage -- String 施工阶段
         */

        private int width;
        /**
         * Int fields default to 0 when never set, which a caller cannot tell apart from a real
         * value of 0.
         */
        private int height;
        private int casecount;
        /**
         * String fields start as empty strings so getters return "" rather than null when nothing
         * was set.
         */
        private String district ="";
        private String dstyle ="";
        /**
         * Unlike the other text fields, housetype has no default and stays null until set.
         */
        private String housetype;
        private int id;
        private String img = "";
        private String name = "";
        private String square ="";
        private String tag = "";
        private int construcid;
        private String loupanname ="";
        private String stage ="";

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getCasecount() {
            return casecount;
        }

        public void setCasecount(int casecount) {
            this.casecount = casecount;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDstyle() {
            return dstyle;
        }

        public void setDstyle(String dstyle) {
            this.dstyle = dstyle;
        }

        public String getHousetype() {
            return housetype;
        }

        /**
         * Setters store the argument as given, so passing null replaces the empty default with
         * null.
         */
        public void setHousetype(String housetype) {
            this.housetype = housetype;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSquare() {
            return square;
        }

        public void setSquare(String square) {
            this.square = square;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getConstrucid() {
            return construcid;
        }

        public void setConstrucid(int construcid) {
            this.construcid = construcid;
        }

        public String getLoupanname() {
            return loupanname;
        }

        public void setLoupanname(String loupanname) {
            this.loupanname = loupanname;
        }

        public String getStage() {
            return stage;
        }

        public void setStage(String stage) {
            this.stage = stage;
        }
    }
}
