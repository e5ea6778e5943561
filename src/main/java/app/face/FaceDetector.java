/*
 * Combines Closeable, LifecycleObserver and j into one detector type.
 */
package app.face;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.api.j;

import java.io.Closeable;

public interface FaceDetector extends Closeable, LifecycleObserver, j {

  /**
   * The ON_DESTROY annotation lets a lifecycle owner close the detector when it is registered as
   * an observer. The override declares no IOException, so callers need not catch one.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  @Override
  void close();
}
