/*
 * Takes a completed Task and, on its own executor, hands it together with this dispatcher to a
 * TaskRunnable. The runnable's code depends on kind. The listener methods settle the held
 * ListHolder with a result, an exception or a cancellation.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

import dispatch.TaskRunnable;

import java.util.concurrent.Executor;

/**
 * 在指定的 Executor 上处理已完成的 Task，并把成功、失败或取消转发给目标 Task
 */
public final class ExecutorTaskDispatcher implements TaskCompleteCallback, SuccessListener, FailureListener, DefaultLazyFactory {
    public final int kind;
    public final Executor executor;
    public final TaskContinuation continuation;
    public final ListHolder task;

    public ExecutorTaskDispatcher(Executor executor, TaskContinuation continuation, ListHolder task, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public void handle(Task task) {
        switch (this.kind) {
            // Kind 0 posts code 20 and every other kind posts code 21; none of this work runs on
            // the calling thread.
            case 0:
                this.executor.execute(new TaskRunnable(20, this, false, task));
                break;
            default:
                this.executor.execute(new TaskRunnable(21, this, false, task));
                break;
        }
    }

    @Override // DefaultLazyFactory
    public void onCanceled() {
        this.task.cancel();
    }

    @Override // FailureListener
    public void onFailure(Exception exc) {
        this.task.setException(exc);
    }

    @Override // SuccessListener
    public void onSuccess(Object obj) {
        this.task.setResult(obj);
    }
}
