/*
 * Turns a value into the Task that continues from it.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface SuccessTaskContinuation {
    Task createTask(Object obj);
}
