package cn.fendemex.device.reporter;

import android.net.ConnectivityManager;
import android.net.Network;

import kotlinx.coroutines.k0_2;

/**
 * 网络变化回调
 */
public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    public final LogReportManager reportManager;

    public NetworkChangeCallback(final LogReportManager reportManager) {
        super();
        this.reportManager = reportManager;
    }

    @Override
    public void onAvailable(final Network network) {
        // A null network throws NullPointerException before anything is scheduled.
        network.getClass();

        // 网络可用
        k0_2.t(
                reportManager.scope,
                null, null,
                new LogReportManager$registerNetworkCallback$1$onAvailable$1(reportManager, null), 3
        );
    }

    @Override
    public void onLost(final Network network) {
        network.getClass();

        // 网络断开
        k0_2.t(
                reportManager.scope,
                null, null,
                new LogReportManager$registerNetworkCallback$1$onLost$1(reportManager, null), 3
        );
    }
}
