/*
 * Fetches app settings from the server and wraps each reply in a BaseResponse instead of throwing.
 * All three methods follow one path: a GET through NetworkClient, the body read as a JSON object,
 * its code and msg pulled out with fallbacks, and the whole object passed on as data. Failures
 * become a status-code or "-1" response, while coroutine cancellation is rethrown to the caller.
 */
package cn.fendemex.app.network

import cn.fendemex.app.Localization
import cn.fendemex.app.model.BaseResponse
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.network.core.NetworkClient
import io.ktor.client.plugins.ClientRequestException
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.JsonElement

object SystemRepository {
    
    /**
     * 获取指定ID的设置信息
     * @param id 设置ID
     */
    suspend fun getSetting(id: Int): BaseResponse<JsonElement> {
        return try {
            val params = mapOf("id" to id.toString())
            val response = NetworkClient.get("/api/v1/setting", params)
            // jsonObject throws if the body is not a JSON object; that lands in the generic catch
            // below and yields code "-1".
            val jsonElement = response.jsonObject
            // A body without a code field is treated as success, "200"; data keeps the full
            // object, with code and msg included.
            val code = JsonElementUtil.getString(jsonElement, "code", "200")
            val msg = JsonElementUtil.getString(jsonElement, "msg", Localization.translate("system.setting_get_success"))
            BaseResponse(code, msg, jsonElement)
        } catch (e: ClientRequestException) {
            // The server rejected the request (4xx), so the HTTP status number becomes the code,
            // for example 404 gives "404", and data is null.
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("system.setting_get_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }
    
    /**
     * 批量获取设置（分页）
     * @param type 可选参数，设置类型
     * @param pageNo 可选参数，页码
     * @param pageSize 可选参数，每页大小
     */
    suspend fun getSettings(
        type: Int? = null,
        pageNo: Int? = null,
        pageSize: Int? = null
    ): BaseResponse<JsonElement> {
        return try {
            // Only non-null arguments become query parameters, so getSettings(type = 2) sends just
            // type=2 and omits pageNo and pageSize.
            val params = mutableMapOf<String, String>()
            type?.let { params["type"] = it.toString() }
            pageNo?.let { params["pageNo"] = it.toString() }
            pageSize?.let { params["pageSize"] = it.toString() }
            
            val response = NetworkClient.get("/api/v1/settings", params)
            val jsonElement = response.jsonObject
            val code = JsonElementUtil.getString(jsonElement, "code", "200")
            val msg = JsonElementUtil.getString(jsonElement, "msg", Localization.translate("system.settings_get_success"))
            BaseResponse(code, msg, jsonElement)
        } catch (e: ClientRequestException) {
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("system.settings_get_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }
    
    /**
     * 获取app设置的时间戳
     */
    suspend fun getTimestamp(): BaseResponse<JsonElement> {
        return try {
            // Takes no query parameters; the reply is wrapped the same way as in getSetting.
            val response = NetworkClient.get("/api/v1/setting/timestamp")
            val jsonElement = response.jsonObject
            val code = JsonElementUtil.getString(jsonElement, "code", "200")
            val msg = JsonElementUtil.getString(jsonElement, "msg", Localization.translate("system.timestamp_get_success"))
            BaseResponse(code, msg, jsonElement)
        } catch (e: ClientRequestException) {
            BaseResponse(e.response.status.value.toString(), e.message ?: Localization.translate("system.timestamp_get_failed"), null)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            BaseResponse("-1", e.message ?: Localization.translate("common.network_error"), null)
        }
    }
}
