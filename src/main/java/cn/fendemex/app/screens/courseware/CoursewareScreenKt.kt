/*
 * Shows a courseware web page built from the current user and the courseware template setting, and
 * covers it with a loading box until `isWebLoaded` turns true. `CoursewareContent` derives user
 * id, grade and textbook version, then picks a template to set the base URL, score per question
 * and question count. It appends these, plus the token, as query parameters.
 * `CoursewareWebMessageHandler` receives the same `isWebLoaded` state and the scope, while
 * `CoursewareWebView` receives the URL and the handler. In small view scale a translucent layer
 * over the content takes taps and hands them to `CoursewareViewLargeAction` with `onMessage`.
 */
@file:JvmName("CoursewareScreenKt")

package cn.fendemex.app.screens.courseware

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import cn.fendemex.app.AppColors
import cn.fendemex.app.AppSettings
import cn.fendemex.app.model.ActionMessage
import cn.fendemex.app.components.LoadingBox
import cn.fendemex.app.model.UserExtra
import cn.fendemex.app.model.parseExtra
import cn.fendemex.app.network.core.TokenManager
import com.google.android.gms.internal.mlkit_vision_common.x6_2

@Composable
fun CoursewareContent(
    appState: cn.fendemex.app.viewmodel.AppState,
    pointsState: cn.fendemex.app.viewmodel.PointsState,
    modifier: Modifier = Modifier,
    viewScale: String,
    onMessage: (ActionMessage) -> Unit,
    contentId: Int? = null,
    unitId: Int? = null,
    lessonId: Int? = null,
    pageId: Int? = null
) {
    val user = appState.currentUser
    val scope = androidx.compose.runtime.rememberCoroutineScope()

    // 获取用户参数
    val paramsInfo = androidx.compose.runtime.remember(user) {
        // A null user leaves `userId` null, which later selects the text branch instead of the web
        // view.
        val userId = user?.id
        val extra = user?.parseExtra() 
            ?: UserExtra()
        // A user with no parsed extra gets an empty `UserExtra`, and a missing `textbookVersionId`
        // or `gradeId` becomes 1, so only `userId` can be null here.
        val textbookVersionId = extra.textbookVersionId ?: 1
        val gradeId = extra.gradeId ?: 1
        Triple(userId, textbookVersionId, gradeId)
    }

    val (userId, textbookVersionId, gradeId) = paramsInfo

    // 获取专业模版设置
    val setting = x6_2.h?.coursewareTemplateSetting

    // 构建 URL
    // 直接使用模板配置的 templateUrl，在其上附加参数；若未配置，使用默认 H1 URL
    val token = TokenManager.token
    // The URL is rebuilt only when one of these keys changes, so a new token or setting yields a
    // new URL and the web view receives it.
    val webUrl = androidx.compose.runtime.remember(userId, gradeId, textbookVersionId, token, setting) {
        val defaultUseModel = setting?.defaultUseModel
        val hasTemplates = setting?.templates?.isNotEmpty() == true

        // ---- 基础链接：使用模板配置的 templateUrl，若未配置则回退到默认 URL ----
        var baseUrl: String
        var score: Int
        var questionCount: Int

        // With no templates, the default host path is used with 1 point per question and 10
        // questions.
        if (!hasTemplates) {
            baseUrl = AppSettings.get("courseware_host") + "/xdysdk/h1/"
            score = 1
            questionCount = 10
        } else {
            // `defaultUseModel` takes precedence over the first template of type 20. For example,
            // with no default and templates of types 10 and 20, where the type-20 template has
            // `scorePerQuestion` 0 and `questionCount` 5, the type-20 template is used with score
            // 1 and 5 questions.
            val matchedTemplate = defaultUseModel 
                ?: setting?.templates?.firstOrNull { t -> t.type == 20 }

            if (matchedTemplate != null) {
                val tmplUrl = matchedTemplate.templateUrl
                baseUrl = if (tmplUrl.isNullOrBlank()) AppSettings.get("courseware_host") + "/xdysdk/h1/" else tmplUrl
                // Non-positive values fall back to 1 point and 10 questions, the same defaults as
                // the template-less branch.
                score = if (matchedTemplate.scorePerQuestion > 0) matchedTemplate.scorePerQuestion else 1
                questionCount = if (matchedTemplate.questionCount > 0) matchedTemplate.questionCount else 10
            } else {
                baseUrl = AppSettings.get("courseware_host") + "/xdysdk/h1/"
                score = 1
                questionCount = 10
            }
        }

        // ---- 拼接公共查询参数 ----
        val params =
            "point=${score}&totalCount=${questionCount}&userId=${userId}" +
                    "&gradeId=${gradeId}&textbookVersionId=${textbookVersionId}&userToken=${TokenManager.token}&end=true"

        // ---- 有 defaultUseModel 时添加 mType ----
        val extraParam = if (defaultUseModel != null) {
            "&mType=${defaultUseModel.type}"
        } else {
            ""
        }

        // `mType` depends only on `defaultUseModel` being non-null, so it is appended even when
        // the template list is empty. The separator keeps an existing query intact: "host/x?a=1"
        // becomes "host/x?a=1&point=…", and "host/x" becomes "host/x?point=…".
        val separator = if (baseUrl.contains("?")) "&" else "?"
        "${baseUrl}${separator}${params}${extraParam}"
    }

    // This state is shared with the message handler. It starts false so the loading box shows, and
    // it is remembered without keys, so it is not reset when the URL changes.
    val isWebLoaded = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }

    androidx.compose.foundation.layout.Box(
        modifier = modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)),
        contentAlignment = androidx.compose.ui.Alignment.TopStart
    ) {
        androidx.compose.foundation.layout.Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            // 主内容区域
            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(6.dp))
                        .background(AppColors.PanelBackground),
                contentAlignment = androidx.compose.ui.Alignment.TopStart
            ) {
                if (userId == null) {
                    Text(
                        text = "缺少年级或教材版本信息",
                        modifier = Modifier.align(androidx.compose.ui.Alignment.Center)
                    )
                    // Setting it during composition hides the loading box, since no page will ever
                    // report loading.
                    isWebLoaded.value = true
                } else {
                    // The handler is recreated only when `contentId`, `appState`, `unitId` or the
                    // scope change, and `unitId` is passed as its `sessionId`.
                    val messageHandler = androidx.compose.runtime.remember(contentId, appState, unitId, scope) {
                        CoursewareWebMessageHandler(
                            loadedState = isWebLoaded,
                            appState = appState,
                            contentId = contentId,
                            sessionId = unitId,
                            scope = scope
                        )
                    }
                    CoursewareWebViewKt.CoursewareWebView(0, currentComposer, Modifier.fillMaxSize(), webUrl, messageHandler)
                }
            }
        }

        // Only the exact string "view_scale_small" adds the overlay. It is declared after the
        // column, so it sits on top and takes every tap meant for the web page. With `indication`
        // null, no ripple is drawn.
        if (viewScale == "view_scale_small") {
            val interactionSource = androidx.compose.runtime.remember { 
                androidx.compose.foundation.interaction.MutableInteractionSource()
            }
            // The action is remembered per `onMessage`, so a new callback from the caller is
            // picked up.
            val onClickAction = androidx.compose.runtime.remember(onMessage) { 
                CoursewareViewLargeAction(onMessage)
            }
            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(1f)
                            .clip(RoundedCornerShape(10.dp))
                    .background(AppColors.OverlayBase.copy(alpha = 0.2f))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onClickAction.invoke() }
                    )
            )
        }
        
        // 加载动画
        if (!isWebLoaded.value) {
            // It is declared last, so it draws above both the web view and the small-scale
            // overlay.
            LoadingBox()
        }
    }
}

val apiPaths: Set<String> = setOf(
    "/api/v1/lingua/token",
    "/api/v1/tal/evl/option"
)

fun corsHeaders(): Map<String, String> {
    // A new map is built on each call. It allows any origin with GET, POST and OPTIONS, and lets a
    // client cache the preflight answer for 86400 seconds.
    return mapOf(
        "Access-Control-Allow-Origin" to "*",
        "Access-Control-Allow-Methods" to "GET, POST, OPTIONS",
        "Access-Control-Allow-Headers" to "Authorization, Content-Type",
        "Access-Control-Max-Age" to "86400"
    )
}
