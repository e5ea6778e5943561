/*
 * A composable body with two variants that share one string field. Variant 0 draws that string as
 * 14 sp text, and any other variant draws the auto-mirrored arrow-back icon, giving it the string
 * and AppColors.TopBarIconColor. Each variant first lets the composer skip the body when nothing
 * changed. It wraps the drawing in trace start and end calls only while tracing is on.
 */
package cn.fendemex.app.components;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.TextUnitKt;

import cn.fendemex.app.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleOrIconLambda implements Function2 {
    public final int variant;
    public final String $color;

    public TitleOrIconLambda(String str, int i) {
        this.variant = i;
        this.$color = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        Unit unit2;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer)obj;
                int changed = ((Number) obj2).intValue();

                unit = Unit.INSTANCE;

                // shouldExecute gets whether the low two bits of changed differ from 2, plus bit
                // 0. With changed = 2 it gets false and 0, which lets the composer skip and keep
                // the earlier output; with changed = 0 or 1 the first argument is true and the
                // body runs.
                if (! composer.shouldExecute((changed & 3) != 2,
                        changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    // Trace calls are paired: an event started here must end before the body
                    // finishes, so both sit inside matching isTraceInProgress checks.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1320330196, changed, -1, "cn.fendemex.app.components.AppTextField.<anonymous>.<anonymous> (AppControls.kt:166)");
                    }
                    long sp = TextUnitKt.getSp(14);
                    TextKt.Text_Nvy7gAk(this.$color, null, 0L, null, sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262126);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            default:
                break;
        }
        Composer composer2 = (Composer)obj;
        int intValue = ((Number) obj2).intValue();

        unit2 = Unit.INSTANCE;
        if (! composer2.shouldExecute((intValue & 3) != 2,
                intValue & 1)) {
            composer2.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1279428454, intValue, -1, "cn.fendemex.app.ui.points.DefaultPointsTopBar.<anonymous>.<anonymous> (PointsCommon.kt:40)");
            }
            ImageVector arrowBack = ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE);
            long j = AppColors.TopBarIconColor;
            // The field string goes in as the second argument after the icon vector, with the top
            // bar icon color as the fourth.
            IconKt.Icon_ww6aTOc_3(arrowBack, this.$color, null, j, composer2, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return unit2;
    }
}
