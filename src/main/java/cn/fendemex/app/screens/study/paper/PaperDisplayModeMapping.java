/*
 * Builds, once at class load, a table from PaperDisplayMode ordinal to case numbers 1, 2 and 3 for
 * BLACK_WHITE, ORIGINAL and ENHANCED; any other ordinal keeps 0.
 */
package cn.fendemex.app.screens.study.paper;

import cn.fendemex.app.ui.study.paper.PaperDisplayMode;

public abstract class PaperDisplayModeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[PaperDisplayMode.values().length];
        // A constant absent at runtime throws NoSuchFieldError, which is swallowed so the rest of
        // the table still fills.
        try {
            mapping[PaperDisplayMode.BLACK_WHITE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PaperDisplayMode.ORIGINAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PaperDisplayMode.ENHANCED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
