package cn.fendemex.app.screens.agent;

import android.view.MotionEvent;
import android.view.Window;

import curtains.DispatchState;
import curtains.TouchEventInterceptor;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import kotlinx.coroutines.CancellableContinuation;

/**
 * One class that serves several roles by kind. As an OkHttp Callback it expects second to be the
 * continuation to resume.
 */
public final class AgentMultiDispatcher implements Function1, Callback {
    public final int kind;
    public final Object first;
    public final Object second;

    public AgentMultiDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object p0) {
        switch (kind) {
            case 0: {
                // Kinds 0 to 2 look up the item at the given index and apply first to it. An index
                // outside the list throws IndexOutOfBoundsException.
                int index = ((Number) p0).intValue();
                // first is the key function (a Function1 such as the agent chat's key lookup).
                @SuppressWarnings("unchecked")
                Function1 fn = (Function1) first;
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) second;
                Object item = list.get(index);
                return fn.invoke(item);
            }
            case 1: {
                int index = ((Number) p0).intValue();
                @SuppressWarnings("unchecked")
                Function1 fn = (Function1) first;
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) second;
                Object item = list.get(index);
                return fn.invoke(item);
            }
            case 2: {
                int index = ((Number) p0).intValue();
                // first is the study-room chat's StudyRoomChatPredicate, a Function1.
                @SuppressWarnings("unchecked")
                Function1 fn = (Function1) first;
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) second;
                Object item = list.get(index);
                return fn.invoke(item);
            }
            case 3: {
                // The throwable is unused, and any error from cancel() is swallowed, so this branch
                // always returns Unit.
                Throwable t = (Throwable) p0;
                try {
                    Call call = (Call) first;
                    call.cancel();
                } catch (Throwable ignored) {
                }
                return Unit.INSTANCE;
            }
            default: {
                MotionEvent event = (MotionEvent) p0;
                event.getClass();
                // Each remaining interceptor in turn receives the event and this dispatcher so it
                // can continue the chain. Because the shared iterator is consumed, one instance
                // carries one event through once.
                Iterator<TouchEventInterceptor> iter = (Iterator<TouchEventInterceptor>) second;
                if (iter.hasNext()) {
                    TouchEventInterceptor next = iter.next();
                    return next.intercept(event, this);
                }
                // first is the wrapped window callback. Once the iterator is empty, the event
                // goes to its dispatchTouchEvent, and the handled result picks the value returned.
                Window.Callback target = (Window.Callback) first;
                return target.dispatchTouchEvent(event) ? DispatchState.Consumed.INSTANCE : new DispatchState.NotConsumed();
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {

        // The failure is delivered only while the call is not cancelled; otherwise the
        // continuation is not resumed here.
        if (!call.isCanceled()) {
            CancellableContinuation continuation = (CancellableContinuation) second;
            continuation.resumeWith(ResultKt.createFailure(e));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        CancellableContinuation continuation = (CancellableContinuation) second;
        // The response is handed over as is, whatever its status code.
        continuation.resumeWith(response);
    }
}
