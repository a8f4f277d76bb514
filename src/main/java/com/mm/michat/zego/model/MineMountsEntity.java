package com.mm.michat.zego.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of "my mounts": guard mounts, level mounts and bought mounts.
 */
public class MineMountsEntity implements Serializable {

    private int errno;
    private String content;
    private List<GuardMountsBean> guard_mounts;
    private List<LevelMountsBean> level_mounts;
    private List<ProductsBean> products;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<GuardMountsBean> getGuard_mounts() {
        return guard_mounts;
    }

    public void setGuard_mounts(List<GuardMountsBean> guard_mounts) {
        this.guard_mounts = guard_mounts;
    }

    public List<LevelMountsBean> getLevel_mounts() {
        return level_mounts;
    }

    public void setLevel_mounts(List<LevelMountsBean> level_mounts) {
        this.level_mounts = level_mounts;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public static class GuardMountsBean implements Serializable {
        private String product_id;
        private String id;
        private String type;
        private String logo_url;
        private String name;
        private String validity_day;
        private String status;
        private String user_num;
        private String headpho;
        private String renew_button;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValidity_day() {
            return validity_day;
        }

        public void setValidity_day(String validity_day) {
            this.validity_day = validity_day;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUser_num() {
            return user_num;
        }

        public void setUser_num(String user_num) {
            this.user_num = user_num;
        }

        public String getHeadpho() {
            return headpho;
        }

        public void setHeadpho(String headpho) {
            this.headpho = headpho;
        }

        public String getRenew_button() {
            return renew_button;
        }

        public void setRenew_button(String renew_button) {
            this.renew_button = renew_button;
        }
    }

    public static class LevelMountsBean implements Serializable {
        private String product_id;
        private String id;
        private String type;
        private String logo_url;
        private String name;
        private String validity_day;
        private String status;
        private String user_num;
        private String headpho;
        private String renew_button;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValidity_day() {
            return validity_day;
        }

        public void setValidity_day(String validity_day) {
            this.validity_day = validity_day;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUser_num() {
            return user_num;
        }

        public void setUser_num(String user_num) {
            this.user_num = user_num;
        }

        public String getHeadpho() {
            return headpho;
        }

        public void setHeadpho(String headpho) {
            this.headpho = headpho;
        }

        public String getRenew_button() {
            return renew_button;
        }

        public void setRenew_button(String renew_button) {
            this.renew_button = renew_button;
        }
    }

    public static class ProductsBean implements Serializable {
        private String product_id;
        private String id;
        private String type;
        private String logo_url;
        private String name;
        private String validity_day;
        private String status;
        private String user_num;
        private String headpho;
        private String renew_button;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValidity_day() {
            return validity_day;
        }

        public void setValidity_day(String validity_day) {
            this.validity_day = validity_day;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUser_num() {
            return user_num;
        }

        public void setUser_num(String user_num) {
            this.user_num = user_num;
        }

        public String getHeadpho() {
            return headpho;
        }

        public void setHeadpho(String headpho) {
            this.headpho = headpho;
        }

        public String getRenew_button() {
            return renew_button;
        }

        public void setRenew_button(String renew_button) {
            this.renew_button = renew_button;
        }
    }
}
