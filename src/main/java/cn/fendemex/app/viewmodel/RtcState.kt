/*
 * Sends three kinds of server requests: create an RTC lesson room, create a user room, or create
 * an access token. Each reply is decoded into a typed response and exposed as Compose state,
 * together with a shared loading flag and an error text for the UI to observe. The callback
 * methods launch on a private background scope and report success through onSuccess. The Await
 * variants suspend in the caller's coroutine and return a Result instead. Every request first
 * clears its previous response and the error, then calls RtcRepository, and resets isLoading in a
 * finally block.
 */
package cn.fendemex.app.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cn.fendemex.app.Localization
import cn.fendemex.app.model.CreateLessonRtcRoomResponse
import cn.fendemex.app.model.CreateRtcTokenResponse
import cn.fendemex.app.model.CreateUserRtcRoomResponse
import cn.fendemex.app.network.RtcRepository
import cn.fendemex.app.network.core.JsonElementUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * RTC 状态
 */
class RtcState {
    /**
     * Uses Dispatchers.Default with a SupervisorJob, so a failure in one launched request does not
     * cancel the other launched requests.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Holds the last decoded token reply; it is null before any success and while a new token
     * request is running.
     */
    var rtcTokenResponse by mutableStateOf<CreateRtcTokenResponse?>(null)
        private set

    var lessonRtcRoomResponse by mutableStateOf<CreateLessonRtcRoomResponse?>(null)
        private set

    var userRtcRoomResponse by mutableStateOf<CreateUserRtcRoomResponse?>(null)
        private set

    /**
     * One flag is shared by all requests; each request sets it true at the start and false in its
     * finally block.
     */
    var isLoading by mutableStateOf(false)
        private set

    /**
     * Null means no error; otherwise it holds the server's msg, a localized fallback, or a
     * formatted exception message.
     */
    var errorMessage by mutableStateOf<String?>(null)
        private set

    /**
     * Writes to standard output with a class prefix, for example "[RtcState] createRtcToken 开始
     * room=abc".
     */
    private fun logRtc(message: String) {
        val line = "[RtcState] $message"
        println(line)
    }

    /**
     * Starts the lesson-room request in the background and returns at once; onSuccess gets the
     * room string and runs on a Default dispatcher thread, not the caller's thread.
     */
    fun createLessonRtcRoom(lessonId: Int, onSuccess: (String) -> Unit = {}) {
        scope.launch {
            logRtc("createLessonRtcRoom 开始 lessonId=$lessonId")
            try {
                isLoading = true
                errorMessage = null
                // Clearing the old reply first means observers never see a stale room while the
                // new request runs or after it fails.
                lessonRtcRoomResponse = null
                val response = RtcRepository.createLessonRtcRoom(lessonId)
                // Success needs both the string code "200" and a non-null data payload; code "200"
                // with null data, or code "500", goes to the failure branch.
                if (response.code == "200" && response.data != null) {
                    val data = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        CreateLessonRtcRoomResponse.serializer(),
                        response.data
                    )
                    lessonRtcRoomResponse = data
                    logRtc("createLessonRtcRoom 成功 lessonId=$lessonId room=${data.room}")
                    onSuccess(data.room)
                } else {
                    logRtc("createLessonRtcRoom 失败 lessonId=$lessonId code=${response.code} msg=${response.msg}")
                    // The server's msg is used when present; only a null msg falls back to the
                    // localized key.
                    errorMessage = response.msg ?: Localization.translate("rtc.lesson_room_create_failed")
                }
            } catch (e: Exception) {
                logRtc("createLessonRtcRoom 异常 lessonId=$lessonId: ${e.message}")
                // Covers repository and decoding exceptions; an exception with a null message is
                // formatted with an empty string.
                errorMessage = Localization.format("rtc.lesson_room_create_exception", e.message ?: "")
            } finally {
                // Runs on success, failure and exception alike, so the flag does not stay true
                // after this request ends.
                isLoading = false
            }
        }
    }

    /**
     * 与 [createLessonRtcRoom] 相同请求与状态更新，但以 [Result] 返回。
     */
    suspend fun createLessonRtcRoomAwait(lessonId: Int): Result<String> {
        // Runs in the caller's coroutine instead of the private scope, so the caller picks the
        // dispatcher and can await the outcome directly.
        logRtc("createLessonRtcRoomAwait 开始 lessonId=$lessonId")
        return try {
            isLoading = true
            errorMessage = null
            lessonRtcRoomResponse = null
            val response = RtcRepository.createLessonRtcRoom(lessonId)
            if (response.code == "200" && response.data != null) {
                val data = JsonElementUtil.decodeJson.decodeFromJsonElement(
                    CreateLessonRtcRoomResponse.serializer(),
                    response.data
                )
                lessonRtcRoomResponse = data
                logRtc("createLessonRtcRoomAwait 成功 lessonId=$lessonId room=${data.room}")
                Result.success(data.room)
            } else {
                val msg = response.msg ?: Localization.translate("rtc.lesson_room_create_failed")
                errorMessage = msg
                // The failure carries the same text that was put into errorMessage, so callers
                // reading either one see the same message.
                Result.failure(IllegalStateException(msg))
            }
        } catch (e: Exception) {
            errorMessage = Localization.format("rtc.lesson_room_create_exception", e.message ?: "")
            logRtc("createLessonRtcRoomAwait 异常 lessonId=$lessonId: ${e.message}")
            // Returns the original exception, while errorMessage gets the localized, formatted
            // version.
            Result.failure(e)
        } finally {
            isLoading = false
        }
    }

    /**
     * Follows the same flow as createLessonRtcRoom, but takes a user id, stores
     * userRtcRoomResponse and uses the user-room message keys.
     */
    fun createUserRtcRoom(userId: Int, onSuccess: (String) -> Unit = {}) {
        scope.launch {
            logRtc("createUserRtcRoom 开始 userId=$userId")
            try {
                isLoading = true
                errorMessage = null
                userRtcRoomResponse = null
                val response = RtcRepository.createUserRtcRoom(userId)
                if (response.code == "200" && response.data != null) {
                    val data = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        CreateUserRtcRoomResponse.serializer(),
                        response.data
                    )
                    userRtcRoomResponse = data
                    logRtc("createUserRtcRoom 成功 userId=$userId room=${data.room}")
                    onSuccess(data.room)
                } else {
                    logRtc("createUserRtcRoom 失败 userId=$userId code=${response.code} msg=${response.msg}")
                    errorMessage = response.msg ?: Localization.translate("rtc.user_room_create_failed")
                }
            } catch (e: Exception) {
                logRtc("createUserRtcRoom 异常 userId=$userId: ${e.message}")
                errorMessage = Localization.format("rtc.user_room_create_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * metaData is passed unchanged to the repository and may be null; onSuccess receives token,
     * duration and endpoint in that order.
     */
    fun createRtcToken(
        room: String,
        metaData: String? = null,
        onSuccess: (String, Int, String) -> Unit = { _, _, _ -> }
    ) {
        scope.launch {
            logRtc("createRtcToken 开始 room=$room")
            try {
                isLoading = true
                errorMessage = null
                rtcTokenResponse = null
                val response = RtcRepository.createRtcToken(room, metaData)
                if (response.code == "200" && response.data != null) {
                    val data = JsonElementUtil.decodeJson.decodeFromJsonElement(
                        CreateRtcTokenResponse.serializer(),
                        response.data
                    )
                    rtcTokenResponse = data
                    logRtc("createRtcToken 成功 room=$room endpoint=${data.endpoint}")
                    // The callback arguments come straight from the decoded reply.
                    onSuccess(data.token, data.duration, data.endpoint)
                } else {
                    logRtc("createRtcToken 失败 room=$room code=${response.code} msg=${response.msg}")
                    errorMessage = response.msg ?: Localization.translate("rtc.token_create_failed")
                }
            } catch (e: Exception) {
                logRtc("createRtcToken 异常 room=$room: ${e.message}")
                errorMessage = Localization.format("rtc.token_create_exception", e.message ?: "")
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * 与 [createRtcToken] 相同请求与状态更新，但以 [Result] 返回。
     */
    suspend fun createRtcTokenAwait(
        room: String,
        metaData: String? = null
    ): Result<CreateRtcTokenResponse> {
        logRtc("createRtcTokenAwait 开始 room=$room")
        return try {
            isLoading = true
            errorMessage = null
            rtcTokenResponse = null
            val response = RtcRepository.createRtcToken(room, metaData)
            if (response.code == "200" && response.data != null) {
                val data = JsonElementUtil.decodeJson.decodeFromJsonElement(
                    CreateRtcTokenResponse.serializer(),
                    response.data
                )
                rtcTokenResponse = data
                logRtc("createRtcTokenAwait 成功 room=$room endpoint=${data.endpoint}")
                // Returns the whole decoded reply, where the callback form passes only token,
                // duration and endpoint.
                Result.success(data)
            } else {
                val msg = response.msg ?: Localization.translate("rtc.token_create_failed")
                errorMessage = msg
                Result.failure(IllegalStateException(msg))
            }
        } catch (e: Exception) {
            errorMessage = Localization.format("rtc.token_create_exception", e.message ?: "")
            logRtc("createRtcTokenAwait 异常 room=$room: ${e.message}")
            Result.failure(e)
        } finally {
            isLoading = false
        }
    }

    /**
     * Clears only the error; the responses and isLoading are left as they are.
     */
    fun clearError() {
        errorMessage = null
    }

    /**
     * Lets outside code show its own message through the same errorMessage state that the requests
     * use.
     */
    fun setError(message: String) {
        errorMessage = message
    }
}
