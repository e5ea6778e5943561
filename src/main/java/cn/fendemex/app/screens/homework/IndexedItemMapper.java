/*
 * Turns an index-based call into an item lookup in items and forwards the result to callback; mode
 * decides the callback's concrete type and which arguments it gets.
 */
package cn.fendemex.app.screens.homework;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function1;

public final class IndexedItemMapper implements Function1 {
    public final int mode;
    public final Function callback;
    public final List items;

    public IndexedItemMapper(Function callback, List items, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final Object invoke(Object indexArg) {
        switch (this.mode) {
            case 0: {
                int index = ((Number) indexArg).intValue();
                // Mode 0 forwards only the item, through HomeworkFunctionLambda; an index outside
                // 0..items.size()-1 makes List.get throw IndexOutOfBoundsException.
                return ((HomeworkFunctionLambda) this.callback).invoke(this.items.get(index));
            }
            case 1: {
                int index = ((Number) indexArg).intValue();
                // Modes 1 and 2, and any other value, forward both the index and the item to
                // ComposableLambdaDispatcher; index 2 becomes the call (2, items.get(2)).
                return ((ComposableLambdaDispatcher) this.callback).invoke(index, this.items.get(index));
            }
            case 2: {
                int index = ((Number) indexArg).intValue();
                return ((ComposableLambdaDispatcher) this.callback).invoke(index, this.items.get(index));
            }
            default: {
                int index = ((Number) indexArg).intValue();
                return ((ComposableLambdaDispatcher) this.callback).invoke(index, this.items.get(index));
            }
        }
    }
}
