/*
 * Maps each WhiteboardImportResult ordinal to a case number from 1 to 4 for switches on that enum.
 * Any ordinal that is not listed keeps the default 0.
 */
package cn.fendemex.app.screens.study.paper;

import cn.fendemex.app.ui.study.whiteboard.WhiteboardImportResult;

public abstract class WhiteboardImportResultMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[WhiteboardImportResult.values().length];
        // Each entry sits in its own try block. A constant missing at run time raises
        // NoSuchFieldError, which leaves only that slot at 0 while the others still fill.
        try {
            mapping[WhiteboardImportResult.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[WhiteboardImportResult.STALE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[WhiteboardImportResult.SEND_FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[WhiteboardImportResult.DENIED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
