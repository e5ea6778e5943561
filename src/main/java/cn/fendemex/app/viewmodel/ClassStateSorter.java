/*
 * Adapts ClassState.ignoreClassUserSizeResult to Kotlin's two-argument Function2, casting both
 * arguments to Integer.
 */
package cn.fendemex.app.viewmodel;

import kotlin.jvm.functions.Function2;

public final class ClassStateSorter implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ClassState.ignoreClassUserSizeResult((Integer) obj, (Integer) obj2);
    }
}
