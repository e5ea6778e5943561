/*
 * Reports whether the device's active network claims internet capability, using the activity from
 * hooks as the Context.
 */
package cn.fendemex.app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import cn.fendemex.app.AndroidAppHooks

/**
 * Returns whether the active network has internet capability.
 */
internal class NetworkConnectionCheck(private val hooks: ToastDisplay) {
    suspend operator fun invoke(): Boolean {
        val context = (hooks as AndroidAppHooks).activity
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false
        // Only the capability is checked, not NET_CAPABILITY_VALIDATED, so a network without
        // working access can still return true.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
