/*
 * Builds the super-properties map for events from the client's lazily computed device and library
 * property maps. Only eight fixed keys are copied.
 */
package app.analytics2;

import com.posthog.internal.h0_2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.collections.MapsKt;

public final class SuperPropertiesProvider implements h0_2 {
  public final EventClient postHog;

  public SuperPropertiesProvider(EventClient e) {
    this.postHog = e;
  }

  @Override
  public final Map a() {
    EventClientBase postHogAndroid = this.postHog;
    Map properties;
    if (postHogAndroid.isEnabled() == false) {
      properties = MapsKt.emptyMap();
    } else {
      PostHogAndroidConfig postHogAndroidConfig = postHogAndroid.config;
      if ((postHogAndroidConfig == null) || !postHogAndroidConfig.enabled) {
        properties = MapsKt.emptyMap();
      } else {
        androidx.camera.core.impl.e_2 deviceProperties = postHogAndroidConfig.properties;
        if (deviceProperties == null) {
          properties = MapsKt.emptyMap();
        } else {
          // getValue() computes each Lazy on first access, so the first call may pay for building
          // both maps.
          Map libProps = (Map) ((Lazy) deviceProperties.e).getValue();
          Map deviceProps = (Map) ((Lazy) deviceProperties.a).getValue();
          // LinkedHashMap keeps insertion order: six device keys, then $lib and $lib_version.
          LinkedHashMap result = new LinkedHashMap();

          // Keys with null or absent values are left out rather than stored as null. For example,
          // a device map lacking $app_namespace produces seven entries.
          Object version = deviceProps.get("$app_version");
          if ((version) != null)
            result.put("$app_version", version);

          Object buildNumber = deviceProps.get("$app_build");
          if ((buildNumber) != null) {
            result.put("$app_build", buildNumber);
          }

          Object appNamespace = deviceProps.get("$app_namespace");
          if ((appNamespace) != null) {
            result.put("$app_namespace", appNamespace);
          }
          Object rversion = deviceProps.get("$os_name");
          if ((rversion) != null) {
            result.put("$os_name", rversion);
          }
          Object osVersion = deviceProps.get("$os_version");
          if ((osVersion) != null) {
            result.put("$os_version", osVersion);
          }
          Object deviceType = deviceProps.get("$device_type");
          if ((deviceType) != null) {
            result.put("$device_type", deviceType);
          }
          Object lib = libProps.get("$lib");
          if ((lib) != null) {
            result.put("$lib", lib);
          }
          Object libVersion = libProps.get("$lib_version");
          if ((libVersion) != null)
            result.put("$lib_version", libVersion);
          properties = result;
        }
      }
    }

    return properties;
  }
}
