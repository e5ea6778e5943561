/*
 * Sets up a message actor over a coroutine scope, storing the consumer b, the channel c and the
 * tracker d for the actor's later operations.
 */
package androidx.datastore.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.o1;

public final class SimpleActor {
    public final CoroutineScope a;
    public final Function2 b;
    public final kotlinx.coroutines.channels.d_2 c;
    public final android.javax.sip.a d;

    public SimpleActor(CoroutineScope scope, Function1 completionHandler, Function2 undeliveredHandler, Function2 consumer) {
        undeliveredHandler.getClass();
        kotlinx.coroutines.channels.d_2 channel = kotlinx.coroutines.channels.n_2.b(Integer.MAX_VALUE, null, null, 6);
        android.javax.sip.a tracker = new android.javax.sip.a(6);
        this.a = scope;
        this.b = consumer;
        this.c = channel;
        this.d = tracker;
        // Only a scope that carries a Job gets a completion hook; when that Job completes,
        // SimpleActor$1 receives completionHandler, this actor and undeliveredHandler together.
        Job job = (Job) scope.getCoroutineContext().get(o1.a);
        if (job == null) {
            return;
        }
        job.invokeOnCompletion(new SimpleActor$1(completionHandler, this, undeliveredHandler));
    }
}
