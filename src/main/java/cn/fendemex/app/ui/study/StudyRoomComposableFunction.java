/*
 * Supplies the bodies of several composable lambdas, selected by kind, and each draws one fixed
 * element: translated text for kinds 0, 1 and 3, or an SvgIcon for kinds 2, 4, 5 and the default.
 * Every branch uses the same guard: it renders only when composer.shouldExecute allows it and
 * otherwise skips to the group end. It opens and closes a trace event only while tracing is in
 * progress. Static holders such as StudyRoomComposableSingletons, which uses kinds 0 and 1, and
 * ParticipantUiLambdaHolder, which uses kind 2, each capture one instance, so each holder's kind
 * never changes.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;

import cn.fendemex.app.AppColors;
import cn.fendemex.app.Localization;
import cn.fendemex.app.components.SvgIconKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StudyRoomComposableFunction implements Function2 {
    /**
     * Fixed at construction; 0 to 5 pick named branches, and any other value, including negatives,
     * falls to the right-arrow icon.
     */
    public final int kind;

    public StudyRoomComposableFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Declared once and reused by every branch, because each case assigns both before using
        // them.
        Composer composer;
        int $changed;
        switch (this.kind) {
            case 0:
                composer = (Composer) obj;
                $changed = ((Number) obj2).intValue();
                // With $changed = 2 the low two bits report unchanged inputs, so shouldExecute may
                // return false and the branch skips; any other value in those bits asks for the
                // text to be drawn.
                if (composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // The trace key equals the key of
                        // StudyRoomComposableSingletons.enterMessageLambda, so its trace events
                        // line up with that holder.
                        ComposerKt.traceEventStart(46533448, $changed, -1, "cn.fendemex.app.ui.study.ComposableSingletons$StudyRoomChatKt.lambda$46533448.<anonymous> (StudyRoomChat.kt:284)");
                    }
                    // The text is translated when the branch runs and is not cached here, so each
                    // run asks Localization again.
                    TextKt.Text_Nvy7gAk(Localization.INSTANCE.translate("video_call.enter_message"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves the text from the previous run in place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                composer = (Composer) obj;
                $changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1567003892, $changed, -1, "cn.fendemex.app.ui.study.ComposableSingletons$StudyRoomChatKt.lambda$1567003892.<anonymous> (StudyRoomChat.kt:368)");
                    }
                    // Same shape as kind 0 with a different translation key; its trace key matches
                    // selectTextLambda.
                    TextKt.Text_Nvy7gAk(Localization.INSTANCE.translate("im.select_text"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                composer = (Composer) obj;
                $changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2077958898, $changed, -1, "cn.fendemex.app.ui.study.ComposableSingletons$StudyRoomParticipantUiKt.lambda$2077958898.<anonymous> (StudyRoomParticipantUi.kt:611)");
                    }
                    // The 16 dp icon size is built as a Dp before the call; the 8 dp value goes in
                    // as SvgIcon's fifth argument, next to a background colour.
                    float iconSize = Dp.constructor_impl(16);
                    SvgIconKt.SvgIcon("icon_camera_switch", AppColors.cameraSwitchIconColor, iconSize, AppColors.cameraSwitchBackground, Dp.constructor_impl(8), composer, 24966, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                composer = (Composer) obj;
                $changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1771811087, $changed, -1, "cn.fendemex.app.ui.study.ComposableSingletons$StudyRoomScreenContentKt.lambda$1771811087.<anonymous> (StudyRoomScreenContent.kt:274)");
                    }
                    TextKt.Text_Nvy7gAk(Localization.INSTANCE.translate("common.system_prompt"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                composer = (Composer) obj;
                $changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1189199158, $changed, -1, "cn.fendemex.app.ui.study.ComposableSingletons$StudyRoomScreenContentKt.lambda$1189199158.<anonymous> (StudyRoomScreenContent.kt:358)");
                    }
                    // Passes 0L and 0.0f in the two slots where kind 2 passes a background colour
                    // and 8 dp, with a 24 dp icon size.
                    SvgIconKt.SvgIcon("icon_camera", AppColors.cameraIconColor, Dp.constructor_impl(24), 0L, 0.0f, composer, 390, 24);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                composer = (Composer) obj;
                $changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(851853845, $changed, -1, "cn.fendemex.app.ui.study.ComposableSingletons$StudyRoomScreenContentKt.lambda$851853845.<anonymous> (StudyRoomScreenContent.kt:559)");
                    }
                    // Shares its colour and 20 dp size with the default branch and differs only in
                    // icon name, so both arrows match.
                    SvgIconKt.SvgIcon("icon_arrow_left", AppColors.arrowIconColor, Dp.constructor_impl(20), 0L, 0.0f, composer, 390, 24);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Reached for kind 6 and for every other value not matched above.
            default:
                composer = (Composer) obj;
                $changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-464363956, $changed, -1, "cn.fendemex.app.ui.study.ComposableSingletons$StudyRoomScreenContentKt.lambda$-464363956.<anonymous> (StudyRoomScreenContent.kt:566)");
                    }
                    SvgIconKt.SvgIcon("icon_arrow_right_line", AppColors.arrowIconColor, Dp.constructor_impl(20), 0L, 0.0f, composer, 390, 24);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
