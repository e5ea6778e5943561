/*
 * Builds a table from each PaperIcon's ordinal to a fixed case number from 1 to 9. A switch on
 * $EnumSwitchMapping$0[icon.ordinal()] can then use those numbers as labels, whatever order the
 * enum constants are declared in.
 */
package cn.fendemex.app.screens.study.paper;

public abstract class PaperIconWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Slots that no line below fills stay 0, which matches no case label and falls through to
        // the default branch.
        int[] mapping = new int[PaperIcon.values().length];
        // Each lookup sits in its own try. If a constant is missing at run time, only that slot
        // stays 0 and the rest of the table still fills.
        try {
            mapping[PaperIcon.PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PaperIcon.PLAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PaperIcon.SPARKLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PaperIcon.BOARD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PaperIcon.CLEAR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PaperIcon.CROP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PaperIcon.FLIP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PaperIcon.CAMERA.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[PaperIcon.IMAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
