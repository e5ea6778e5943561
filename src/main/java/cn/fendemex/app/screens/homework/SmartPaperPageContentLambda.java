/*
 * Holds every argument of one SmartPaperPageContent call so the call can be repeated with only a
 * Composer. invoke casts p1 to the Composer, ignores p2, and passes the stored lists, selections,
 * enabled flag and three callbacks through in the same order they were captured.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.model.SmartPaperBook;
import cn.fendemex.app.model.SmartPaperOption;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SmartPaperPageContentLambda implements Function2 {

    public final List options;
    public final List books;
    public final SmartPaperOption selectedOption;
    public final SmartPaperBook selectedBook;
    public final List entries;
    public final Set selectedEntries;
    public final boolean enabled;
    public final Function1 onOptionSelected;
    public final Function1 onBookSelected;
    public final Function1 onEntryToggled;
    /**
     * The changed flags from the first call, reused unchanged on every repeat.
     */
    public final int changed;

    public SmartPaperPageContentLambda(List options, List books, SmartPaperOption selectedOption,
            SmartPaperBook selectedBook, List entries, Set selectedEntries, boolean enabled,
            Function1 onOptionSelected, Function1 onBookSelected, Function1 onEntryToggled, int changed) {
        this.options = options;
        this.books = books;
        this.selectedOption = selectedOption;
        this.selectedBook = selectedBook;
        this.entries = entries;
        this.selectedEntries = selectedEntries;
        this.enabled = enabled;
        this.onOptionSelected = onOptionSelected;
        this.onBookSelected = onBookSelected;
        this.onEntryToggled = onEntryToggled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // ORing in 1 sets the lowest flag bit before updateChangedFlags; the shouldExecute checks
        // in this package treat that bit as force, so the repeated call does not skip its body.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ListHelpers.SmartPaperPageContent(options, books, selectedOption, selectedBook, entries, selectedEntries,
                enabled, onOptionSelected, onBookSelected, onEntryToggled, composer, flags);
        return Unit.INSTANCE;
    }
}
