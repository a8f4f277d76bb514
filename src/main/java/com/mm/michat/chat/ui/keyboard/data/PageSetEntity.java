package com.mm.michat.chat.ui.keyboard.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One set of emoticon pages (one tab of the emoticon keyboard): its id, its tab icon or label, and
 * its emoticons split into pages of rows x columns.
 */
public class PageSetEntity<T> {

    private final String uuid = UUID.randomUUID().toString();
    private final String iconUri;
    private final List<T> emoticons;
    private final int rows;
    private final int columns;
    private final boolean showIndicator;

    public PageSetEntity(String iconUri, List<T> emoticons, int rows, int columns, boolean showIndicator) {
        this.iconUri = iconUri;
        this.emoticons = emoticons != null ? emoticons : new ArrayList<T>();
        this.rows = rows;
        this.columns = columns;
        this.showIndicator = showIndicator;
    }

    public String getUuid() {
        return uuid;
    }

    /** The tab's icon url or, for a text tab, its label. */
    public String getIconUri() {
        return iconUri;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    /** Emoticons per page; the last cell of each page is the delete key. */
    public int getPageSize() {
        return Math.max(1, rows * columns - 1);
    }

    public int getPageCount() {
        return Math.max(1, (emoticons.size() + getPageSize() - 1) / getPageSize());
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public List<T> getEmoticons() {
        return emoticons;
    }

    /** The emoticons of one page. */
    public List<T> getPage(int page) {
        int start = page * getPageSize();
        int end = Math.min(emoticons.size(), start + getPageSize());
        return start < end ? emoticons.subList(start, end) : new ArrayList<T>();
    }
}
