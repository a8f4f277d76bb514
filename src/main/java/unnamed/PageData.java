package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the access list: the page asked for (pagenum, lasttime) and its rows.
 */
public class PageData {
    public int pagenum = 0;
    public long lasttime = 0L;
    public List<PageItem> items = new ArrayList<PageItem>();
}
