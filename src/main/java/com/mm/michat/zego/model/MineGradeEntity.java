package com.mm.michat.zego.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of "my grade": level, experience, privileges and the course to the next level.
 */
public class MineGradeEntity implements Serializable {

    private int errno;
    private String content;
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX implements Serializable {
        private String nickname;
        private String smallheadpho;
        private String level;
        private String exp_per;
        private String upgrade_exp;
        private String next_level_privilege;
        private List<LevelPrivilegeBean> level_privilege;
        private LevelPromoteBean level_promote;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSmallheadpho() {
            return smallheadpho;
        }

        public void setSmallheadpho(String smallheadpho) {
            this.smallheadpho = smallheadpho;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getExp_per() {
            return exp_per;
        }

        public void setExp_per(String exp_per) {
            this.exp_per = exp_per;
        }

        public String getUpgrade_exp() {
            return upgrade_exp;
        }

        public void setUpgrade_exp(String upgrade_exp) {
            this.upgrade_exp = upgrade_exp;
        }

        public String getNext_level_privilege() {
            return next_level_privilege;
        }

        public void setNext_level_privilege(String next_level_privilege) {
            this.next_level_privilege = next_level_privilege;
        }

        public List<LevelPrivilegeBean> getLevel_privilege() {
            return level_privilege;
        }

        public void setLevel_privilege(List<LevelPrivilegeBean> level_privilege) {
            this.level_privilege = level_privilege;
        }

        public LevelPromoteBean getLevel_promote() {
            return level_promote;
        }

        public void setLevel_promote(LevelPromoteBean level_promote) {
            this.level_promote = level_promote;
        }

        public static class LevelPrivilegeBean implements Serializable {
            private String img;
            private String icon;
            private String title;
            private String level;
            private String privilege_explain;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getPrivilege_explain() {
                return privilege_explain;
            }

            public void setPrivilege_explain(String privilege_explain) {
                this.privilege_explain = privilege_explain;
            }
        }

        public static class LevelPromoteBean implements Serializable {
            private String explain;
            private List<DataBean> data;

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public static class DataBean implements Serializable {
                private String icon;
                private String title;
                private String content;

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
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
}
