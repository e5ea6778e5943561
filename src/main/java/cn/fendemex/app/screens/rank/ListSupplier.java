/*
 * Returns one value derived from the captured list, chosen by kind: its size, the result of Url.d
 * on it, the classifier of its first element read as a KType, or the list itself.
 */
package cn.fendemex.app.screens.rank;

import io.ktor.http.Url;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

public final class ListSupplier implements Function0 {
    public final int kind;
    public final List items;

    public ListSupplier(List list, int i) {
        this.kind = i;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.items.size());
            case 1:
                return Url.d(this.items);
            case 2:
                // Kinds 2 and 3 behave the same. Both need a non-empty list whose first element is
                // a KType, or get(0) or the cast throws.
                return ((KType) this.items.get(0)).getClassifier();
            case 3:
                return ((KType) this.items.get(0)).getClassifier();
            default:
                return this.items;
        }
    }
}
