/*
 * Flow with four behaviours picked by a: mode 0 collects a k2_2 flow through the j wrapper, mode 1
 * combines an array of flows, mode 2 emits the stored value b once, and any other mode collects a
 * flow through an a2 wrapper. Every branch returns COROUTINE_SUSPENDED unchanged when the inner
 * call suspends and Unit otherwise, following the coroutine suspend convention.
 */
package androidx.datastore.core;

import androidx.work.impl.constraints.WorkConstraintsTracker$track$$inlined$combine$1$2;
import androidx.work.impl.constraints.WorkConstraintsTracker$track$$inlined$combine$1$3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.a2;
import kotlinx.coroutines.flow.k2_2;

public final class k_2 implements Flow {
    public final int a;
    public final Object b;

    public k_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect;
        Object collect2;
        Object collect3;
        switch (this.a) {
            case 0:
                collect = ((k2_2) this.b).collect(new j(collector), continuation);
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            case 1:
                Flow[] flows = (Flow[]) this.b;
                // The combine helper receives the flow array twice, once directly and once inside
                // the $1$2 object, plus a $1$3 object built with null.
                Object combined = kotlinx.coroutines.flow.internal.b_2.a(flows,
                        new WorkConstraintsTracker$track$$inlined$combine$1$2(flows),
                        new WorkConstraintsTracker$track$$inlined$combine$1$3(null), collector, continuation);
                return combined == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? combined : Unit.INSTANCE;
            case 2:
                collect3 = collector.emit(this.b, continuation);
                return collect3 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect3 : Unit.INSTANCE;
            default:
                collect2 = ((Flow) this.b).collect(new a2(collector), continuation);
                return collect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect2 : Unit.INSTANCE;
        }
    }
}
