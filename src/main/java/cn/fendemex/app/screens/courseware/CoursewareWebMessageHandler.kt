/*
 * Acts as a (channel, body) callback for messages from the courseware WebView. A "loaded" message
 * sets the shared loaded flag. An "updateScore" message is decoded as ScoreData. When content id,
 * session id and current user are all present and the score is positive, a coroutine in the given
 * scope submits the score and shows a toast with any awarded points. Other channels are ignored.
 */
package cn.fendemex.app.screens.courseware

import androidx.compose.runtime.MutableState

import cn.fendemex.app.model.ScoreData
import cn.fendemex.app.network.CoursewareRepository
import cn.fendemex.app.network.core.JsonElementUtil
import cn.fendemex.app.util.AppHelper
import cn.fendemex.app.Localization
import cn.fendemex.app.viewmodel.AppState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlinx.serialization.json.Json

/** Courseware WebView 消息处理器。 */
class CoursewareWebMessageHandler(
    private val loadedState: MutableState<Boolean>,
    private val appState: AppState,
    private val contentId: Int?,
    private val sessionId: Int?,
    private val scope: CoroutineScope,
) : (String, String) -> Unit {
    override fun invoke(channel: String, body: String) {
        when (channel) {
            "loaded" -> loadedState.value = true
            // 课件上报单词学习成绩时，提交学习记录并提示获得的积分。
            "updateScore" -> {
                try {
                    // A new lenient decoder is built on each message, so extra fields sent by the
                    // page are dropped instead of failing the decode.
                    val scoreData = Json { ignoreUnknownKeys = true }
                        .decodeFromString(ScoreData.serializer(), body)
                    val userId = appState.currentUser?.id
                    // contentId and sessionId only gate the submission here; only userId and the
                    // score are passed on.
                    if (contentId != null && sessionId != null && userId != null && scoreData.score > 0) {
                        scope.launch {
                            val response = CoursewareRepository.submitWordStudyRecord(userId, scoreData.score)
                            if (response.isSuccess) {
                                JsonElementUtil.getAwardedPoints(response.data)?.let { points ->
                                    AppHelper.showToast(
                                        null,
                                        Localization.format("points.awarded_toast", points.toInt()),
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A malformed body is logged with its text and nothing is submitted.
                    println("CoursewareContent: WebView 解析单词学习成绩失败: $body, $e")
                }
            }
        }
    }
}
