/*
 * Generic serializable response envelope whose code defaults to "200", which counts as success
 * along with "0".
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class BaseResponse<out T>(
    val code: String? = "200",
    val msg: String?,
    val data: T? = null
) {
    val isSuccess: Boolean
        get() = code == "200" || code == "0"

    /**
     * Checks only data, not isSuccess, so a success code with null data still throws.
     */
    fun getDataOrThrow(): T {
        return data ?: run {
            throw IllegalStateException("Response data is null with code: $code, message: $msg")
        }
    }
}
