package cn.fendemex.app.rtc;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.h2_2;
import kotlinx.coroutines.i0_2;
import kotlinx.coroutines.k0_2;
import kotlinx.coroutines.v0;

public abstract class RtcCoroutineScopes {
    public static final kotlinx.coroutines.internal.d_2 BackgroundScope;

    static {
        h2_2 job = k0_2.d();
        ya.e_2 dispatcher = v0.a;
        BackgroundScope = i0_2.a(CoroutineContext.Element.DefaultImpls.plus(job, ya.d_2.a));
    }
}
