/*
 * Forwards connectivity callbacks to LogReportManager as "network_changed" events, passing true
 * when a network becomes available and false when one is lost. It reports only while registered
 * with a ConnectivityManager.
 */
package cn.fendemex.device.reporter;

import android.net.ConnectivityManager;
import android.net.Network;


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
        network.getClass();

        // 网络可用
        reportManager.onTrigger("network_changed", true);
    }

    @Override
    public void onLost(final Network network) {
        network.getClass();

        // 网络断开
        reportManager.onTrigger("network_changed", false);
    }
}
