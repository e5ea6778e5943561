/*
 * Wraps a composable content lambda so it can be called with either a mentor or a group video
 * presentation, chosen by kind. Each branch computes the argument's change flags, skips when
 * nothing changed, and otherwise forwards the presentation to the same content lambda.
 */
package cn.fendemex.app.screens.study;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import cn.fendemex.app.ui.study.StudyRoomMentorVideoPresentation;
import cn.fendemex.app.ui.study.StudyRoomGroupVideoPresentation;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class LearningScreenSlot implements Function3 {
    /**
     * 0 expects a StudyRoomMentorVideoPresentation; any other value expects a
     * StudyRoomGroupVideoPresentation, and a wrong type fails the cast.
     */
    public final int kind;
    public final Function3 content;

    public LearningScreenSlot(Function3 function3, int i) {
        this.kind = i;
        this.content = function3;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Function3 function3 = this.content;
        switch (this.kind) {
            case 0:
                StudyRoomMentorVideoPresentation studyRoomMentorVideoPresentation = (StudyRoomMentorVideoPresentation) obj;
                Composer composer = (Composer) obj2;
                int iIntValue = ((Integer) obj3).intValue();
                studyRoomMentorVideoPresentation.getClass();
                if ((iIntValue & 6) == 0) {
                    // When bit 8 is set, the presentation is compared by identity through
                    // changedInstance; otherwise it is compared by equality through changed. The
                    // result sets flag 4 for changed and 2 for unchanged.
                    iIntValue |= ((iIntValue & 8) == 0 ? composer.changed(studyRoomMentorVideoPresentation) : composer.changedInstance(studyRoomMentorVideoPresentation)) ? 4 : 2;
                }
                // Execution is skipped only when the masked flags equal 18, that is, the argument
                // is unchanged and no forced recomposition was requested.
                if (composer.shouldExecute((iIntValue & 19) != 18, iIntValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1387317916, iIntValue, -1, "cn.fendemex.app.screens.study.LearningScreen.<anonymous> (LearningScreen.kt:1323)");
                    }
                    // Only the presentation's own flag bits (masked by 14) are forwarded, combined
                    // with a fixed 48 for the next slot.
                    function3.invoke(studyRoomMentorVideoPresentation, composer, Integer.valueOf((iIntValue & 14) | 48));
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Same flow as case 0, applied to a group video presentation.
                StudyRoomGroupVideoPresentation studyRoomGroupVideoPresentation = (StudyRoomGroupVideoPresentation) obj;
                Composer composer2 = (Composer) obj2;
                int iIntValue2 = ((Integer) obj3).intValue();
                studyRoomGroupVideoPresentation.getClass();
                if ((iIntValue2 & 6) == 0) {
                    iIntValue2 |= ((iIntValue2 & 8) == 0 ? composer2.changed(studyRoomGroupVideoPresentation) : composer2.changedInstance(studyRoomGroupVideoPresentation)) ? 4 : 2;
                }
                if (composer2.shouldExecute((iIntValue2 & 19) != 18, iIntValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-269885999, iIntValue2, -1, "cn.fendemex.app.screens.study.LearningScreen.<anonymous> (LearningScreen.kt:1324)");
                    }
                    function3.invoke(studyRoomGroupVideoPresentation, composer2, Integer.valueOf((iIntValue2 & 14) | 48));
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
