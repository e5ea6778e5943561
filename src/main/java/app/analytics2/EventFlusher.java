/*
 * Declares a single flush() operation, which EventSink inherits.
 */
package app.analytics2;

public interface EventFlusher {
  public void flush();
}
