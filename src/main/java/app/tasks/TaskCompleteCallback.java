/*
 * Single-method hook that the task dispatchers implement to receive Tasks.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface TaskCompleteCallback {
    void handle(Task task);
}
