/*
 * Declares what a sink must offer: an enabled check, capture of a named event with a distinct id,
 * four property maps and a timestamp, and capture of a PostHogThrowable. It also inherits flush()
 * from EventFlusher.
 */
package app.analytics2;

import com.posthog.internal.errortracking.PostHogThrowable;

import java.util.Date;
import java.util.Map;

public interface EventSink extends EventFlusher {
  public boolean isEnabled();

  public void captureEvent(String event, String distinctId, Map properties, Map userProperties, Map peopleProperties, Map groupProperties, Date timestamp);

  public void captureThrowable(PostHogThrowable event);
}
