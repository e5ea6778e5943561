/*
 * Sends telemetry payloads to the telemetry service through the base API client. The static API
 * object joins a fixed name with callbacks and settings, and sendTelemetry wraps each payload in a
 * mode-0 CompositeDispatcher, whose accept writes the parcel once the call runs.
 */
package clienttelemetry;

import android.content.Context;

import app.base.Features;
import app.calls.TaskApiCallBuilder;
import app.client.ClientSettings;
import app.features.Feature;
import app.tasks.Task;
import app.telemetry.TelemetryPayload;

public final class TelemetryClient extends com.google.android.gms.common.api.e_2 {

    public static final androidx.work.impl.model.e_2 API;
    static {
        ClientSettings settings = new ClientSettings();
        ClientCallbacks callbacks = new ClientCallbacks(0);
        API = new androidx.work.impl.model.e_2("ClientTelemetry.API", callbacks, settings);
    }

    public final Task sendTelemetry(TelemetryPayload payload) {
        TaskApiCallBuilder builder = new TaskApiCallBuilder();
        builder.methodKey = 0;
        // The call declares the client telemetry feature, with method key 0 and autoResolve off.
        builder.features = new Feature[]{Features.CLIENT_TELEMETRY};
        builder.autoResolve = false;
        builder.call = new CompositeDispatcher(payload, 0);
        // The returned Task completes when the dispatcher's accept sets the result after the send.
        return b(2, builder.build());
    }

    public TelemetryClient(Context context, androidx.work.impl.model.e_2 api, com.google.android.gms.common.api.b_2 settings, com.google.android.gms.common.api.d_2 callbacks) {
        super(context, api, settings, callbacks);
    }
}
