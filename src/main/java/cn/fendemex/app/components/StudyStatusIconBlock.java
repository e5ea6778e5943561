/*
 * Draws one of six small composable pieces selected by variant, each driven by the single boolean
 * captured at construction: the auto-switch icon, a version update dialog title, and four
 * participant video card icons for audio, hang-up, mirror and HD. Every branch follows the same
 * order: skip if the composer allows it, start a trace event if tracing is on, emit the icon or
 * text, then end the trace. The $isFullscreen flag picks between colors in most branches and
 * between title keys in variant 1.
 */
package cn.fendemex.app.components;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import cn.fendemex.app.AppColors;
import cn.fendemex.app.Localization;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StudyStatusIconBlock implements Function2 {
    public final int variant;
    /**
     * Read on each invoke; true selects the enabled color or text and false the other one,
     * depending on the branch.
     */
    public final boolean $isFullscreen;

    public StudyStatusIconBlock(boolean z, int variant) {
        this.variant = variant;
        this.$isFullscreen = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int iIntValue = (Integer) obj2;
                // If the low two bits of the changed mask are 2 and skipping is allowed, the else
                // branch calls skipToGroupEnd and nothing is emitted.
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-221385037, iIntValue, -1,
                                "cn.fendemex.app.components.StudyTopProgressBar.<anonymous>.<anonymous>.<anonymous> (StudyRoomStatusComponents.kt:76)");
                    }
                    // An 18 dp icon whose tint switches between autoSwitchOn and autoSwitchOff;
                    // the last two value arguments are 0L and 0, unlike the video card icons,
                    // which supply a background color and an 8 dp value.
                    SvgIcons.icon("icon_autoSwitch", this.$isFullscreen ? AppColors.autoSwitchOn : AppColors.autoSwitchOff,
                            Dp.constructor_impl(18), 0L, 0.0F, composer, 390, 24);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int iIntValue = (Integer) obj2;
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(908862979, iIntValue, -1,
                                "cn.fendemex.app.screens.home.VersionUpdateDialog.<anonymous> (HomeContent.kt:308)");
                    }
                    // The flag chooses the key: true gives "common.important_update" and false
                    // "common.version_update"; the translated text is drawn bold at 18 sp.
                    TextKt.Text_Nvy7gAk(Localization.INSTANCE.translate(this.$isFullscreen ? "common.important_update"
                            : "common.version_update"), null, 0L, null, TextUnitKt.getSp(18), null,
                            FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 1597440, 0, 262062);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int iIntValue = (Integer) obj2;
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1656995921, iIntValue, -1,
                                "cn.fendemex.app.ui.study.StudyRoomParticipantVideoCard.<anonymous>.<anonymous>.<anonymous> (StudyRoomParticipantUi.kt:561)");
                    }
                    boolean enabled = this.$isFullscreen;
                    // The only branch where the flag also changes the icon itself: true shows the
                    // open audio icon and false the closed one, each with the matching tint on
                    // audioIconBackground.
                    String iconName = enabled ? "icon_audio_open" : "icon_audio_close";
                    float size = Dp.constructor_impl(16);
                    SvgIcons.icon(iconName, enabled ? AppColors.iconEnabled : AppColors.iconDisabled, size,
                            AppColors.audioIconBackground, Dp.constructor_impl(8), composer, 24960, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) obj;
                int iIntValue = (Integer) obj2;
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1019644784, iIntValue, -1,
                                "cn.fendemex.app.ui.study.StudyRoomParticipantVideoCard.<anonymous>.<anonymous>.<anonymous> (StudyRoomParticipantUi.kt:583)");
                    }
                    float size = Dp.constructor_impl(16);
                    // The hang-up icon name is fixed; only its tint follows the flag.
                    SvgIcons.icon("icon_hangup", this.$isFullscreen ? AppColors.iconEnabled : AppColors.iconDisabled,
                            size, AppColors.iconBackground, Dp.constructor_impl(8), composer, 24966, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) obj;
                int iIntValue = (Integer) obj2;
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-598681807, iIntValue, -1,
                                "cn.fendemex.app.ui.study.StudyRoomParticipantVideoCard.<anonymous>.<anonymous>.<anonymous> (StudyRoomParticipantUi.kt:595)");
                    }
                    float size = Dp.constructor_impl(16);
                    // Same layout as the hang-up branch, a 16 dp icon on iconBackground with an 8
                    // dp value, with the tint taken from the flag.
                    SvgIcons.icon("icon_mirror", this.$isFullscreen ? AppColors.iconEnabled : AppColors.iconDisabled,
                            size, AppColors.iconBackground, Dp.constructor_impl(8), composer, 24966, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Reached by variant 5 and by any other value outside 0 to 4, and draws the HD icon.
            default: {
                Composer composer = (Composer) obj;
                int iIntValue = (Integer) obj2;
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(459632307, iIntValue, -1,
                                "cn.fendemex.app.ui.study.StudyRoomParticipantVideoCard.<anonymous>.<anonymous>.<anonymous> (StudyRoomParticipantUi.kt:623)");
                    }
                    float size = Dp.constructor_impl(16);
                    SvgIcons.icon("icon_hd", this.$isFullscreen ? AppColors.iconEnabled : AppColors.iconDisabled, size,
                            AppColors.iconBackground, Dp.constructor_impl(8), composer, 24966, 0);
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
}
