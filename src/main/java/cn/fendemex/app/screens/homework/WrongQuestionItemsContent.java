/*
 * Item content for an indexed lazy list of wrong questions. For the given index it draws a
 * WrongQuestionCard from items. When the index is the last one in the view model's list, it also
 * starts a LaunchedEffect whose coroutine block is built from state. Compose compares the scope
 * and index with the previous call so that an unchanged item can be skipped.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;

import cn.fendemex.app.model.WrongQuestionVerbose;
import cn.fendemex.app.viewmodel.WrongQuestionState;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class WrongQuestionItemsContent implements Function4 {
    public final List items;
    public final boolean hasMore;
    public final WrongQuestionState state;

    public WrongQuestionItemsContent(List items, boolean hasMore, WrongQuestionState state) {
        this.items = items;
        this.hasMore = hasMore;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScope scope = (LazyItemScope) scopeArg;
        int index = ((Number) indexArg).intValue();
        int dirty = ((Number) changedArg).intValue();
        Composer composer = (Composer) composerArg;
        // Bits 2 and 4 describe scope; if the caller left both clear, the composer is asked
        // whether scope changed, setting 4 if it did and 2 if it did not. Bits 16 and 32 do the
        // same for index below.
        if ((dirty & 6) == 0) {
            dirty |= composer.changed(scope) ? 4 : 2;
        }
        if ((dirty & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // The body runs unless bits 2, 16 and 128 are all set and force bit 1 is clear: dirty 146
        // skips, while 147 (forced) or 148 (scope changed) runs.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            WrongQuestionVerbose question = (WrongQuestionVerbose) this.items.get(index);
            composer.startReplaceGroup(-1163341621);
            WrongAnswerContentKt.WrongQuestionCard(question, this.hasMore, composer, WrongQuestionVerbose.$stable);
            WrongQuestionState state = this.state;
            // Reaching the last item triggers loading of the next page
            if (index == CollectionsKt.getLastIndex(state.getItems())) {
                composer.startReplaceGroup(-1163236873);
                Integer id = question.getId();
                Boolean hasMore = state.getHasMore();
                boolean changedInstance = composer.changedInstance(state);
                Object rememberedValue = composer.rememberedValue();
                // The effect block is rebuilt only when state is a different instance or when
                // nothing has been remembered yet.
                if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new WrongAnswerContentKt$WrongQuestionList$5$1$2$1$1(state, null);
                    composer.updateRememberedValue(rememberedValue);
                }
                // Because the effect is keyed on the question id and hasMore, it restarts when
                // either one changes and is cancelled when this branch leaves composition.
                EffectsKt.LaunchedEffect(id, hasMore, (Function2) rememberedValue, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1163065815);
                composer.endReplaceGroup();
            }
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
