/*
 * Computes a value from a Task and may fail with IOException.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public interface TaskContinuation {
    Object then(Task task) throws IOException;
}
