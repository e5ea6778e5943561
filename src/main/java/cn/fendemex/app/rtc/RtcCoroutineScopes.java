/*
 * Holds one process-wide coroutine scope, created on first use of the class, that
 * RendererCallbacks uses for background renderer binding work.
 */
package cn.fendemex.app.rtc;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class RtcCoroutineScopes {
    public static final CoroutineScope BackgroundScope;

    static {
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // A SupervisorJob keeps one failed child from cancelling the scope or its siblings, and
        // the work runs on the IO dispatcher.
        BackgroundScope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO()));
    }
}
