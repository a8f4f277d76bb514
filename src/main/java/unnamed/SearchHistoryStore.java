package unnamed;

import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The saved search history (SearchLabel rows), newest first.
 */
public class SearchHistoryStore {

    public static List<SearchLabel> loadAll() {
        List<SearchLabel> rows = new Select().from(SearchLabel.class).queryList();
        List<SearchLabel> result = rows == null ? new ArrayList<SearchLabel>() : new ArrayList<SearchLabel>(rows);
        Collections.sort(result, new Comparator<SearchLabel>() {
            @Override
            public int compare(SearchLabel a, SearchLabel b) {
                return a.time == b.time ? 0 : (a.time > b.time ? -1 : 1);
            }
        });
        return result;
    }

    public static void clearAll() {
        List<SearchLabel> rows = new Select().from(SearchLabel.class).queryList();
        if (rows == null) {
            return;
        }
        for (SearchLabel row : new ArrayList<SearchLabel>(rows)) {
            row.delete();
        }
    }
}
