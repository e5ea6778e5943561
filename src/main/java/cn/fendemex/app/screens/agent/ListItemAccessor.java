/*
 * Looks up the item at the given index in the captured list and returns null. Every branch, kinds
 * 0 through 13 and the default, performs the same lookup. An index outside the list therefore
 * throws IndexOutOfBoundsException from List.get, and a non-Number argument fails the cast.
 */
package cn.fendemex.app.screens.agent;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemAccessor implements Function1 {
    /**
     * The list the index refers to, held by reference, so later changes to the caller's list show
     * up in lookups.
     */
    public final List items;
    /**
     * Chooses a branch in invoke; values outside 0 to 13 fall to the default branch.
     */
    public final int kind;

    public ListItemAccessor(List toolGroups, int i) {
        this.kind = i;
        this.items = toolGroups;
    }

    @Override
    public final Object invoke(Object index) {
        int i;
        switch (kind) {
            case 0:
                i = ((Number) index).intValue();
                // The item itself is discarded; the call matters only for the bounds check
                // List.get performs.
                this.items.get(i);
                return null;
            case 1:
                i = ((Number) index).intValue();
                this.items.get(i);
                return null;
            case 2:
                i = ((Number) index).intValue();
                this.items.get(i);
                return null;
            case 3:
                i = ((Number) index).intValue();
                this.items.get(i);
                return null;
            case 4:
                i = ((Number) index).intValue();
                this.items.get(i);
                return null;
            case 5:
                i = ((Number) index).intValue();
                this.items.get(i);
                return null;
            case 6:
                i = ((Number) index).intValue();
                this.items.get(i);
                return null;
            case 7:
                i = ((Number) index).intValue();
                this.items.get(i);
                return null;
            case 8:
                i = ((Number) index).intValue();
                this.items.get(i);
                return null;
            case 9:
                i = ((Number) index).intValue();
                this.items.get(i);
                return null;
            case 10:
                i = ((Number) index).intValue();
                this.items.get(i);
                return null;
            case 11:
                i = ((Number) index).intValue();
                this.items.get(i);
                return null;
            case 12:
                i = ((Number) index).intValue();
                this.items.get(i);
                return null;
            case 13:
                i = ((Number) index).intValue();
                this.items.get(i);
                return null;
            default:
                i = ((Number) index).intValue();
                this.items.get(i);
                return null;
        }
    }
}
