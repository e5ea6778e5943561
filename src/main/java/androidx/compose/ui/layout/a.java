/*
 * Two unrelated jobs share this class. Its many static helpers each build a message with
 * StringBuilder and then always throw. An instance answers a text-inclusion query by its tag and a
 * pause query that ignores the tag. None of the helpers returns normally, so a caller placed after
 * one of them is unreachable.
 */
package androidx.compose.ui.layout;

import androidx.compose.runtime.ShouldPauseCallback;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.text.TextInclusionStrategy;

import java.io.IOException;

public final class a implements TextInclusionStrategy, ShouldPauseCallback {
    /**
     * Read only by isIncluded; shouldPause and the static helpers ignore it.
     */
    public final int a;

    public a(int i) {
        this.a = i;
    }

    /**
     * The prefix comes first and the int after it. For example, a(3, "index: ") throws
     * IllegalArgumentException with message "index: 3". A null prefix makes the StringBuilder
     * constructor throw NullPointerException instead.
     */
    public static final void a(int i, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Each argument goes through append(Object), so a null argument shows up as the text "null" in
     * the message.
     */
    public static final void b(Object obj, Object obj2) {
        StringBuilder sb = new StringBuilder();
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * This is the only IllegalStateException helper that keeps a cause, so the throwable th is
     * chained.
     */
    public static final void c(Object obj, Object obj2, Object obj3, Throwable th) {
        StringBuilder sb = new StringBuilder();
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        throw new IllegalStateException(sb.toString(), th);
    }

    /**
     * Adds a closing single quote after the value, so the message reads prefix + value + '. The
     * opening quote must already be in the prefix.
     */
    public static final void d(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append('\'');
        throw new IllegalStateException(sb.toString().toString());
    }

    /**
     * Append order differs from parameter order: the int i comes right after the prefix, then obj,
     * then obj2.
     */
    public static final void e(Object obj, String str, int i, Object obj2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalStateException(sb.toString());
    }

    public static final void f(Object obj, String str, Object obj2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalStateException(sb.toString());
    }

    public static final void g(Object obj, String str, Object obj2, Object obj3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        throw new IllegalStateException(sb.toString());
    }

    public static final void h(Object obj, String str, Object obj2, Object obj3, Object obj4) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        sb.append(obj4);
        throw new IllegalArgumentException(sb.toString());
    }

    public static final void i(Object obj, String str, Object obj2, Object obj3, Object obj4, Object obj5) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        sb.append(obj4);
        sb.append(obj5);
        throw new IllegalArgumentException(sb.toString());
    }

    public static final void j(String str, Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        sb.append(obj4);
        sb.append(obj5);
        sb.append(obj6);
        sb.append(obj7);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Wraps the cause in a plain RuntimeException rather than one of the argument or state types.
     */
    public static final void k(String str, Object obj, Throwable th) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new RuntimeException(sb.toString(), th);
    }

    /**
     * Uses the message exactly as given, with nothing appended.
     */
    public static final void l(String str, Throwable th) {
        throw new IllegalArgumentException(str, th);
    }

    /**
     * Takes a builder the caller has already started. That builder is changed by the append before
     * the throw.
     */
    public static final void m(StringBuilder sb, Object obj) {
        sb.append(obj);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    public static final void n(StringBuilder sb, Object obj, Object obj2) {
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    /**
     * The only helper that throws a checked exception, so callers must declare or catch
     * IOException.
     */
    public static final void o(int i, String str) throws IOException {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        throw new IOException(sb.toString());
    }

    /**
     * Same message as t, but the string passes through an extra toString(), which changes nothing.
     */
    public static final void p(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new IllegalStateException(sb.toString().toString());
    }

    public static final void q(Object obj, String str, Object obj2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    public static final void r(Object obj, String str, Object obj2, Object obj3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        throw new IllegalStateException(sb.toString().toString());
    }

    public static final void s(Object obj, String str, Object obj2, Object obj3, Object obj4) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        sb.append(obj4);
        throw new IllegalStateException(sb.toString());
    }

    public static final void t(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new IllegalStateException(sb.toString());
    }

    public static final void u(Object obj, String str, Object obj2, Object obj3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        throw new IllegalStateException(sb.toString().toString());
    }

    public static final void v(Object obj, String str, Object obj2, Object obj3, Object obj4) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        sb.append(obj4);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    public static final void w(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new IllegalArgumentException(sb.toString());
    }

    public static final void x(Object obj, String str, Object obj2, Object obj3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        throw new IllegalArgumentException(sb.toString());
    }

    @Override // androidx.compose.ui.text.TextInclusionStrategy
    public boolean isIncluded(Rect rect, Rect bounds) {
        // Tag 1 maps to c and tag 2 maps to a. Tag 0 and every other value fall through to b.
        switch (this.a) {
            case 1:
                return TextInclusionStrategy.Companion.c(rect, bounds);
            case 2:
                return TextInclusionStrategy.Companion.a(rect, bounds);
            default:
                return TextInclusionStrategy.Companion.b(rect, bounds);
        }
    }

    @Override // androidx.compose.runtime.ShouldPauseCallback
    public boolean shouldPause() {
        // The answer comes from LayoutNodeSubcompositionsState alone. The tag a does not affect
        // it.
        return LayoutNodeSubcompositionsState.a();
    }
}
