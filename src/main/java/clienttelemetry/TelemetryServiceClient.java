/*
 * Describes the connection to the telemetry service to its base client class: the interface
 * descriptor, the start action, the supported features and an options bundle. m turns the service
 * binder into a TelemetryServiceProxy, and CompositeDispatcher later sends payload parcels through
 * that proxy. The options given at construction feed only the bundle built in p. Each override
 * returns a fixed value except m and p.
 */
package clienttelemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.appcompat.widget.e4_2;

import app.api.ConnectionListener;
import app.base.Features;
import app.features.Feature;
import app.telemetry.ClientOptions;

public final class TelemetryServiceClient extends com.google.android.gms.common.internal.a {
    public final ClientOptions options;
    public TelemetryServiceClient(Context context, Looper looper, e4_2 clientSettings, ClientOptions options, ConnectionListener client, ConnectionListener host) {
        super(context, looper, 270, clientSettings, client, host, 0);
        this.options = options;
    }

    @Override // com.google.android.gms.common.internal.a
    public final int j() {
        return 203400000;
    }

    @Override // com.google.android.gms.common.internal.a
    public final IInterface m(IBinder iBinder) {
        if (iBinder == null) {
            // A null binder yields a null interface, with no proxy built.
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // An in-process binder whose local interface is already a TelemetryServiceProxy is reused;
        // any other binder is wrapped in a new proxy with the same descriptor.
        return queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 3);
    }

    @Override // com.google.android.gms.common.internal.a
    public final Feature[] o() {
        return Features.ALL;
    }

    @Override // com.google.android.gms.common.internal.a
    public final Bundle p() {
        // The bundle holds an "api" entry only when apiName is non-null; otherwise it is empty.
        ClientOptions clientOptions = this.options;
        Bundle bundle = new Bundle();
        String str = clientOptions.apiName;
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override // com.google.android.gms.common.internal.a
    public final String r() {
        // Must match the descriptor used for the local-interface lookup in m.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override // com.google.android.gms.common.internal.a
    public final String s() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override // com.google.android.gms.common.internal.a
    public final boolean t() {
        return true;
    }
}
