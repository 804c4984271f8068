/*
 * Data holder for a list of PackageBean records, each describing a card or package with its price
 * ids, flags, use count, validity times, image, name, price text and description. It is a plain
 * bean with getters and setters only, extending BaseBean with the data list. String fields default
 * to empty text and int fields to 0, so an unset field reads as "" or 0 rather than null.
 */
package com.ixlevan.utils.library.bean;

import java.io.Serializable;
import java.util.List;

public class Package extends BaseBean {
    /**
     * Null until setData runs; getData returns this same reference, not a copy.
     */
    private List<PackageBean> data;

    public List<PackageBean> getData() {
        return data;
    }

    public void setData(List<PackageBean> data) {
        this.data = data;
    }

    /**
     * Serializable static nested type, usable and storable without an outer Package object.
     */
    public static class PackageBean implements Serializable {

        /**
         *  actid -- int 活动价ID
         *  isact -- int 是否是活动价钱
         *  count -- int 拥有使用次数
         *  endtitme -- String 失效时间
         *  id -- int 卡券id
         *  img -- String 卡券图片
         *  name -- String 卡券名称
         *  price -- String 卡券价格
         *  starttime -- String 开始时间
         *  remark -- String 使用范围
         *  ishot -- int 是否热门推荐
         *  baseid -- int 基础价格ID
         *  packdesc -- String 套餐介绍
         */

        private int actid;
        /**
         * isact and ishot are ints rather than booleans, so callers compare them to numbers; both
         * read 0 when unset.
         */
        private int isact;
        private int count;
        /**
         * The field keeps the spelling endtitme, and its getter and setter follow it, so any
         * mapping by name must use that exact spelling.
         */
        private String endtitme = "";
        private int id;
        private String img = "";
        private String name = "";
        /**
         * Price and the time fields are held as text, so any arithmetic or date comparison needs
         * the caller to parse them first.
         */
        private String price = "";
        private String starttime = "";
        private String remark = "";
        private int ishot;
        private int baseid;
        private String packdesc = "";

        public int getActid() {
            return actid;
        }

        public void setActid(int actid) {
            this.actid = actid;
        }

        public int getIsact() {
            return isact;
        }

        public void setIsact(int isact) {
            this.isact = isact;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getEndtitme() {
            return endtitme;
        }

        public void setEndtitme(String endtitme) {
            this.endtitme = endtitme;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getIshot() {
            return ishot;
        }

        public void setIshot(int ishot) {
            this.ishot = ishot;
        }

        public int getBaseid() {
            return baseid;
        }

        public void setBaseid(int baseid) {
            this.baseid = baseid;
        }

        public String getPackdesc() {
            return packdesc;
        }

        /**
         * Like every setter here, this stores the value unchanged, so null overrides the empty
         * default.
         */
        public void setPackdesc(String packdesc) {
            this.packdesc = packdesc;
        }
    }
}
