/*
 * Adapts PlatformSelectionBehaviors_androidKt.b to the Function4 interface with no state of its
 * own, returning that call's result.
 */
package androidx.compose.foundation.text.selection;

import android.content.Context;

import androidx.compose.ui.text.intl.LocaleList;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function4;

public final class k_2 implements Function4 {
    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object coroutineContext, Object context, Object type, Object localeList) {
        // Each argument is cast in place to CoroutineContext, Context, SelectedTextType and
        // LocaleList, in that order. A mismatched type throws ClassCastException, while a null
        // passes the cast unchanged.
        return PlatformSelectionBehaviors_androidKt.b((CoroutineContext) coroutineContext, (Context) context, (SelectedTextType) type, (LocaleList) localeList);
    }
}
