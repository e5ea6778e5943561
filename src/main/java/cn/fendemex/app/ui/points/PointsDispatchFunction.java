/*
 * A one-argument function whose behaviour depends on kind. With kind 0 the argument is a Number
 * whose int value indexes the ArrayList target, and the call returns null. With any other kind the
 * argument is a Throwable that is ignored; the Job target is cancelled with an AbortFlowException
 * naming that job, and only while it is still active.
 */
package cn.fendemex.app.ui.points;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.AbortFlowException;

public final class PointsDispatchFunction implements Function1 {
    public final int kind;
    public final Object target;

    public PointsDispatchFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((ArrayList) this.target).get(((Number) obj).intValue());
                return null;
            default:
                Throwable it = (Throwable) obj;
                Job job = (Job) this.target;
                if (job.isActive()) {
                    job.cancel(new AbortFlowException(job));
                }
                return Unit.INSTANCE;
        }
    }
}
