// Stand-in for com.google.mediapipe.tasks.core.ErrorListener (MediaPipe tasks-core): told of a
// failure while a live-stream task processes a frame.
package com.google.mediapipe.tasks.core;

public interface ErrorListener {
    void onError(RuntimeException e);
}
