package defaults;

import java.util.Collections;
import java.util.List;

import ru.romavaleev.smdbible.Models.SmdModel;

public final class SmdDefaults {
    /** What the list shows before a search and after the query is cleared. */
    public static final List<SmdModel> INITIAL_ITEMS = Collections.emptyList();
}
