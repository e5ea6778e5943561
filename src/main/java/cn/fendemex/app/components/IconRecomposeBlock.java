/*
 * Holds the arguments of one scoreBox call and replays them unchanged, with the lowest changed bit
 * set, whenever the composer restarts that scope.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconRecomposeBlock implements Function2 {
    public final int $iconIndex;
    public final float $outlineWidth;
    /**
     * The three colors are carried as raw long values and passed straight to scoreBox without
     * conversion.
     */
    public final long $color;
    public final long $outlineColor;
    public final long $backgroundColor;
    public final int $changed;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        StudyRoomStatusComponentsKt.scoreBox(this.$iconIndex, this.$outlineWidth, this.$color, this.$outlineColor, this.$backgroundColor, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Arguments map to fields in order: index, outline width, three colors, then the changed mask.
     */
    public IconRecomposeBlock(int i, float f, long j, long j2, long j3, int i2) {
        this.$iconIndex = i;
        this.$outlineWidth = f;
        this.$color = j;
        this.$outlineColor = j2;
        this.$backgroundColor = j3;
        this.$changed = i2;
    }
}
