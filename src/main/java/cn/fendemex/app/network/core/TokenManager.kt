/*
 * Keeps the session token, its duration and a node id in process memory for other network code to
 * read.
 */
package cn.fendemex.app.network.core

/**
 * Token 管理
 */
object TokenManager {
    private var _token: String? = null
    private var _duration: Int = 0
    private var _nodeId: String? = null

    val token: String?
        get() = _token

    val duration: Int
        get() = _duration

    val nodeId: String?
        get() = _nodeId

    fun setToken(newToken: String) {
        _token = newToken
    }

    fun setDuration(newDuration: Int) {
        _duration = newDuration
    }

    fun setNodeId(nodeId: String) {
        // 仅在 nodeId 为空/空白时才设置，防止被覆盖
        if (_nodeId.isNullOrBlank()) {
            _nodeId = nodeId
        }
    }

    /**
     * The node id is left as it is, so once set it stays until the process ends.
     */
    fun clearToken() {
        _token = null
        _duration = 0
    }
}
