/*
 * Callback that receives a Task once it has finished.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface OnCompleteListener {
    void onComplete(Task task);
}
