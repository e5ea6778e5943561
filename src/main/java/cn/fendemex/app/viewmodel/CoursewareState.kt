/*
 * Fetches Lingua and TAL tokens from CoursewareRepository on a background coroutine and exposes
 * the results as Compose state. Each fetch clears its token and the error and sets isLoading. It
 * decodes the response data only when code is "200" and data is non-null. It then passes the
 * decoded token, or null on any failure, to the caller's callback. Both fetches write the same
 * isLoading and errorMessage fields.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.fendemex.app.Localization
import cn.fendemex.app.model.LinguaTokenResponse
import cn.fendemex.app.model.TalTokenResponse
import cn.fendemex.app.network.CoursewareRepository
import cn.fendemex.app.network.core.JsonElementUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * 课件模块状态管理
 */
class CoursewareState {
    /**
     * Requests run on Dispatchers.Default, so the state writes and the onSuccess callbacks both
     * happen off the main thread.
     */
    private val scope = CoroutineScope(
        Dispatchers.Default + Job()
    )

    /**
     * Holds the last decoded token; it is null before the first success, while a request runs, and
     * after a failed one.
     */
    var linguaTokenResponse by mutableStateOf<LinguaTokenResponse?>(null)
        private set
    var talTokenResponse by mutableStateOf<TalTokenResponse?>(null)
        private set
    /** 最近一次接口请求是否进行中 */
    var isLoading by mutableStateOf(false)
        private set
    /**
     * Set on a non-200 response or an exception, and cleared when a request starts or by
     * clearError.
     */
    var errorMessage by mutableStateOf<String?>(null)
        private set
    fun clearError() { errorMessage = null }
    fun setError(message: String) { errorMessage = message }

    /**
     * 获取 Lingua token
     * @param onSuccess 结果回调，失败时传入 null
     */
    fun getLinguaToken(
        onSuccess: (LinguaTokenResponse?) -> Unit = {}
    ) {
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                // 每次请求前清空 token
                linguaTokenResponse = null

                val response = CoursewareRepository.getLinguaToken()

                // Both checks are needed: a "200" response with null data takes the failure branch
                // and reports null.
                if (response.code == "200" && response.data != null) {
                    // 解析失败时由外层异常处理
                    val token = JsonElementUtil.decodeJson.decodeFromJsonElement(LinguaTokenResponse.serializer(), response.data)
                    linguaTokenResponse = token
                    onSuccess(token)
                } else {
                    // Prefers the server's message and falls back to a localized default.
                    errorMessage = response.msg ?: Localization.translate("courseware.lingua_token_get_failed")
                    onSuccess(null)
                }
            } catch (e: Exception) {
                // Decode errors land here too; a null exception message is formatted as an empty
                // string.
                errorMessage = Localization.format("courseware.lingua_token_get_exception", e.message ?: "")
                onSuccess(null)
            } finally {
                // Runs after onSuccess has returned, on success, failure and exception alike.
                isLoading = false
            }
        }
    }

    /**
     * 获取 TAL token
     * @param onSuccess 结果回调，失败时传入 null
     */
    fun getTalToken(
        onSuccess: (TalTokenResponse?) -> Unit = {}
    ) {
        // Follows getLinguaToken step for step for the TAL token, using its own localization keys.
        scope.launch {
            try {
                isLoading = true
                errorMessage = null
                // 每次请求前清空 token
                talTokenResponse = null

                val response = CoursewareRepository.getTalToken()

                if (response.code == "200" && response.data != null) {
                    // 解析失败时由外层异常处理
                    val token = JsonElementUtil.decodeJson.decodeFromJsonElement(TalTokenResponse.serializer(), response.data)
                    talTokenResponse = token
                    onSuccess(token)
                } else {
                    errorMessage = response.msg ?: Localization.translate("courseware.tal_token_get_failed")
                    onSuccess(null)
                }
            } catch (e: Exception) {
                errorMessage = Localization.format("courseware.tal_token_get_exception", e.message ?: "")
                onSuccess(null)
            } finally {
                isLoading = false
            }
        }
    }
}
