/*
 * Acts as a one-argument callback whose branch is picked by kind, with target holding the captured
 * value and p1 the call's argument, both cast unchecked to what each branch expects. Some branches
 * cause side effects (a points toast, a range-mode change, an error on the submit controller,
 * launching a picker, writing an int state). Others fill a LazyListScope with items, and two hand
 * back or refresh a WebView.
 */
package cn.fendemex.app.screens.homework

import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope

/**
 * 项目特定 lambda 类
 */
class HomeworkListenerLambda(
    val target: Any?,
    val kind: Int
) : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        return when (kind) {
            0 -> {
                val context = target as android.content.Context
                cn.fendemex.app.screens.homework.UploadImageActionsToast.showPointsAwardedToast(context, p1 as Int)
            }
            1 -> {
                val onRangeModeChange = target as ((RangeMode) -> Unit)
                val label = p1 as String
                // 没有匹配的标签时抛出 NoSuchElementException
                val mode = RangeMode.entries.first { cn.fendemex.app.screens.homework.HomeworkHelpers.smartPaperText(it.labelKey) == label }
                onRangeModeChange(mode)
            }
            2 -> {
                val vm = target as cn.fendemex.app.screens.homework.HomeworkSubmitController
                val message = p1 as String
                // The same message is logged and then passed to the controller for display.
                logging.AppLogger.logger.d("图片选择失败: $message")
                vm.showError(message)
                Unit
            }
            3 -> {
                val result = target as cn.fendemex.app.model.OneToManyResult
                val listScope = p1 as LazyListScope
                // A header item comes first, followed by one item per question.
                listScope.item { cn.fendemex.app.screens.homework.HomeworkItemContent(result, 3) }
                val questions = result.questions
                val questionKey = cn.fendemex.app.screens.homework.HomeworkSelectorLambda(15)
                // Keys come from HomeworkSelectorLambda(15) applied to each question, and lazy
                // lists require them to be unique per question.
                listScope.items(
                    count = questions.size,
                    key = { index -> questionKey(questions[index]) },
                    itemContent = cn.fendemex.app.screens.homework.OneToManyQuestionContent(questions, 0)
                )
            }
            4 -> {
                // p1 is Context, target is WebView
                val webView = target as WebView
                // The context is only cast, so each call returns the same pre-built WebView.
                p1 as android.content.Context
                webView
            }
            5 -> {
                // p1 is WebView, target is html string
                val html = target as String
                val webView = p1 as WebView
                // The tag records the last HTML loaded, so updates with identical HTML skip
                // reloading. A new string replaces the tag and reloads with the katex asset folder
                // as the base URL, so relative paths resolve there.
                if (webView.tag != html) {
                    webView.tag = html
                    webView.loadDataWithBaseURL("file:///android_asset/katex/", html, "text/html", "UTF-8", null)
                }
                Unit
            }
            6 -> {
                val result = target as cn.fendemex.app.model.SmartPaperResult
                val listScope = p1 as LazyListScope
                listScope.item { cn.fendemex.app.screens.homework.SmartPaperResultLambda(result, 0) }
                // Group keys join the index and title, for example "0-Algebra", and the index
                // keeps keys distinct even when two groups share a title.
                result.groups.forEachIndexed { index, group ->
                    listScope.item(key = "$index-${group.title}") { cn.fendemex.app.screens.homework.SmartPaperGroupContent(group, 1) }
                }
            }
            7 -> {
                val launcher = target as ManagedActivityResultLauncher<String, *>
                val s = p1 as String
                // Launches with p1 as the input and no launch options.
                launcher.launch(s, null)
            }
            8 -> {
                val result = target as cn.fendemex.app.screens.homework.WrongAnswerAnalysis
                val listScope = p1 as LazyListScope
                // Four unkeyed items for sections 0 to 3 are added in this fixed order.
                listScope.item { cn.fendemex.app.screens.homework.WrongAnswerAnalysisLazyItem(result, 0) }
                listScope.item { cn.fendemex.app.screens.homework.WrongAnswerAnalysisLazyItem(result, 1) }
                listScope.item { cn.fendemex.app.screens.homework.WrongAnswerAnalysisLazyItem(result, 2) }
                listScope.item { cn.fendemex.app.screens.homework.WrongAnswerAnalysisLazyItem(result, 3) }
            }
            else -> {
                // Any kind other than 0 through 8 lands here and writes the Int argument into the
                // state.
                val state = target as androidx.compose.runtime.MutableIntState
                val value = p1 as Int
                state.intValue = value
                Unit
            }
        }
    }
}
