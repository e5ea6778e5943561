/*
 * Owns a ListHolder task and lets callers settle it with a result or an exception.
 */
package app.tasks;

import callbacks.ForwardingCallback;

import checks.PaperOwnerEntry;

import support.TaskHolder;

public final class TaskCompletionSource {
    public final ListHolder task = new ListHolder();

    public TaskCompletionSource(TaskHolder taskWrapper) {
        ForwardingCallback callback = new ForwardingCallback(this, 8);
        ForwardingCallback forwarder = new ForwardingCallback(callback, 7);
        ((ListHolder) taskWrapper.task).addListener(TaskExecutors.defaultExecutor, forwarder);
    }

    public final void setException(Exception exc) {
        task.setException(exc);
    }

    public final void setResult(Object obj) {
        task.setResult(obj);
    }

    public final boolean trySetException(Exception exc) {
        ListHolder task = this.task;
        // Rejects a null exception before taking the lock; a task that is already complete keeps
        // its first outcome, and the method returns false.
        PaperOwnerEntry.checkNotNull(exc, "Exception must not be null");
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.exception = exc;
        }
        // Listeners are flushed after the lock is left, so they never run while it is held.
        task.listenerQueue.flush(task);
        return true;
    }

    public final void trySetResult(Object obj) {
        task.trySetResult(obj);
    }

    public TaskCompletionSource() {}
}
