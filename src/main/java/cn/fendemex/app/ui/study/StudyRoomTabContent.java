/*
 * Draws the body of one study-room tab inside a Box, choosing the content slot from the tab id
 * string. Known ids route to the whiteboard, group-user, chat, teacher-video or courseware content
 * functions passed to the constructor. Unknown ids show a centered "no content" text. Before
 * drawing, it builds Compose change flags for its two parameters and skips the whole body when
 * nothing changed.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import java.util.List;

import cn.fendemex.app.AppColors;
import cn.fendemex.app.Localization;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.RangesKt;

public final class StudyRoomTabContent implements Function4 {
    public final Function3 teacherVideoContent;
    public final List groupUsers;
    public final Function3 groupUserContent;
    public final int selectedIndex;
    public final Function3 coursewareContent;
    public final Function3 chatContent;
    public final Function4 whiteboardContent;

    /**
     * The content functions are stored and called from invoke. selectedIndex is used only by the
     * group-user tab and is clamped there.
     */
    public StudyRoomTabContent(Function3 teacherVideoContent, List groupUsers, Function3 groupUserContent, int selectedIndex, Function3 coursewareContent, Function3 chatContent, Function4 whiteboardContent) {
        this.teacherVideoContent = teacherVideoContent;
        this.groupUsers = groupUsers;
        this.groupUserContent = groupUserContent;
        this.selectedIndex = selectedIndex;
        this.coursewareContent = coursewareContent;
        this.chatContent = chatContent;
        this.whiteboardContent = whiteboardContent;
    }

    @Override
    public final Object invoke(Object boxScopeArg, Object idArg, Object composerArg, Object changedArg) {
        BoxScope boxScope = (BoxScope) boxScopeArg;
        String id = (String) idArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // These getClass calls throw NullPointerException on a null scope or id before any
        // composition work starts.
        boxScope.getClass();
        id.getClass();
        // Compose change flags for the scope and id parameters
        int i;
        // If the caller gave no flags for the scope, the composer is asked whether it changed: 4
        // means changed and 2 means unchanged, and these are OR-ed into the caller's flags.
        if ((changed & 6) == 0) {
            i = (composer.changed(boxScope) ? 4 : 2) | changed;
        } else {
            i = changed;
        }
        // The id uses the next flag slot in the same way, with 32 for changed and 16 for
        // unchanged.
        if ((changed & 0x30) == 0) {
            i |= composer.changed(id) ? 32 : 16;
        }
        // Masking with 0x93 keeps bits 1, 2, 16 and 128. The body is skipped only when the result
        // is 146 (2 + 16 + 128), meaning both parameters are unchanged, bit 128 is set and bit 1
        // is clear.
        if (composer.shouldExecute((i & 0x93) != 146, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(28511091, i, -1, "cn.fendemex.app.ui.study.StudyRoomScreenContent.<anonymous>.<anonymous>.<anonymous> (StudyRoomScreenContent.kt:237)");
            }
            // Each branch opens its own replace group with a distinct key. Switching tabs then
            // replaces the old tab's slots instead of reusing them for different content.
            switch (id) {
                case "class_whiteboard":
                    composer.startReplaceGroup(1629389489);
                    // The whiteboard content always receives false and a zero-dp size.
                    this.whiteboardContent.invoke(false, Dp.box_impl(Dp.constructor_impl(0)), composer, 54);
                    composer.endReplaceGroup();
                    break;
                case "class_group_user":
                    composer.startReplaceGroup(-1029292922);
                    // When the list is empty, coerceIn would be given the range 0..-1 and throw,
                    // so that case shows emptyStudyRoomGroup instead.
                    if (!this.groupUsers.isEmpty()) {
                        composer.startReplaceGroup(-1029243694);
                        // The selected index is clamped into the list bounds. For example, with 3
                        // users an index of 5 becomes 2 and an index of -1 becomes 0.
                        this.groupUserContent.invoke(new StudyRoomGroupVideoPresentation(false, RangesKt.coerceIn(this.selectedIndex, 0, CollectionsKt.getLastIndex(this.groupUsers))), composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1028868966);
                        StudyRoomScreenContentKt.emptyStudyRoomGroup(composer, 0);
                        composer.endReplaceGroup();
                    }
                    composer.endReplaceGroup();
                    break;
                case "class_chat":
                    composer.startReplaceGroup(1629386853);
                    this.chatContent.invoke(false, composer, 6);
                    composer.endReplaceGroup();
                    break;
                case "class_teacher_video":
                    composer.startReplaceGroup(1629358542);
                    // The teacher video always gets a presentation built with 4 dp and false.
                    this.teacherVideoContent.invoke(new StudyRoomMentorVideoPresentation(Dp.constructor_impl(4), false), composer, 0);
                    composer.endReplaceGroup();
                    break;
                case "class_courseware":
                    composer.startReplaceGroup(1629384235);
                    this.coursewareContent.invoke(false, composer, 6);
                    composer.endReplaceGroup();
                    break;
                default:
                    composer.startReplaceGroup(-1028465036);
                    // Any unrecognised id, including an empty string, shows the translated
                    // common.no_content text in AppColors.x1, centered in the box.
                    TextKt.Text_Nvy7gAk(Localization.INSTANCE.translate("common.no_content"), boxScope.align(Modifier.Companion, Alignment.Companion.getCenter()), AppColors.x1, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262136);
                    composer.endReplaceGroup();
                    break;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
