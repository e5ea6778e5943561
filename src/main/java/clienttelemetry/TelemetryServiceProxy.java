/*
 * Passes a binder, descriptor and integer code unchanged to its base class for telemetry sends.
 */
package clienttelemetry;

import android.os.IBinder;

public final class TelemetryServiceProxy extends com.google.android.gms.internal.common.a {
   public TelemetryServiceProxy(IBinder binder, String descriptor, int code) {
      super(binder, descriptor, code);
   }
}
