/*
 * Owns a TaskHolder built with 4 and completes its ListHolder task with null.
 */
package app.tasks;

import support.TaskHolder;

public final class TaskCompletionRunner {
    public final TaskHolder taskWrapper = new TaskHolder(4);

    public final void complete() {
        ((ListHolder) taskWrapper.task).trySetResult(null);
    }
}
