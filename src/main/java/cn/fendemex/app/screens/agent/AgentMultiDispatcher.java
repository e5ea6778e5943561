package cn.fendemex.app.screens.agent;

import android.view.MotionEvent;

import cn.fendemex.app.network.SwitchFunction1;
import cn.fendemex.app.ui.study.StudyRoomChatPredicate;

import com.posthog.android.internal.m_2;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import sb.n_2;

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
                @SuppressWarnings("unchecked")
                SwitchFunction1 fn = (SwitchFunction1) first;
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
                @SuppressWarnings("unchecked")
                StudyRoomChatPredicate fn = (StudyRoomChatPredicate) first;
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) second;
                Object item = list.get(index);
                return fn.invoke(item);
            }
            case 3: {
                // The throwable is unused, and any error from d() is swallowed, so this branch
                // always returns Unit.
                Throwable t = (Throwable) p0;
                try {
                    n_2 call = (n_2) first;
                    call.d();
                } catch (Throwable ignored) {
                }
                return Unit.INSTANCE;
            }
            default: {
                MotionEvent event = (MotionEvent) p0;
                event.getClass();
                // Each remaining m_2 in turn receives the event and this dispatcher so it can
                // continue the chain. Because the shared iterator is consumed, one instance
                // carries one event through once.
                Iterator<m_2> iter = (Iterator<m_2>) second;
                if (iter.hasNext()) {
                    m_2 next = iter.next();
                    return next.a(event, this);
                }
                curtains.internal.e_2 target = (curtains.internal.e_2) first;
                // Once the iterator is empty, the event goes to dispatchTouchEvent on target.c,
                // and its handled result picks the value returned.
                return target.c.dispatchTouchEvent(event) ? curtains.b_2.b : curtains.d_2.a;
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {

        // The failure is delivered only while q is false; otherwise the continuation is not
        // resumed here.
        if (!((n_2) call).q) {
            kotlinx.coroutines.k_2 continuation = (kotlinx.coroutines.k_2) second;
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(e)));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        kotlinx.coroutines.k_2 continuation = (kotlinx.coroutines.k_2) second;
        // The response is handed over as is, whatever its status code.
        continuation.resumeWith(Result.constructor_impl(response));
    }
}
