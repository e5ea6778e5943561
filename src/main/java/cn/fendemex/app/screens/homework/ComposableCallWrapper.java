/*
 * Packages the arguments of one text composable so the call can be repeated later with only a
 * Composer. invoke casts p1 to the Composer, ignores p2, and forwards the stored text, three long
 * values and extra to ContentText (variant 0), RichContent (variant 1) or TitledText (any other
 * variant). The field extra holds a Modifier for the first two and a second String for the last,
 * and each constructor fills it to match.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableCallWrapper implements Function2 {

    public final int variant;
    public final String text;
    public final Object extra;
    public final long firstLong;
    public final long secondLong;
    public final long thirdLong;
    public final int changed;

    // Builds the variant that passes a second text instead of a modifier
    public ComposableCallWrapper(int changed, long firstLong, long secondLong, String text, String extra,
            long thirdLong) {
        // Parameters arrive as changed, firstLong, secondLong, text, extra, thirdLong, which is
        // not the field order; callers must follow this order.
        variant = 2;
        this.text = text;
        this.extra = extra;
        this.firstLong = firstLong;
        this.secondLong = secondLong;
        this.thirdLong = thirdLong;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0:
                {
                    Modifier modifier = (Modifier) this.extra;
                    Composer composer = (Composer) p1;
                    // ORing 1 into the stored flags sets the lowest bit before updateChangedFlags,
                    // the bit that the shouldExecute(..., changed & 1) checks in this package take
                    // as a request to run, so the repeated call does not skip its body.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    HomeworkTextKt.ContentText(text, this.firstLong, secondLong, thirdLong, modifier, composer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Modifier modifier = (Modifier) this.extra;
                    Composer composer = (Composer) p1;
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    SmartPaperRichContentKt.RichContent(text, this.firstLong, secondLong, thirdLong, modifier, composer,
                            flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Only valid when extra was set by the first constructor; a Modifier stored
                    // here would fail this cast.
                    String secondText = (String) this.extra;
                    Composer composer = (Composer) p1;
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    HomeworkTextKt.TitledText(text, secondText, this.firstLong, secondLong, thirdLong, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Stores the Modifier in extra, so the variant passed here should be 0 or 1; any other value
     * sends invoke to the default branch, which casts extra to String.
     */
    public ComposableCallWrapper(String text, long firstLong, long secondLong, long thirdLong, Modifier modifier,
            int changed, int variant) {
        this.variant = variant;
        this.text = text;
        this.firstLong = firstLong;
        this.secondLong = secondLong;
        this.thirdLong = thirdLong;
        this.extra = modifier;
        this.changed = changed;
    }
}
