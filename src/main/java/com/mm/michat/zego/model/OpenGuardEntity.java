package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of the open-guard screen: the user's guard of this anchor and the guard products.
 */
public class OpenGuardEntity implements Serializable {

    private int errno;
    private String content;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private UserGuardProductBean user_guard_product;
        private List<ProductGuardInfoBean> product_guard_info;

        public UserGuardProductBean getUser_guard_product() {
            return user_guard_product;
        }

        public void setUser_guard_product(UserGuardProductBean user_guard_product) {
            this.user_guard_product = user_guard_product;
        }

        public List<ProductGuardInfoBean> getProduct_guard_info() {
            return product_guard_info;
        }

        public void setProduct_guard_info(List<ProductGuardInfoBean> product_guard_info) {
            this.product_guard_info = product_guard_info;
        }

        public static class UserGuardProductBean implements Serializable {
            private String product_id;
            private String validity;

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getValidity() {
                return validity;
            }

            public void setValidity(String validity) {
                this.validity = validity;
            }
        }

        public static class ProductGuardInfoBean implements Serializable, Parcelable {
            private String productid;
            private String name;
            private List<PricesBean> prices;
            private List<ItemsBean> items;

            public String getProductid() {
                return productid;
            }

            public void setProductid(String productid) {
                this.productid = productid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<PricesBean> getPrices() {
                return prices;
            }

            public void setPrices(List<PricesBean> prices) {
                this.prices = prices;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public ProductGuardInfoBean() {
            }

            protected ProductGuardInfoBean(Parcel in) {
                productid = in.readString();
                name = in.readString();
                prices = in.createTypedArrayList(PricesBean.CREATOR);
                items = in.createTypedArrayList(ItemsBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(productid);
                dest.writeString(name);
                dest.writeTypedList(prices);
                dest.writeTypedList(items);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ProductGuardInfoBean> CREATOR = new Creator<ProductGuardInfoBean>() {
                @Override
                public ProductGuardInfoBean createFromParcel(Parcel in) {
                    return new ProductGuardInfoBean(in);
                }

                @Override
                public ProductGuardInfoBean[] newArray(int size) {
                    return new ProductGuardInfoBean[size];
                }
            };

            public static class PricesBean implements Serializable, Parcelable {
                private String priceid;
                private String validity;
                private String money;
                private String button;

                public String getPriceid() {
                    return priceid;
                }

                public void setPriceid(String priceid) {
                    this.priceid = priceid;
                }

                public String getValidity() {
                    return validity;
                }

                public void setValidity(String validity) {
                    this.validity = validity;
                }

                public String getMoney() {
                    return money;
                }

                public void setMoney(String money) {
                    this.money = money;
                }

                public String getButton() {
                    return button;
                }

                public void setButton(String button) {
                    this.button = button;
                }

                public PricesBean() {
                }

                protected PricesBean(Parcel in) {
                    priceid = in.readString();
                    validity = in.readString();
                    money = in.readString();
                    button = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(priceid);
                    dest.writeString(validity);
                    dest.writeString(money);
                    dest.writeString(button);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<PricesBean> CREATOR = new Creator<PricesBean>() {
                    @Override
                    public PricesBean createFromParcel(Parcel in) {
                        return new PricesBean(in);
                    }

                    @Override
                    public PricesBean[] newArray(int size) {
                        return new PricesBean[size];
                    }
                };
            }

            public static class ItemsBean implements Serializable, Parcelable {
                private String logo_url;
                private String item_name;
                private String remark;
                private String privilege_detail;

                public String getLogo_url() {
                    return logo_url;
                }

                public void setLogo_url(String logo_url) {
                    this.logo_url = logo_url;
                }

                public String getItem_name() {
                    return item_name;
                }

                public void setItem_name(String item_name) {
                    this.item_name = item_name;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getPrivilege_detail() {
                    return privilege_detail;
                }

                public void setPrivilege_detail(String privilege_detail) {
                    this.privilege_detail = privilege_detail;
                }

                public ItemsBean() {
                }

                protected ItemsBean(Parcel in) {
                    logo_url = in.readString();
                    item_name = in.readString();
                    remark = in.readString();
                    privilege_detail = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(logo_url);
                    dest.writeString(item_name);
                    dest.writeString(remark);
                    dest.writeString(privilege_detail);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
                    @Override
                    public ItemsBean createFromParcel(Parcel in) {
                        return new ItemsBean(in);
                    }

                    @Override
                    public ItemsBean[] newArray(int size) {
                        return new ItemsBean[size];
                    }
                };
            }
        }
    }
}
