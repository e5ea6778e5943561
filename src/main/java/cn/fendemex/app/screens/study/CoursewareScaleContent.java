/*
 * Composable content that renders courseware for the current scale flag. The flag picks between
 * the "view_scale_large" and "view_scale_small" keys, and the class, lesson, group and team ids
 * are taken from the optional classroom and class details, with null standing for any that are
 * absent.
 */
package cn.fendemex.app.screens.study;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import cn.fendemex.app.model.ClassroomItem;
import cn.fendemex.app.model.UserClassVerbose;
import cn.fendemex.app.screens.courseware.CoursewareScreenKt;
import cn.fendemex.app.ui.AppStateBundle;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.PointsState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class CoursewareScaleContent implements Function3 {
    public final AppState appState;
    public final ClassroomItem classroom;
    public final UserClassVerbose classVerbose;
    public final Function1 onChange;
    public final AppStateBundle uiState;

    public CoursewareScaleContent(AppState appState, AppStateBundle appStateBundle, Function1 function1, ClassroomItem classroomItem, UserClassVerbose userClassVerbose) {
        this.appState = appState;
        this.uiState = appStateBundle;
        this.onChange = function1;
        this.classroom = classroomItem;
        this.classVerbose = userClassVerbose;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean zBooleanValue = ((Boolean) obj).booleanValue();
        Composer composer = (Composer) obj2;
        int iIntValue = ((Integer) obj3).intValue();
        // If the caller left the flag's change bits unset, they are filled in here as 4 when the
        // Boolean changed since the last composition and as 2 when it did not.
        if ((iIntValue & 6) == 0) {
            iIntValue |= composer.changed(zBooleanValue) ? 4 : 2;
        }
        // The body is skipped only when the masked flags equal 18, meaning the argument was
        // unchanged and no forced recomposition was requested; otherwise it runs.
        if (composer.shouldExecute((iIntValue & 19) != 18, iIntValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(451119712, iIntValue, -1, "cn.fendemex.app.screens.study.LearningScreen.<anonymous> (LearningScreen.kt:1326)");
            }
            PointsState pointsState = this.uiState.pointsState;
            String str = zBooleanValue ? "view_scale_large" : "view_scale_small";
            ClassroomItem classroomItem = this.classroom;
            // A null classroom yields null class and lesson ids rather than failing, and a null
            // classVerbose likewise yields null group and team ids.
            Integer numValueOf = classroomItem != null ? Integer.valueOf(classroomItem.getClassId()) : null;
            ClassroomItem classroomItem2 = this.classroom;
            Integer numValueOf2 = classroomItem2 != null ? Integer.valueOf(classroomItem2.getLessonId()) : null;
            UserClassVerbose userClassVerbose = this.classVerbose;
            Integer groupId = userClassVerbose != null ? userClassVerbose.getGroupId() : null;
            UserClassVerbose userClassVerbose2 = this.classVerbose;
            // The final flags combine the stability bits of AppState and PointsState, with
            // PointsState shifted by 3 into the second parameter's slot. The third argument is
            // passed as null.
            CoursewareScreenKt.CoursewareContent(this.appState, pointsState, null, str, this.onChange, numValueOf, numValueOf2, groupId, userClassVerbose2 != null ? userClassVerbose2.getTeamId() : null, composer, AppState.$stable | (PointsState.$stable << 3), 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When nothing changed, the whole group is skipped and the previous output is kept.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
