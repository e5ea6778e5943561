/*
 * Composable that keeps a points-polling effect running for a lesson, class, school and teacher
 * flag. It records in $dirty which arguments changed and resolves the view model, substituting a
 * default when null is given. It then builds or reuses the remembered effect block and runs it
 * through LaunchedEffect keyed on the four identifiers. At the end it hands updateScope an object
 * built from the resolved view model and the other arguments.
 */
package cn.fendemex.app.screens.study;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;

import cn.fendemex.app.viewmodel.PointsState;

import com.google.android.gms.internal.mlkit_vision_common.x6_2;

import kotlin.jvm.functions.Function2;

public abstract class PointsPollingEffectKt {
    public static final void PointsPollingEffect(PointsState viewModel, Integer lessonId, Integer classId, Integer schoolId, boolean isTeacher, Function2 onPoll, Composer $composer, int $changed) {
        int i;
        int i2;
        int i3;
        int i4;
        int i5;
        int i6;
        Composer $composer2 = $composer.startRestartGroup(-1215054611);
        // The view model slot is not compared: if the caller gave no bits for it, 2 (unchanged) is
        // assumed.
        if (($changed & 6) == 0) {
            i = $changed | 2;
        } else {
            i = $changed;
        }
        int $dirty = i;
        // Each later argument has its own slot, with masks 48, 384, 3072, 24576 and 196608; the
        // higher bit of each pair means changed. onPoll is compared by instance.
        if (($changed & 48) == 0) {
            if ($composer2.changed(lessonId)) {
                i6 = 32;
            } else {
                i6 = 16;
            }
            $dirty |= i6;
        }
        if (($changed & 384) == 0) {
            if ($composer2.changed(classId)) {
                i5 = 256;
            } else {
                i5 = 128;
            }
            $dirty |= i5;
        }
        if (($changed & 3072) == 0) {
            if ($composer2.changed(schoolId)) {
                i4 = 2048;
            } else {
                i4 = 1024;
            }
            $dirty |= i4;
        }
        if (($changed & 24576) == 0) {
            if ($composer2.changed(isTeacher)) {
                i3 = 16384;
            } else {
                i3 = 8192;
            }
            $dirty |= i3;
        }
        if (($changed & 196608) == 0) {
            if ($composer2.changedInstance(onPoll)) {
                i2 = 131072;
            } else {
                i2 = 65536;
            }
            $dirty |= i2;
        }
        PointsState restartViewModel;
        // 74899 keeps bit 1 and the two low bits of each slot. The result equals 74898 only when
        // every argument is marked unchanged and bit 1 is clear, for example
        // dirty=2|16|128|1024|8192|65536=74898, which skips.
        if ($composer2.shouldExecute(($dirty & 74899) != 74898, $dirty & 1)) {
            $composer2.startDefaults();
            int $dirty2;
            PointsState effectiveViewModel;
            // With bit 1 of $changed set and defaults still valid, the passed view model is used
            // as given.
            if (($changed & 1) != 0 && !$composer2.getDefaultsInvalid()) {
                $composer2.skipToGroupEnd();
                // -15 clears bits 2, 4 and 8, the view model slot, because its value may have been
                // replaced.
                $dirty2 = $dirty & -15;
                effectiveViewModel = viewModel;
            } else {
                // Default points state when the caller does not pass one
                effectiveViewModel = viewModel != null ? viewModel : x6_2.d;
                $dirty2 = $dirty & -15;
            }
            $composer2.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1215054611, $dirty2, -1, "cn.fendemex.app.screens.study.PointsPollingEffect (PointsPollingEffect.kt:46)");
            }
            Object[] objArr = {lessonId, classId, schoolId, Boolean.valueOf(isTeacher)};
            // Each term checks a slot against its changed value. The view model is compared by
            // instance because its slot was cleared above.
            boolean zChanged = ($dirty2 & 112) == 32 | ($dirty2 & 896) == 256 | ($dirty2 & 7168) == 2048 | ($dirty2 & 57344) == 16384
                    | $composer2.changedInstance(effectiveViewModel) | ($dirty2 & 458752) == 131072;
            Object remembered = $composer2.rememberedValue();
            // A fresh block is built on first composition (empty slot) or when any input changed;
            // otherwise the remembered block, holding the earlier values, is reused.
            if (!zChanged && remembered != Composer.Companion.getEmpty()) {
                restartViewModel = effectiveViewModel;
            } else {
                PointsPollingEffectKt$PointsPollingEffect$1$1 it = new PointsPollingEffectKt$PointsPollingEffect$1$1(lessonId, classId, schoolId, isTeacher, restartViewModel = effectiveViewModel, onPoll, null);
                $composer2.updateRememberedValue(it);
                remembered = it;
            }
            // LaunchedEffect restarts only when one of the four keys differs. A new block built
            // because only the view model or onPoll changed is passed in but is not launched then.
            EffectsKt.LaunchedEffect(objArr, (Function2) remembered, $composer2, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On a skip the view model argument is kept as given for the restart.
            $composer2.skipToGroupEnd();
            restartViewModel = viewModel;
        }
        // endRestartGroup returns null when no state was read in the group, and then no scope
        // update is registered.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = $composer2.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope(new androidx.compose.material3.a1_2(restartViewModel, lessonId, classId, schoolId, isTeacher, onPoll, $changed));
        }
    }
}
