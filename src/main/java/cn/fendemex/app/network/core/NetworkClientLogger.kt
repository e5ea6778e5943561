/*
 * Routes Ktor client log lines through redaction before debug output.
 */
package cn.fendemex.app.network.core

import io.ktor.client.plugins.logging.Logger

internal class NetworkClientLogger : Logger {
    override fun log(message: String) {
        NetworkClient.logRedactedDebug("[Ktor] ${NetworkClient.redactSensitiveNetworkLog(message)}")
    }
}
