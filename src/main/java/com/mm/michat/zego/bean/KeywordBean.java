package com.mm.michat.zego.bean;

import java.util.List;

/**
 * The keyword lists of the chat filter: bad words, white list, special words, link words,
 * measure words, and the digit / letter characters counted for contact spam.
 */
public class KeywordBean {

    public String version;
    public DataBean data;

    public String getVersion() {
        return version;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<String> bad;
        public List<String> white;
        public List<String> special;
        public List<String> link;
        public List<String> measureword;
        public List<String> platform;
        public List<String> black;
        public List<String> av;
        public String num;
        public String eng;

        public List<String> getBad() {
            return bad;
        }

        public List<String> getWhite() {
            return white;
        }

        public List<String> getSpecial() {
            return special;
        }

        public List<String> getLink() {
            return link;
        }

        public List<String> getMeasureword() {
            return measureword;
        }

        public List<String> getPlatform() {
            return platform;
        }

        public List<String> getBlack() {
            return black;
        }

        public List<String> getAv() {
            return av;
        }

        public String getNum() {
            return num;
        }

        public String getEng() {
            return eng;
        }
    }
}
