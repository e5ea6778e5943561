/*
 * DisposableEffect body for ClassContent: it fails fast on a null scope, prints a start message to
 * standard output, and returns an n_2(2) as the effect's disposal result.
 */
package cn.fendemex.app.screens.classGroup;

import androidx.activity.compose.n_2;
import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

public final class ClassContentLifecycleEffect implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        DisposableEffectScope $this$DisposableEffect = (DisposableEffectScope) obj;
        $this$DisposableEffect.getClass();
        System.out.println((Object) "ClassContent 生命周期监听开始");
        return new n_2(2);
    }
}
