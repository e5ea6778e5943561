/*
 * Serves two unrelated three-argument callbacks chosen by kind. Kind 0 is a composable row body
 * that draws an SVG icon, an 8 dp spacer and a single-line ellipsized label, and it skips that
 * work when the Composer's check declines. Any other kind treats its arguments as a selection and
 * two strings. It then asks a WrongQuestionState to refresh with a new WrongQuestionQuery that
 * also carries the current value of a captured int state. The two captured objects change meaning
 * with kind and are cast on each call.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.IntState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.TextOverflow;
import androidx.compose.ui.unit.Dp;

import cn.fendemex.app.AppColors;
import cn.fendemex.app.components.SvgIconKt;
import cn.fendemex.app.model.WrongQuestionQuery;
import cn.fendemex.app.viewmodel.WrongQuestionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class HomeworkRowContent implements Function3 {
    public final int kind;
    /**
     * Icon path for kind 0; for any other kind, the WrongQuestionState to refresh.
     */
    public final Object first;
    /**
     * Label text for kind 0; for any other kind, the MutableIntState whose value is copied into
     * the query.
     */
    public final Object second;

    public HomeworkRowContent(int n, Object object, Object object2) {
        this.kind = n;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.kind) {
            case 0: {
                String iconPath = (String) this.first;
                String label = (String) this.second;
                RowScope scope = (RowScope) p1;
                Composer composer = (Composer) p2;
                int changed = (Integer) p3;
                // Calling getClass on the scope throws NullPointerException if it is null, before
                // anything is drawn.
                scope.getClass();
                // shouldExecute gets whether the masked changed bits differ from 16, plus bit 0; a
                // false result leaves the row as it was through skipToGroupEnd.
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(194679407, changed, -1, "cn.fendemex.app.screens.homework.ImageCommandButton.<anonymous> (OneToManyContent.kt:393)");
                    }
                    // The icon is 20 dp and tinted with AppColors.iconTint; the label after the
                    // spacer is limited to one line and cut with an ellipsis.
                    SvgIconKt.SvgIcon(iconPath, AppColors.iconTint, Dp.constructor_impl(20), 0L, 0.0F, composer, 384, 24);
                    SpacerKt.Spacer(SizeKt.width_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(8)), composer, 6);
                    TextKt.Text_Nvy7gAk(label, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, null, composer, 0, 24960, 241662);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                WrongQuestionState state = (WrongQuestionState) this.first;
                IntState selectedIndex = (MutableIntState) this.second;
                Integer selection = (Integer) p1;
                String firstValue = (String) p2;
                String secondValue = (String) p3;
                // Both strings are null-checked here, so a null value fails before refresh is
                // reached.
                firstValue.getClass();
                secondValue.getClass();
                // The selection and the int state value fill the third and fourth query slots, and
                // the strings the fifth and sixth; getIntValue is read at callback time, so the
                // query uses the state's value at that moment.
                state.refresh(new WrongQuestionQuery(0, 0, selection, Integer.valueOf(selectedIndex.getIntValue()), firstValue, secondValue, null, null, 195, null));
                return Unit.INSTANCE;
            }
        }
    }
}
