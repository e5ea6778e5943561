// Stand-in for com.google.mediapipe.tasks.core.OutputHandler (MediaPipe tasks-core, not on Maven
// Central): only its nested ResultListener, the callback of a live-stream task.
package com.google.mediapipe.tasks.core;

public class OutputHandler<OutputT, InputT> {
    public interface ResultListener<OutputT, InputT> {
        void run(OutputT result, InputT input);
    }
}
