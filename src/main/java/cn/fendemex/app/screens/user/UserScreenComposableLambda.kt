/*
 * Supplies the bodies of several composable slots used by the user screens as one Function3, where
 * the index given to the constructor picks which body runs. The bodies include short translated
 * text labels in rows, a centred message in a lazy list item, a "no background" tile, and
 * background thumbnails. Each call receives the slot's receiver or item value, the Composer and an
 * Int of change flags. It casts them to the types its case expects and asks the Composer whether
 * it may skip; it then either emits its content between optional trace markers or skips to the end
 * of its group. Because index is a private val, one instance always runs the same case.
 */
package cn.fendemex.app.screens.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Composable lambda bodies of the user screens, selected by index.
class UserScreenComposableLambda(private val index: Int) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Every case keeps the same order of steps. First it casts the arguments. Then, in two cases,
     * it folds p0's change state into p2. Next it calls shouldExecute, and finally it emits or
     * skips. p1 must be a Composer and p2 a non-null Int. A wrong type or a null fails at the
     * cast, before anything is emitted or traced.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?) {
        when (index) {
            0 -> {
                val p0 = p0 as androidx.compose.foundation.layout.RowScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                // shouldExecute takes two inputs: whether anything may have changed, and bit 0 of
                // p2, which is passed as the flags. The body may be skipped only when bit 4 is set
                // and bit 0 is clear. For p2 = 16, 16 and 0x11 gives 16, so nothing counts as
                // changed. For p2 = 17 or p2 = 0, the result is not 16, so the body runs.
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    // The isTraceInProgress guard means the trace key and info string are handed
                    // to traceEventStart only while a trace is being recorded.
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        // Each case passes its own distinct integer key and info string, so every
                        // slot shows up as a separate trace event; p2 goes in as the first flags
                        // argument and -1 as the second.
                        androidx.compose.runtime.traceEventStart(532487909, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$PersonalInfoContentKt.lambda\$532487909.<anonymous> (PersonalInfoContent.kt:553)")
                    }
                    // Only the label is supplied; colour, size and style come from the theme.
                    runComposable(p1) { androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("common.retry")) }
                    // The trace is closed only inside this branch, which keeps it paired with the
                    // start above; the skip branch never opens one.
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    // When shouldExecute returns false, the Composer must be told to skip to the
                    // end of this group, so that the content emitted on the previous run is kept
                    // in place.
                    p1.skipToGroupEnd()
                }
            }

            1 -> {
                val p0 = p0 as androidx.compose.foundation.layout.RowScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(-1696675575, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$PersonalInfoContentKt.lambda\$-1696675575.<anonymous> (PersonalInfoContent.kt:915)")
                    }
                    // This case follows the same flow as case 0, with the save key in place of
                    // retry.
                    runComposable(p1) { androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("common.save")) }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            2 -> {
                val p0 = p0 as androidx.compose.foundation.layout.RowScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(-1735361532, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$PersonalInfoContentKt.lambda\$-1735361532.<anonymous> (PersonalInfoContent.kt:925)")
                    }
                    // Case 2 and cases 20 and 21 all use the confirm key. Only 20 and 21 fix a
                    // colour and 14 sp, so this themed version can look different from them in the
                    // same language.
                    runComposable(p1) { androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("common.confirm")) }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            3 -> {
                val p0 = p0 as androidx.compose.foundation.layout.RowScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(1705066306, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$PersonalInfoContentKt.lambda\$1705066306.<anonymous> (PersonalInfoContent.kt:930)")
                    }
                    // The else branch also uses the cancel key but adds AppColors.L and 14 sp.
                    // This case leaves both of those to the theme.
                    runComposable(p1) { androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("common.cancel")) }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            4 -> {
                // The cast to BgItem runs before the skip check. Passing any other type therefore
                // throws even on a run the Composer would skip.
                val p0 = p0 as cn.fendemex.app.BgItem
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(-317732364, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$PersonalizationContentKt.lambda\$-317732364.<anonymous> (PersonalizationContent.kt:72)")
                    }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            5 -> {
                // p0 must be a String. The target type is non-null, so a null p0 fails at this
                // cast.
                val p0 = p0 as String
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(693117353, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$PersonalizationContentKt.lambda\$693117353.<anonymous> (PersonalizationContent.kt:73)")
                    }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            6 -> {
                val p0 = p0 as androidx.compose.foundation.layout.BoxScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                // This case reads nothing from its arguments, so only the flags in p2 decide
                // whether the tile is redrawn.
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(1476410945, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$PersonalizationContentKt.lambda\$1476410945.<anonymous> (PersonalizationContent.kt:218)")
                    }
                    // The box fills its parent and centres the label. The label is fixed at 12 sp
                    // medium weight rather than taken from the theme.
                    runComposable(p1) {
                        // The background is applied after fillMaxSize, so the colour covers the
                        // whole area the box fills rather than only the size of the label.
                        Box(modifier = (Modifier.fillMaxSize().background(cn.fendemex.app.AppColors.p)), contentAlignment = Alignment.Center, content = {
                            Text(cn.fendemex.app.Localization.translate("settings.bg_none"), color = cn.fendemex.app.AppColors.O, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                        })
                    }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            7 -> {
                val p0 = p0 as cn.fendemex.app.BgItem
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                // This case compares its own argument. When bits 1 and 2 of p2 are both clear, the
                // caller has not said whether p0 changed, so the Composer is asked. The answer is
                // then written back as 4 for changed or 2 for unchanged. If the caller already set
                // either bit, no comparison is made.
                if ((p2 and 6) == 0) {
                    // Bit 3 of p2 selects the comparison. If bit 3 is clear, changed(p0) is used;
                    // if it is set, changedInstance(p0) is used instead.
                    p2 = p2 or (if (if ((p2 and 8) == 0) p1.changed(p0) else p1.changedInstance(p0)) 4 else 2)
                }
                // The mask 0x13 tests bits 0, 1 and 4. Starting from p2 = 16 with an unchanged
                // item, p2 becomes 18, and 18 and 0x13 equals 18, so the thumbnail may be skipped.
                // With a changed item, p2 becomes 20, and 20 and 0x13 gives 16, which is not 18,
                // so BgThumbView runs again.
                if (p1.shouldExecute((p2 and 0x13) != 18, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(822685351, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$PersonalizationScreenKt.lambda\$822685351.<anonymous> (PersonalizationScreen.kt:48)")
                    }
                    // The thumbnail of the preset background item.
                    runComposable(p1) { cn.fendemex.app.BgThumbView(p0) }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            8 -> {
                val p0 = p0 as String
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if ((p2 and 6) == 0) {
                    // Unlike case 7, this case always uses changed(p0). The path is checked
                    // against the value remembered from the previous run, and the result is stored
                    // in bits 1 and 2 of p2.
                    p2 = p2 or (if (p1.changed(p0)) 4 else 2)
                }
                // Starting from p2 = 16, the same path gives 18, which may be skipped. A different
                // path gives 20, and 20 and 0x13 is 16, which is not 18, so the file thumbnail is
                // drawn again for the new path.
                if (p1.shouldExecute((p2 and 0x13) != 18, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(869533679, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$PersonalizationScreenKt.lambda\$869533679.<anonymous> (PersonalizationScreen.kt:51)")
                    }
                    // The thumbnail of the background image file at path p0.
                    runComposable(p1) { cn.fendemex.app.BgFileThumbView(p0) }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            9 -> {
                val p0 = p0 as androidx.compose.foundation.layout.RowScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                // The size and weight here are fixed, but the colour is left to the theme, unlike
                // the fixed-colour labels in cases 13, 20, 21 and the else branch.
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(1239724743, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$SettingContentKt.lambda\$1239724743.<anonymous> (SettingContent.kt:221)")
                    }
                    // The label is set to 14 sp medium weight.
                    runComposable(p1) { androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("settings.logout"), fontSize = 14.sp, fontWeight = FontWeight.Medium) }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            10 -> {
                // The cast checks only that p0 is a Function0. Its return type is erased at
                // runtime, so a function of any return type passes.
                val p0 = p0 as Function0<*>
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(1185241209, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$UserHomeContentKt.lambda\$1185241209.<anonymous> (UserHomeContent.kt:86)")
                    }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            11 -> {
                // This case has the same argument contract as case 10, with its own trace key.
                val p0 = p0 as Function0<*>
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(1577784107, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$UserHomeContentKt.lambda\$1577784107.<anonymous> (UserHomeContent.kt:87)")
                    }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            12 -> {
                val p0 = p0 as androidx.compose.foundation.layout.RowScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(68279224, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$UserHomeContentKt.lambda\$68279224.<anonymous> (UserHomeContent.kt:393)")
                    }
                    // Size and weight are fixed at 16 sp bold. The colour and the rest of the text
                    // style come from the theme.
                    runComposable(p1) { androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("share.share_btn"), fontSize = 16.sp, fontWeight = FontWeight.Bold) }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            13 -> {
                val p0 = p0 as androidx.compose.foundation.layout.RowScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(707902549, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$UserHomeContentKt.lambda\$707902549.<anonymous> (UserHomeContent.kt:603)")
                    }
                    // Here explicit colour, size and weight are passed together with the
                    // bodyMedium style. The explicit values take precedence over the matching
                    // fields of the style, so from bodyMedium only its other attributes, such as
                    // font family and line height, still apply.
                    runComposable(p1) { androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("common.edit"), color = cn.fendemex.app.AppColors.x1, fontSize = 14.sp, fontWeight = FontWeight.Bold, style = androidx.compose.material3.MaterialTheme.typography.bodyMedium) }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            14 -> {
                // The item scope value is cast but not read. This body is the content shown for a
                // single lazy list item.
                val p0 = p0 as androidx.compose.foundation.lazy.LazyItemScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(706329944, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$VipContentKt.lambda\$706329944.<anonymous> (VipContent.kt:114)")
                    }
                    runComposable(p1) {
                        // The box fills only the width, so the label is centred horizontally. The
                        // label's 20 dp of vertical padding, above and below, gives the row its
                        // height.
                        Box(modifier = (Modifier.fillMaxWidth()), contentAlignment = Alignment.Center, content = {
                            Text(cn.fendemex.app.Localization.translate("common.not_join_class"), (Modifier.padding(vertical = 20.dp)), cn.fendemex.app.AppColors.A1)
                        })
                    }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            15 -> {
                val p0 = p0 as androidx.compose.foundation.layout.RowScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(-1253424660, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$VipContentKt.lambda\$-1253424660.<anonymous> (VipContent.kt:243)")
                    }
                    // Only the weight is set explicitly, to bold. It overrides bodyMedium's weight
                    // while the rest of that style is kept.
                    runComposable(p1) { androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("room.renewal"), fontWeight = FontWeight.Bold, style = androidx.compose.material3.MaterialTheme.typography.bodyMedium) }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            16 -> {
                val p0 = p0 as androidx.compose.foundation.layout.RowScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(635203259, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$VipPayContentKt.lambda\$635203259.<anonymous> (VipPayContent.kt:165)")
                    }
                    // The colour, size and weight of this label all come from the theme.
                    runComposable(p1) { androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("payment.order_check_again")) }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            17 -> {
                val p0 = p0 as androidx.compose.foundation.layout.RowScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(-64879196, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$VipPayContentKt.lambda\$-64879196.<anonymous> (VipPayContent.kt:177)")
                    }
                    // This case has the same contract as case 16, with the order_continue key.
                    runComposable(p1) { androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("payment.order_continue")) }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            18 -> {
                val p0 = p0 as androidx.compose.foundation.layout.RowScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(2006794372, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$VipPayContentKt.lambda\$2006794372.<anonymous> (VipPayContent.kt:368)")
                    }
                    // This case uses the same retry key and theme styling as case 0, so both
                    // render identical text.
                    runComposable(p1) { androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("common.retry")) }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            19 -> {
                val p0 = p0 as androidx.compose.foundation.layout.RowScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(-99542607, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$VipPayContentKt.lambda\$-99542607.<anonymous> (VipPayContent.kt:638)")
                    }
                    // Only the font size is fixed, at 16 sp. The colour and weight follow the
                    // theme.
                    runComposable(p1) { androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("room.confirm_pay"), fontSize = 16.sp) }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            20 -> {
                val p0 = p0 as androidx.compose.foundation.layout.RowScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(-968182349, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$VipPayContentKt.lambda\$-968182349.<anonymous> (VipPayContent.kt:766)")
                    }
                    // Colour AppColors.a and 14 sp are both set explicitly. This output is
                    // identical to case 21.
                    runComposable(p1) { androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("common.confirm"), color = cn.fendemex.app.AppColors.a, fontSize = 14.sp) }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            21 -> {
                val p0 = p0 as androidx.compose.foundation.layout.RowScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(421616152, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$VipPayContentKt.lambda\$421616152.<anonymous> (VipPayContent.kt:1068)")
                    }
                    // This case differs from case 20 only in its trace key and info string.
                    runComposable(p1) { androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("common.confirm"), color = cn.fendemex.app.AppColors.a, fontSize = 14.sp) }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }

            else -> {
                // This branch is reached for index 22 and for any value outside 0 to 21, including
                // negative values. An out-of-range index therefore renders this cancel label
                // instead of failing.
                val p0 = p0 as androidx.compose.foundation.layout.RowScope
                val p1 = p1 as androidx.compose.runtime.Composer
                var p2 = p2 as Int
                if (p1.shouldExecute((p2 and 0x11) != 16, p2 and 1)) {
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventStart(839504854, p2, -1, "cn.fendemex.app.screens.user.ComposableSingletons\$VipPayContentKt.lambda\$839504854.<anonymous> (VipPayContent.kt:1079)")
                    }
                    // Colour AppColors.L and 14 sp are set explicitly here, unlike case 3, which
                    // renders the same key with theme styling.
                    runComposable(p1) { androidx.compose.material3.Text(cn.fendemex.app.Localization.translate("common.cancel"), color = cn.fendemex.app.AppColors.L, fontSize = 14.sp) }
                    if ((androidx.compose.runtime.isTraceInProgress())) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
            }
        }
    }
}
