/*
 * A Function1 whose input and result depend on kind. Kinds 0 and 1 take a LazyListScope and add
 * one lazy item per list element. Any other kind takes a String and returns whether the captured
 * list contains it. Kinds 0 and 1 differ only in the ListItemAccessor variant and in the item
 * content renderer they use.
 */
package cn.fendemex.app.screens.rank;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import cn.fendemex.app.screens.homework.ListItemRenderer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class RankListBuilder implements Function1 {
    public final int kind;
    public final List items;

    public RankListBuilder(List list, int i) {
        this.kind = i;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                LazyListScope lazyListScope = (LazyListScope) obj;
                lazyListScope.getClass();
                List items = this.items;
                // The item count is read once here. A null key leaves items on their default
                // positional keys, the ListItemAccessor is passed as the contentType function, and
                // ClassGroupItemContent gets the same list.
                lazyListScope.items(items.size(), null, new cn.fendemex.app.screens.agent.ListItemAccessor(items, 9), (Function4) ComposableLambdaKt.composableLambdaInstance(2039820996, true, new cn.fendemex.app.screens.classGroup.ClassGroupItemContent(items, 1, items)));
                return Unit.INSTANCE;
            case 1:
                LazyListScope lazyListScope2 = (LazyListScope) obj;
                lazyListScope2.getClass();
                List items2 = this.items;
                lazyListScope2.items(items2.size(), null, new cn.fendemex.app.screens.agent.ListItemAccessor(items2, 8), (Function4) ComposableLambdaKt.composableLambdaInstance(2039820996, true, new ListItemRenderer(items2, 1)));
                return Unit.INSTANCE;
            default:
                // In the default branch the argument must be a non-null String; getClass throws
                // NullPointerException on null before contains runs.
                String key = (String) obj;
                key.getClass();
                return Boolean.valueOf(this.items.contains(key));
        }
    }
}
