/*
 * Holds every argument of one InfoItem call and replays that call when the composer restarts the
 * group. The item is redrawn with the same title, subtitle, flags, click handler and content.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentUpdateLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final boolean isSelected;
    public final boolean isEnabled;
    public final boolean isLoading;
    public final Function0 onClick;
    public final boolean isVisible;
    public final Function2 content;
    public final int changedBits;
    public final int changedBitsAlt;

    public ContentUpdateLambda(String title, String subtitle, boolean isSelected, boolean isEnabled, boolean isLoading, Function0 onClick, boolean isVisible, Function2 content, int changedBits, int changedBitsAlt) {
        this.title = title;
        this.subtitle = subtitle;
        this.isSelected = isSelected;
        this.isEnabled = isEnabled;
        this.isLoading = isLoading;
        this.onClick = onClick;
        this.isVisible = isVisible;
        this.content = content;
        this.changedBits = changedBits;
        this.changedBitsAlt = changedBitsAlt;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The changed value passed to invoke is only cast and null-checked; the stored bits are
        // used instead.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // OR-ing in bit 0, the force bit, makes the replayed InfoItem run instead of skipping, and
        // updateChangedFlags adjusts the other bits for the restart. changedBitsAlt is passed
        // exactly as stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        PersonalInfoContentKt.InfoItem(this.title, this.subtitle, this.isSelected, this.isEnabled, this.isLoading, this.onClick, this.isVisible, this.content, composer, updateChangedFlags, this.changedBitsAlt);
        return Unit.INSTANCE;
    }
}
