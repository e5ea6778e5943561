/*
 * Implements h0_2 so that a() always returns an empty map; LambdaFactory falls back to it when no
 * provider is passed.
 */
package app.analytics2;

import com.posthog.internal.h0_2;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class EmptySuperPropertiesProvider implements h0_2 {
  @Override
  public final Map a() {
    return MapsKt.emptyMap();
  }
}
