/*
 * Function1 that bundles unrelated renderer callbacks, chosen by variant. They start a
 * StableRendererBinding task on the background scope, set two flags on an lb.e_2 object, log a
 * failure in background binding, or only null-check a TextureViewRenderer.
 */
package cn.fendemex.app.rtc;

import io.livekit.android.renderer.TextureViewRenderer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.k0_2;

import logging.AppLogger;

public final class RendererCallbacks implements Function1 {
    // Selects which renderer callback this instance performs
    public final int variant;

    public RendererCallbacks(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                Function1 function1 = (Function1) obj;
                function1.getClass();
                // Hands BackgroundScope and a StableRendererBinding$1$1 built around the given
                // function to k0_2.t, and returns whatever that call returns.
                return k0_2.t(RtcCoroutineScopes.BackgroundScope, null, null, new StableRendererBinding$1$1(function1, null), 3);
            case 1:
                lb.e_2 observe = (lb.e_2) obj;
                observe.getClass();
                observe.c = true;
                observe.a = true;
                return Unit.INSTANCE;
            case 2:
                Throwable e = (Throwable) obj;
                e.getClass();
                // Logs a fixed message with the throwable attached and returns Unit.
                AppLogger.INSTANCE.e("RTC renderer 后台绑定操作失败", new Object[0], e);
                return Unit.INSTANCE;
            default:
                ((TextureViewRenderer) obj).getClass();
                return Unit.INSTANCE;
        }
    }
}
