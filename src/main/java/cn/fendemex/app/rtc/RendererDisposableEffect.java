/*
 * Supplies the cleanup object for a Compose DisposableEffect: each call creates a new
 * SharedRendererDisposal carrying the captured holder and binding.
 */
package cn.fendemex.app.rtc;

import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

public final class RendererDisposableEffect implements Function1 {
    public final SharedVideoRendererHolder holder;
    public final StableRendererBinding binding;

    public RendererDisposableEffect(SharedVideoRendererHolder holder, StableRendererBinding binding) {
        this.holder = holder;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object obj) {
        ((DisposableEffectScope) obj).getClass();

        return new SharedRendererDisposal(this.holder, this.binding);
    }
}
