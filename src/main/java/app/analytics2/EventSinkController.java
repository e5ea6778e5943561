/*
 * Declares a controller that switches recording on or off and takes an EventSink to attach.
 */
package app.analytics2;

public interface EventSinkController {
  public void setRecording(boolean z);

  public void attachSink(EventSink sink);
}
