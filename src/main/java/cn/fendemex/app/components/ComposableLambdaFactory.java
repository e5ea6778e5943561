/*
 * Supplies the bodies of seven parameterless composable lambdas, each drawing one icon or one
 * translated text line, and the holder classes wrap an instance built with a chosen variant. Every
 * branch follows the same sequence: cast the composer and changed flags, ask the composer whether
 * to run, wrap the content in a trace section when tracing is on, otherwise skip to the group end,
 * and return Unit. Variants 0 to 5 have their own cases, and every other value falls into the
 * default branch, which the subject selector loading lambda reaches with 6.
 */
package cn.fendemex.app.components;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;

import cn.fendemex.app.AppColors;
import cn.fendemex.app.Localization;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Bodies of several composable singleton lambdas; {@code variant} selects which one runs. */
public final class ComposableLambdaFactory implements Function2 {
    /**
     * Set once at construction, so one instance always runs the same branch; the key in each
     * branch's trace call matches the key its holder passes to composableLambdaInstance, so both
     * must be changed together.
     */
    public final int variant;

    public ComposableLambdaFactory(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The low two bits of the changed value decide skipping: 2 (binary 10) gives
                // false, so the composer may reuse the earlier output, while 0, 1 or 3 give true
                // and force a run; bit 0 is passed on as the second argument. Example: 6 & 3 = 2
                // allows a skip, 5 & 3 = 1 runs.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The trace end below is guarded by the same tracing check, keeping start and
                    // end paired around the content.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(370829507, intValue, -1, "cn.fendemex.app.components.ComposableSingletons$ClassUserListViewKt.lambda$370829507.<anonymous> (ClassUserListView.kt:168)");
                    }
                    // Draws the filled close vector icon in the shared icon tint, with the escaped
                    // string as its content description.
                    IconKt.Icon_ww6aTOc_3(CloseKt.getClose(Icons.Filled.INSTANCE), "\u5173\u95ed", null, AppColors.iconTint, composer, 48, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Taken when shouldExecute returns false; skipping to the group end keeps the
                    // group structure intact so the earlier output stays without re-running the
                    // content.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-294132580, intValue2, -1, "cn.fendemex.app.components.ComposableSingletons$StudyRoomStatusComponentsKt.lambda$-294132580.<anonymous> (StudyRoomStatusComponents.kt:97)");
                    }
                    // Image icon from the named SVG resource at 24 dp, while the close and exit
                    // SVG icons below use 18 dp.
                    SvgIconKt.SvgIcon("icon_image", AppColors.iconTint, Dp.constructor_impl(24), 0L, 0.0f, composer2, 390, 24);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                if (composer3.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-535829893, intValue3, -1, "cn.fendemex.app.components.ComposableSingletons$StudyRoomStatusComponentsKt.lambda$-535829893.<anonymous> (StudyRoomStatusComponents.kt:114)");
                    }
                    SvgIconKt.SvgIcon("icon_close", AppColors.iconTint, Dp.constructor_impl(18), 0L, 0.0f, composer3, 390, 24);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = (Integer) obj2;
                if (composer4.shouldExecute((intValue4 & 3) != 2, intValue4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-777527206, intValue4, -1, "cn.fendemex.app.components.ComposableSingletons$StudyRoomStatusComponentsKt.lambda$-777527206.<anonymous> (StudyRoomStatusComponents.kt:124)");
                    }
                    // Unlike the image and close icons, the exit icon uses the accent color
                    // instead of the icon tint.
                    SvgIconKt.SvgIcon("icon_exit", AppColors.accentColor, Dp.constructor_impl(18), 0L, 0.0f, composer4, 390, 24);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = (Integer) obj2;
                if (composer5.shouldExecute((intValue5 & 3) != 2, intValue5 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1606088329, intValue5, -1, "cn.fendemex.app.components.ComposableSingletons$StudyRoomStatusComponentsKt.lambda$1606088329.<anonymous> (StudyRoomStatusComponents.kt:129)");
                    }
                    // The text is translated inside invoke on every run, so it follows the current
                    // translation rather than a value fixed when the singleton was built.
                    TextKt.Text_Nvy7gAk(Localization.INSTANCE.translate("study_room.close_class_confirm_title"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                int intValue6 = (Integer) obj2;
                if (composer6.shouldExecute((intValue6 & 3) != 2, intValue6 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-597349430, intValue6, -1, "cn.fendemex.app.components.ComposableSingletons$StudyRoomStatusComponentsKt.lambda$-597349430.<anonymous> (StudyRoomStatusComponents.kt:130)");
                    }
                    TextKt.Text_Nvy7gAk(Localization.INSTANCE.translate("study_room.close_class_confirm_msg"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Handles variant 6 from the subject selector holder, and would also catch any other
            // value outside 0 to 5.
            default:
                Composer composer7 = (Composer) obj;
                int intValue7 = (Integer) obj2;
                if (composer7.shouldExecute((intValue7 & 3) != 2, intValue7 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(813776285, intValue7, -1, "cn.fendemex.app.components.ComposableSingletons$SubjectSelectorsKt.lambda$813776285.<anonymous> (SubjectSelectors.kt:187)");
                    }
                    // Shows the translated loading label, the only text branch outside the study
                    // room set.
                    TextKt.Text_Nvy7gAk(Localization.INSTANCE.translate("common.loading"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
