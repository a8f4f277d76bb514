package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of the room's activities: emoticon and luck-wheel switches, treasure chest, floating banners, first-punch offers and red envelope settings.
 */
public class LiveActivityEntity implements Serializable {

    private int errno;
    private String content;
    private DataBean data;
    private List<FirstPunchListBean> first_punch_list;
    private EnvelopesInfo envelopesInfo;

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

    public List<FirstPunchListBean> getFirst_punch_list() {
        return first_punch_list;
    }

    public void setFirst_punch_list(List<FirstPunchListBean> first_punch_list) {
        this.first_punch_list = first_punch_list;
    }

    public EnvelopesInfo getEnvelopesInfo() {
        return envelopesInfo;
    }

    public void setEnvelopesInfo(EnvelopesInfo envelopesInfo) {
        this.envelopesInfo = envelopesInfo;
    }

    public static class DataBean implements Serializable {
        private int is_emoticon;
        private int is_luck_menu;
        private int luck_nums;
        private String lunck_whell;
        private String treasure_chest_url;
        private List<String> treasure_chest_mark;
        private List<FloatWindowBean> float_window;

        public int getIs_emoticon() {
            return is_emoticon;
        }

        public void setIs_emoticon(int is_emoticon) {
            this.is_emoticon = is_emoticon;
        }

        public int getIs_luck_menu() {
            return is_luck_menu;
        }

        public void setIs_luck_menu(int is_luck_menu) {
            this.is_luck_menu = is_luck_menu;
        }

        public int getLuck_nums() {
            return luck_nums;
        }

        public void setLuck_nums(int luck_nums) {
            this.luck_nums = luck_nums;
        }

        public String getLunck_whell() {
            return lunck_whell;
        }

        public void setLunck_whell(String lunck_whell) {
            this.lunck_whell = lunck_whell;
        }

        public String getTreasure_chest_url() {
            return treasure_chest_url;
        }

        public void setTreasure_chest_url(String treasure_chest_url) {
            this.treasure_chest_url = treasure_chest_url;
        }

        public List<String> getTreasure_chest_mark() {
            return treasure_chest_mark;
        }

        public void setTreasure_chest_mark(List<String> treasure_chest_mark) {
            this.treasure_chest_mark = treasure_chest_mark;
        }

        public List<FloatWindowBean> getFloat_window() {
            return float_window;
        }

        public void setFloat_window(List<FloatWindowBean> float_window) {
            this.float_window = float_window;
        }

        public static class FloatWindowBean implements Serializable {
            private String img_url;
            private String url;
            private int type;

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    public static class FirstPunchListBean implements Serializable, Parcelable {
        private String id;
        private String name;
        private String img_url;
        private String price;
        private String content;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public FirstPunchListBean() {
        }

        protected FirstPunchListBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            img_url = in.readString();
            price = in.readString();
            content = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(img_url);
            dest.writeString(price);
            dest.writeString(content);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FirstPunchListBean> CREATOR = new Creator<FirstPunchListBean>() {
            @Override
            public FirstPunchListBean createFromParcel(Parcel in) {
                return new FirstPunchListBean(in);
            }

            @Override
            public FirstPunchListBean[] newArray(int size) {
                return new FirstPunchListBean[size];
            }
        };
    }

    public static class EnvelopesInfo implements Serializable, android.os.Parcelable {
        public EnvelopesInfo() {
        }

        @SuppressWarnings("unchecked")
        protected EnvelopesInfo(android.os.Parcel in) {
            price_option = in.readArrayList(Integer.class.getClassLoader());
            description_title = in.readString();
            description_faqs = in.createTypedArrayList(Description.CREATOR);
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeList(price_option);
            dest.writeString(description_title);
            dest.writeTypedList(description_faqs);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final android.os.Parcelable.Creator<EnvelopesInfo> CREATOR = new android.os.Parcelable.Creator<EnvelopesInfo>() {
            @Override
            public EnvelopesInfo createFromParcel(android.os.Parcel in) {
                return new EnvelopesInfo(in);
            }

            @Override
            public EnvelopesInfo[] newArray(int size) {
                return new EnvelopesInfo[size];
            }
        };

        private List<Integer> price_option;
        private String description_title;
        private List<Description> description_faqs;

        public List<Integer> getPrice_option() {
            return price_option;
        }

        public void setPrice_option(List<Integer> price_option) {
            this.price_option = price_option;
        }

        public String getDescription_title() {
            return description_title;
        }

        public void setDescription_title(String description_title) {
            this.description_title = description_title;
        }

        public List<Description> getDescription_faqs() {
            return description_faqs;
        }

        public void setDescription_faqs(List<Description> description_faqs) {
            this.description_faqs = description_faqs;
        }

        public static class Description implements Serializable, android.os.Parcelable {
            private String question;
            private String content;

            public Description() {
            }

            protected Description(android.os.Parcel in) {
                question = in.readString();
                content = in.readString();
            }

            @Override
            public void writeToParcel(android.os.Parcel dest, int flags) {
                dest.writeString(question);
                dest.writeString(content);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final android.os.Parcelable.Creator<Description> CREATOR = new android.os.Parcelable.Creator<Description>() {
                @Override
                public Description createFromParcel(android.os.Parcel in) {
                    return new Description(in);
                }

                @Override
                public Description[] newArray(int size) {
                    return new Description[size];
                }
            };

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
