/*
 * Reports whether the device's active network declares internet capability, returning false when
 * there is no active network or its capabilities cannot be read.
 */
package cn.fendemex.app.screens.login

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

private suspend fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    val hasNetwork = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    return hasNetwork
}
