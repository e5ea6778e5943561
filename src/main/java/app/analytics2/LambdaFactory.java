/*
 * Builds a k1_2 core from six untyped arguments, casting each one in a fixed order: config, f0_2,
 * executor, h0_2, notifier and listener. A wrong argument type throws ClassCastException at the
 * cast.
 */
package app.analytics2;

import com.posthog.internal.f0_2;
import com.posthog.internal.h0_2;
import com.posthog.internal.j0_2;
import com.posthog.internal.k1_2;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function6;

public final class LambdaFactory implements Function6 {

  @Override
  public final Object invoke(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6) {
    PostHogAndroidConfig config = (PostHogAndroidConfig) o1;
    f0_2 s = (f0_2) o2;
    ExecutorService executorService1 = (ExecutorService) o3;
    h0_2 props = (h0_2) o4;
    SurveysLoadedNotifier notifier = (SurveysLoadedNotifier) o5;
    j0_2 featureFlagListener1 = (j0_2) o6;

    // These three calls throw NullPointerException on a null config, f0_2 or executor. The
    // notifier may be null and is passed on as is.
    config.getClass();
    s.getClass();
    executorService1.getClass();
    // A null properties provider falls back to EmptySuperPropertiesProvider, and a null listener
    // falls back to NoOpFeatureFlagListener.
    k1_2 core =
        new k1_2(
            config, s, executorService1, props == null ? new EmptySuperPropertiesProvider() : props,
            featureFlagListener1 == null ? new NoOpFeatureFlagListener() : featureFlagListener1,
            notifier);
    return core;
  }
}
