package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of the mount shop: the mounts on sale and their prices and pay modes.
 */
public class MountShopEntity implements Serializable {

    private String errno;
    private String content;
    private List<ProductsBean> products;

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public static class ProductsBean implements Serializable {
        private String productid;
        private String name;
        private String url;
        private String svga_url;
        private String svga_ver;
        private List<PricesBean> prices;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSvga_url() {
            return svga_url;
        }

        public void setSvga_url(String svga_url) {
            this.svga_url = svga_url;
        }

        public String getSvga_ver() {
            return svga_ver;
        }

        public void setSvga_ver(String svga_ver) {
            this.svga_ver = svga_ver;
        }

        public List<PricesBean> getPrices() {
            return prices;
        }

        public void setPrices(List<PricesBean> prices) {
            this.prices = prices;
        }

        public static class PricesBean implements Serializable, Parcelable {
            private String priceid;
            private String money;
            private String validity;
            private String name;
            private List<String> modes;
            private List<ModeschongBean> modeschong;

            public String getPriceid() {
                return priceid;
            }

            public void setPriceid(String priceid) {
                this.priceid = priceid;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getValidity() {
                return validity;
            }

            public void setValidity(String validity) {
                this.validity = validity;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<String> getModes() {
                return modes;
            }

            public void setModes(List<String> modes) {
                this.modes = modes;
            }

            public List<ModeschongBean> getModeschong() {
                return modeschong;
            }

            public void setModeschong(List<ModeschongBean> modeschong) {
                this.modeschong = modeschong;
            }

            public PricesBean() {
            }

            protected PricesBean(Parcel in) {
                priceid = in.readString();
                money = in.readString();
                validity = in.readString();
                name = in.readString();
                modes = in.createStringArrayList();
                modeschong = in.createTypedArrayList(ModeschongBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(priceid);
                dest.writeString(money);
                dest.writeString(validity);
                dest.writeString(name);
                dest.writeStringList(modes);
                dest.writeTypedList(modeschong);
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

            public static class ModeschongBean implements Serializable, Parcelable {
                private String chong_img;
                private String chong_name;
                private String chong_type;

                public String getChong_img() {
                    return chong_img;
                }

                public void setChong_img(String chong_img) {
                    this.chong_img = chong_img;
                }

                public String getChong_name() {
                    return chong_name;
                }

                public void setChong_name(String chong_name) {
                    this.chong_name = chong_name;
                }

                public String getChong_type() {
                    return chong_type;
                }

                public void setChong_type(String chong_type) {
                    this.chong_type = chong_type;
                }

                public ModeschongBean() {
                }

                protected ModeschongBean(Parcel in) {
                    chong_img = in.readString();
                    chong_name = in.readString();
                    chong_type = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(chong_img);
                    dest.writeString(chong_name);
                    dest.writeString(chong_type);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<ModeschongBean> CREATOR = new Creator<ModeschongBean>() {
                    @Override
                    public ModeschongBean createFromParcel(Parcel in) {
                        return new ModeschongBean(in);
                    }

                    @Override
                    public ModeschongBean[] newArray(int size) {
                        return new ModeschongBean[size];
                    }
                };
            }
        }
    }
}
