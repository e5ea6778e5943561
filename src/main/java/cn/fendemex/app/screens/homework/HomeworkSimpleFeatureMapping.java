/*
 * Builds a lookup from HomeworkSimpleFeature ordinals to 1-based branch numbers for switches over
 * that enum, filled once in the static initializer. The array is sized by values().length, so any
 * ordinal not assigned below stays 0.
 */
package cn.fendemex.app.screens.homework;

public abstract class HomeworkSimpleFeatureMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Maps HomeworkSimpleFeature ordinals to switch case indices
        int[] mapping = new int[HomeworkSimpleFeature.values().length];
        // Each assignment has its own try, so a NoSuchFieldError leaves just that slot at 0 while
        // the others still map; for example, Photo maps to 1 and WordStudy to 6.
        try {
            mapping[HomeworkSimpleFeature.Photo.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[HomeworkSimpleFeature.WrongAnswer.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[HomeworkSimpleFeature.Record.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[HomeworkSimpleFeature.OneToMany.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[HomeworkSimpleFeature.SmartPaper.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[HomeworkSimpleFeature.WordStudy.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
