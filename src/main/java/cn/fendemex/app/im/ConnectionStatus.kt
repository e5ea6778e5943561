package cn.fendemex.app.im

/**
 * The IM connection as the connection flow (AndroidIMManager.secondaryLazy) reports it.
 */
enum class ConnectionStatus {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
}
