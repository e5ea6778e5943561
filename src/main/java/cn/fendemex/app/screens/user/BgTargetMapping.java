/*
 * Builds a table from BgTarget ordinals to branch numbers 1, 2 and 3 for CHAT, HOME and ROOM; any
 * other constant keeps 0, the array's default.
 */
package cn.fendemex.app.screens.user;

import cn.fendemex.app.BgTarget;

public abstract class BgTargetMapping {
    // Maps each BgTarget ordinal to its branch index in a when expression.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[BgTarget.values().length];
        try {
            // A NoSuchFieldError is swallowed, so a missing constant leaves its slot at 0 instead
            // of failing class setup.
            mapping[BgTarget.CHAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BgTarget.HOME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[BgTarget.ROOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
