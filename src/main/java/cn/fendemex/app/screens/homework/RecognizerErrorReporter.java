/*
 * A Runnable that writes a recognizer error into errorState as a fixed prefix plus the exception's
 * message, using "unknown" when the message is null. It does nothing once running is false, so a
 * report that is still queued when VictoryGestureDisposer clears the flag never writes into the
 * state.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.MutableState;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RecognizerErrorReporter implements Runnable {
    public final AtomicBoolean running;
    public final RuntimeException error;
    public final MutableState errorState;

    public RecognizerErrorReporter(AtomicBoolean running, RuntimeException error, MutableState errorState) {
        this.running = running;
        this.error = error;
        this.errorState = errorState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.running.get()) {
            String message = this.error.getMessage();
            if (message == null) {
                message = "unknown";
            }
            this.errorState.setValue("识别器错误：".concat(message));
        }
    }
}
