package app.paper;

import java.util.LinkedHashMap;

public final class BoardMap {
    /**
     * Raw map, so keys and values are unchecked; LinkedHashMap keeps insertion order when
     * iterated.
     */
    public final LinkedHashMap entries = new LinkedHashMap<>();
}
