/*
 * Routes a completed Task to one wrapped callback on a given executor. The constructor fixes kind,
 * and kind decides which outcomes are posted: cancellations only, every completion, failures only,
 * successes only, or every completion for a continuation. Work is handed to a runnable that
 * carries this object. The listener methods settle the target, treated as a ListHolder.
 */
package app.tasks;

import androidx.appcompat.widget.x1_2;

import com.google.android.gms.tasks.Task;

import dispatch.TaskRunnable;

import java.util.concurrent.Executor;

/**
 * 持有一个回调对象，当监听到 Task 有结果时，在指定的 Executor 上执行回调
 */
public final class TaskCallbackDispatcher implements TaskCompleteCallback, SuccessListener, FailureListener, DefaultLazyFactory {
    public final int kind;
    // 锁对象；kind 为 4 时存放续接
    public final Object lock;
    public final Executor executor;
    public final Object target;

    public TaskCallbackDispatcher(Executor executor, DefaultLazyFactory target) {
        kind = 0;
        lock = new Object();
        this.executor = executor;
        this.target = target;
    }

    @Override
    public void handle(Task task) {
        Object obj;
        switch (this.kind) {
            case 0:
                // This cast requires the task to be a ListHolder; only a canceled task is posted.
                if (((ListHolder) task).canceled) {
                    obj = this.lock;
                    // The empty block waits until no other thread holds the lock and then releases
                    // it at once, before posting.
                    synchronized (obj) {
                    }
                    this.executor.execute(new x1_2(this, 9));
                }
                break;
            case 1:
                obj = this.lock;
                synchronized (obj) {
                }
                this.executor.execute(new TaskRunnable(22, this, false, task));
                break;
            case 2:
                // Skips successes and cancellations, so a task that failed with an exception is
                // the only case posted.
                if (task.isSuccessful() || ((ListHolder) task).canceled) {
                } else {
                    obj = this.lock;
                    synchronized (obj) {
                    }
                    this.executor.execute(new TaskRunnable(23, this, false, task));
                }
                break;
            case 3:
                if (task.isSuccessful()) {
                    obj = this.lock;
                    synchronized (obj) {
                    }
                    this.executor.execute(new TaskRunnable(24, this, false, task));
                }
                break;
            default:
                // Kind 4 posts every completion; its lock field holds the continuation, which no
                // synchronized block in this class uses.
                this.executor.execute(new TaskRunnable(25, this, false, task));
                break;
        }
    }

    /**
     * All three listener methods assume target is a ListHolder, which only the continuation
     * constructor guarantees by type; any other target throws ClassCastException.
     */
    @Override // DefaultLazyFactory
    public void onCanceled() {
        ((ListHolder)target).cancel();
    }

    @Override // FailureListener
    public void onFailure(Exception exc) {
        ((ListHolder)target).setException(exc);
    }

    @Override // SuccessListener
    public void onSuccess(Object obj) {
        ((ListHolder)target).setResult(obj);
    }

    public TaskCallbackDispatcher(Executor executor, OnCompleteListener target) {
        kind = 1;
        lock = new Object();
        this.executor = executor;
        this.target = target;
    }

    public TaskCallbackDispatcher(Executor executor, FailureListener target) {
        kind = 2;
        lock = new Object();
        this.executor = executor;
        this.target = target;
    }

    public TaskCallbackDispatcher(Executor executor, SuccessListener target) {
        kind = 3;
        lock = new Object();
        this.executor = executor;
        this.target = target;
    }

    public TaskCallbackDispatcher(Executor executor, SuccessTaskContinuation continuation, ListHolder target) {
        kind = 4;
        this.executor = executor;
        this.lock = continuation;
        this.target = target;
    }
}
