package app.paper;

import cn.fendemex.app.ui.study.paper.PaperBoardSignal;

import java.util.LinkedHashMap;

public final class BoardMap {
    /**
     * Latest paper board signal per track name; LinkedHashMap keeps insertion order when
     * iterated.
     */
    public final LinkedHashMap<String, PaperBoardSignal> entries = new LinkedHashMap<>();
}
