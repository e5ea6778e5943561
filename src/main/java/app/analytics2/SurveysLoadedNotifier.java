/*
 * Tells the client whether surveys have loaded, by calling EventClient.setSurveysLoaded with d_2
 * config.
 */
package app.analytics2;

import com.posthog.android.d_2;
import com.posthog.internal.k1_2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import v3.NullCheckHelper;

public final class SurveysLoadedNotifier {

  public final EventClient postHog;
  public final d_2 config;

  public SurveysLoadedNotifier(EventClient postHog, d_2 config) {
    this.postHog = postHog;
    this.config = config;
  }

  public final void notifySurveysLoaded() {
    EventClient postHog = this.postHog;
    d_2 config = this.config;
    k1_2 core = postHog.getCore();
    // The loaded flag is set to true only when the core exists and core.i.get() returns true;
    // every other case sets it to false.
    if (core != null && core.i.get()) {
      try {
        k1_2 core2 = postHog.getCore();
        List list;
        if (core2 != null) {
          // C is read under core2's lock n, and a null value becomes an empty list.
          synchronized (core2.n) {
            list = core2.C;
          }
          if (list == null) {
            list = CollectionsKt.emptyList();
          }
        } else {
          list = CollectionsKt.emptyList();
        }
      } catch (Throwable th) {
        NullCheckHelper.logError("Failed to notify surveys loaded: ", th, '.', config.v);
      }
      EventClient.setSurveysLoaded(config, true);
    } else {
      EventClient.setSurveysLoaded(config, false);
    }
  }
}
