/*
 * Implements j0_2 with an a(value, key) that ignores both arguments; LambdaFactory uses it when no
 * listener is supplied.
 */
package app.analytics2;

import com.posthog.internal.j0_2;

public final class NoOpFeatureFlagListener implements j0_2 {
  @Override
  public final void a(Object value, String str) {}
}
