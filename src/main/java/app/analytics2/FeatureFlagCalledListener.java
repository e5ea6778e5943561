/*
 * Reports each first use of a feature-flag value as a FEATURE_FLAG_CALLED event. a() first records
 * the value under the client's calledFlags map, guarded by calledFlagsLock. Only a value not seen
 * before for that key goes on to build a property map. The map is filled from the core's stored
 * flag, from the core's fields z and A, and from f(key), then sent through h9_2.a with the client.
 */
package app.analytics2;

import com.google.android.gms.internal.mlkit_vision_face.h9_2;
import com.posthog.PostHogEventName;
import com.posthog.internal.EvaluationReason;
import com.posthog.internal.FeatureFlag;
import com.posthog.internal.i1_2;
import com.posthog.internal.j0_2;
import com.posthog.internal.k1_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FeatureFlagCalledListener implements j0_2 {
  public final EventClient postHog;

  public FeatureFlagCalledListener(EventClient e) {
    this.postHog = e;
  }

  @Override
  public final void a(Object any, String str) {
    EventClient postHogAndroid = this.postHog;
    k1_2 core = postHogAndroid.getCore();
    if (core != null) {
      PostHogAndroidConfig postHogAndroidConfig = postHogAndroid.config;
      // A null config or a null featureFlagsEnabled counts as disabled, so only an explicit TRUE
      // lets events through.
      if ((postHogAndroidConfig == null ? null : postHogAndroidConfig.featureFlagsEnabled)
              == null
          ? false
          : postHogAndroidConfig.featureFlagsEnabled
              .booleanValue()) {
        boolean firstTimeCall = false;
        // Dedup is per key and value, using equals through contains. For example, ("beta", true)
        // twice yields one event, and a later ("beta", false) yields a second one.
        synchronized (postHogAndroid.calledFlagsLock) {
          List responses =
              (List) postHogAndroid.calledFlags.get(str);
          if (responses == null) {
            responses = new ArrayList();
          }
          if (!responses
              .contains(any)) {
            responses.add(any);

            postHogAndroid.calledFlags.put(str, responses);
            firstTimeCall = true;
          }
        }

        // The lookup and the event are built outside calledFlagsLock; the recording above stays in
        // place even if the second getCore() below returns null.
        if (firstTimeCall) {
          k1_2 postHog = postHogAndroid.getCore();
          if (postHog != null) {
            String distinctId = str;
            // A null key throws NullPointerException here, before any properties are built.
            distinctId.getClass(); // null check

            postHog.k();

            FeatureFlag featureFlag = null;

            // Each of the three reads takes lock m on its own, so the flag object, z and A are not
            // read as one atomic snapshot.
            synchronized (postHog.m) {
              if (postHog.y != null) {
                Object obj = postHog.y.get(str);
                // Values stored under the key that are not FeatureFlag instances are ignored,
                // which leaves featureFlag null and skips the metadata properties.
                if (obj instanceof FeatureFlag) {
                  featureFlag = (FeatureFlag) obj;
                }
              }
            }

            postHog.k();

            String requestId = null;

            synchronized (postHog.m) {
              requestId = postHog.z;
            }

            postHog.k();

            Number evaluationTime = null;

            synchronized (postHog.m) {
              evaluationTime = postHog.A;
            }

            Map flagProperties = new LinkedHashMap();

            flagProperties.put("$feature_flag", str);

            // A null flag value is sent as an empty string, so the response property is never
            // null.
            Object flagValue = any == null ? "" : any;
            flagProperties.put("$feature_flag_response", flagValue);

            if (requestId != null) {
              flagProperties.put("$feature_flag_request_id", requestId);
            }

            if (evaluationTime != null) {
              // longValue() truncates any fractional Number; for example, 1712.9 becomes 1712.
              long evaluationTimeLong = evaluationTime.longValue();
              flagProperties.put("$feature_flag_evaluated_at", (Object) evaluationTimeLong);
            }

            if (featureFlag != null) {
              flagProperties.put("$feature_flag_id", (Object) featureFlag.getMetadata().getId());
              flagProperties.put(
                  "$feature_flag_version", (Object) featureFlag.getMetadata().getVersion());

              EvaluationReason reason = featureFlag.getReason();
              String description =
                  reason == null ? null : reason.getDescription();
              // A flag with no reason, or a reason with no description, still gets the key, with
              // an empty string.
              flagProperties.put(
                  "$feature_flag_reason", description == null ? "" : description);

              Boolean hasExperiment = featureFlag.getMetadata().getHasExperiment();

              if (hasExperiment != null) {
                flagProperties.put("$feature_flag_has_experiment", (Object) hasExperiment);
              }
            }

            // The bootstrapped value and $used_bootstrap_value are added whenever f(str) returns
            // non-null; the payload is added only when it is non-null.
            i1_2 bootstrapResponse = postHog.f(str);
            if (bootstrapResponse != null) {
              flagProperties.put(
                  "$feature_flag_bootstrapped_response", bootstrapResponse.a);

              Object payload = bootstrapResponse.b;
              if (payload != null) {
                flagProperties.put("$feature_flag_bootstrapped_payload", payload);
              }

              flagProperties.put("$used_bootstrap_value", bootstrapResponse.c);
            }
            EventClient logger = postHogAndroid;
            String event = PostHogEventName.FEATURE_FLAG_CALLED.getEvent();

            h9_2.a(logger, event, null, flagProperties, null, null, null, 122);
          }
        }
      }
    }
  }
}
