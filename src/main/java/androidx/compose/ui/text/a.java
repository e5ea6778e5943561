/*
 * Turns one of four LocaleList-bound AnnotatedStringKt functions into a three-argument function,
 * chosen by the tag a. The first argument is cast to String. The other two are unboxed from Number
 * to int, and all three are passed with the stored locale list.
 */
package androidx.compose.ui.text;

import androidx.compose.ui.text.intl.LocaleList;

import kotlin.jvm.functions.Function3;

public final class a implements Function3 {
    public final int a;
    public final LocaleList b;

    public a(int i, LocaleList localeList) {
        this.a = i;
        this.b = localeList;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Any tag other than 0, 1 or 2 calls c. A first argument that is not a String, or a later
        // one that is not a Number, throws ClassCastException.
        switch (this.a) {
            case 0:
                return AnnotatedStringKt.d(this.b, (String) obj, ((Number) obj2).intValue(), ((Number) obj3).intValue());
            case 1:
                return AnnotatedStringKt.a(this.b, (String) obj, ((Number) obj2).intValue(), ((Number) obj3).intValue());
            case 2:
                return AnnotatedStringKt.b(this.b, (String) obj, ((Number) obj2).intValue(), ((Number) obj3).intValue());
            default:
                return AnnotatedStringKt.c(this.b, (String) obj, ((Number) obj2).intValue(), ((Number) obj3).intValue());
        }
    }
}
