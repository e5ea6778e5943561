/*
 * Re-invokes one of several screen composables when Compose restarts it. kind selects the screen,
 * content is passed through as its single lambda argument, and flags carries the change bits from
 * the call that created this object. Each branch sets the low bit of flags, passes the value
 * through updateChangedFlags and calls the chosen composable with the composer it was given.
 */
package cn.fendemex.app.screens.document;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.screens.homework.GestureTestScreenKt;
import cn.fendemex.app.screens.homework.HomeworkScreens;
import cn.fendemex.app.screens.homework.WrongAnswerAnalysisScreenKt;
import cn.fendemex.app.screens.user.AboutScreenKt;
import cn.fendemex.app.screens.user.LegalScreens;
import cn.fendemex.app.screens.user.PersonalizationContentKt;
import cn.fendemex.app.screens.user.UserScreen;
import cn.fendemex.app.ui.EnergeticPulseAnimationKt;
import cn.fendemex.app.ui.KnowledgeUniverseAnimationKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import shared.SharedScreenKt;

public final class ScreenRecomposeLambda implements Function2 {

    /**
     * Values 0 to 12 select specific screens. Any other value, including a negative one, falls to
     * SharedScreen.
     */
    public final int kind;
    /**
     * Passed unchanged to whichever screen is selected.
     */
    public final Function0 content;

    /**
     * Change bits captured at creation and reused on every restart in place of the runtime's
     * argument.
     */
    public final int flags;

    /**
     * The parameter order is flags, kind, content, which differs from the field order, so callers
     * must pass them in this order.
     */
    public ScreenRecomposeLambda(int flags, int kind, Function0 content) {
        this.kind = kind;
        this.content = content;
        this.flags = flags;
    }

    /**
     * Calls exactly one composable per invocation and returns Unit.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        // The runtime-supplied changed value is read and discarded, so only the stored flags steer
        // the recomposed call.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int updateChangedFlags;
        switch (kind) {
            case 0:
                // Setting bit 0 marks the call as forced, so the composable runs instead of
                // skipping. For example, flags 0 becomes 1 before updateChangedFlags.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                DocumentScannerActivityKt.DocumentScannerScreen(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                GestureTestScreenKt.GestureTestScreen(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Kinds 2 and 3 both render smartPaperResultScreen with the same arguments, so either
            // selector gives the same output.
            case 2:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                HomeworkScreens.smartPaperResultScreen(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 3:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                HomeworkScreens.smartPaperResultScreen(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 4:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                WrongAnswerAnalysisScreenKt.WrongAnswerAnalysisScreen(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 5:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AboutScreenKt.AboutScreen(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 6:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                LegalScreens.showPrivacyPolicyScreen(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 7:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                LegalScreens.showUserAgreementScreen(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 8:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                LegalScreens.showHowToUseScreen(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 9:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PersonalizationContentKt.LanguageNavigationRow(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 10:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                UserScreen.show(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 11:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                EnergeticPulseAnimationKt.EnergeticPulseAnimation(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 12:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                KnowledgeUniverseAnimationKt.KnowledgeUniverseAnimation(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Unknown kinds are not rejected, so a wrong selector shows SharedScreen instead of
            // failing.
            default:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SharedScreenKt.SharedScreen(this.content, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
