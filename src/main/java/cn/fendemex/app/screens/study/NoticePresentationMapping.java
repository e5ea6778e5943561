/*
 * A lookup table from StudyRoomNoticePresentation ordinals to switch case numbers: DIALOG maps to
 * 1, TOAST to 2, and any other constant stays 0.
 */
package cn.fendemex.app.screens.study;

import cn.fendemex.app.ui.study.StudyRoomNoticePresentation;

public abstract class NoticePresentationMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[StudyRoomNoticePresentation.values().length];
        // A missing constant raises NoSuchFieldError, which is ignored so that its slot keeps 0.
        try {
            mapping[StudyRoomNoticePresentation.DIALOG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[StudyRoomNoticePresentation.TOAST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
