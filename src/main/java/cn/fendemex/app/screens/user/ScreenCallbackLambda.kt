/*
 * Routes a one-argument callback to one of seven handlers chosen by caseId, with two captured
 * values whose types depend on the case. Handlers can cooperate through shared state: when built
 * with the same state, the background picker stores a BgTarget and launches the image picker, and
 * the photo handler later reads that target to apply the chosen image and then clears it. Other
 * cases update grade text, report an avatar upload through a toast callback, store a picker
 * callback before opening it, build a configured WebView, or emit plan tiles into a lazy list. The
 * secondary constructor accepts the same three values in another order.
 */
package cn.fendemex.app.screens.user

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.fendemex.app.BgTarget
import cn.fendemex.app.Localization
import cn.fendemex.app.model.UploadFileResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Callbacks of the personal info and personalization screens, selected by [caseId].
 */
@Suppress("UNCHECKED_CAST")
class ScreenCallbackLambda(
    @JvmField val caseId: Int,
    @JvmField val capturedPrimary: Any?,
    @JvmField val capturedSecondary: Any?,
) : Function1<Any?, Any?> {

    // Same captures, passed with the state second and the case last
    constructor(capturedSecondary: Any?, capturedPrimary: MutableState<*>, caseId: Int) : this(caseId, capturedPrimary, capturedSecondary)

    /**
     * Only case 5 returns a value, the new WebView; every other case returns Unit, and any caseId
     * outside 0 to 5 is treated as a list builder.
     */
    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> onPhotoPicked(p1)
        1 -> onGradeSelected(p1)
        2 -> onAvatarUploaded(p1)
        3 -> onOpenPicker(p1)
        4 -> onPickBackground(p1)
        5 -> createWebView(p1)
        else -> listItems(p1)
    }

    private fun onPhotoPicked(it: Any?) {
        val cropAction = capturedPrimary as MutableState<BgTarget?>
        val scope = capturedSecondary as CoroutineScope
        val uri = it as Uri?
        if (uri != null) {
            val target = cropAction.value
            if (target != null) {
                // The target is read before launching, so clearing the state afterwards does not
                // affect the running coroutine.
                scope.launch { setCustomBackground(target, uri) }
            }
        }
        cropAction.value = null
    }

    private fun onGradeSelected(it: Any?) {
        val displayText = capturedPrimary as MutableState<String>
        val grade = capturedSecondary as State<String?>
        // The argument is cast to a non-null String, so a null selection throws.
        displayText.value = it as String
        // The logged grade comes from a separate state and may differ from the text just written.
        println("onGradeSelected:${grade.value}")
    }

    private fun onAvatarUploaded(it: Any?) {
        val toastAction = capturedSecondary as (String, Boolean) -> Unit
        val avatarUrl = capturedPrimary as MutableState<String?>
        val response = it as UploadFileResponse
        // Code 0 counts as success; only then is the avatar URL state updated.
        if (response.code == 0) {
            toastAction(Localization.translate("upload.upload_avatar_success"), false)
            println("头像上传成功")
            avatarUrl.value = response.url
        } else {
            // The server message is preferred over the localized fallback, and the error flag is
            // set.
            toastAction(response.msg ?: Localization.translate("upload.upload_avatar_failed"), true)
        }
    }

    private fun onOpenPicker(it: Any?) {
        val openPickerAction = capturedSecondary as () -> Unit
        val photoPicker = capturedPrimary as MutableState<((Any?) -> Unit)?>
        // The callback is stored before openPickerAction runs, so it is already in place for
        // anything that reads photoPicker afterwards.
        photoPicker.value = it as (Any?) -> Unit
        openPickerAction()
    }

    private fun onPickBackground(it: Any?) {
        val photoPicker = capturedSecondary as ManagedActivityResultLauncher<String, Uri?>
        val cropAction = capturedPrimary as MutableState<BgTarget?>
        cropAction.value = it as BgTarget
        // The picker is limited to image MIME types and given no launch options.
        photoPicker.launch("image/*", null)
    }

    private fun createWebView(it: Any?): WebView {
        val url = capturedPrimary as String
        val onPageEvent = capturedSecondary as (Boolean) -> Unit
        // Wide viewport with overview mode scales the page to fit the view width, and scripts may
        // not open windows on their own.
        return WebView(it as Context).apply {
            this.setBackgroundColor(android.graphics.Color.WHITE)
            this.settings.javaScriptEnabled = true
            this.settings.domStorageEnabled = true
            this.settings.loadsImagesAutomatically = true
            this.settings.useWideViewPort = true
            this.settings.loadWithOverviewMode = true
            this.settings.javaScriptCanOpenWindowsAutomatically = false
            this.webViewClient = WebPageClient(onPageEvent)
            this.loadUrl(url)
        }
    }

    private fun listItems(it: Any?) {
        val plans = capturedSecondary as List<*>
        val selectedPlanId = capturedPrimary as MutableState<Int?>
        val scope = it as LazyListScope
        // Emits one 94dp plan tile per entry in the list, so an empty list renders no items. A
        // tap selects the tile's service plan (SelectIndexAction); a null selection leaves every
        // tile unselected.
        scope.items(count = plans.size) { index ->
            val plan = plans[index] as VipPayPackage
            val selectedId = selectedPlanId.value
            // The action is rebuilt only when the state object, the list or the index changes, not
            // when the selected id changes.
            val onClick = remember(selectedPlanId, plans, index) { SelectIndexAction(index, selectedPlanId, plans) } as () -> Unit
            // A tile is selected when its servicePlanId equals the stored id, for example 3 and 3,
            // while a null selection leaves it unselected.
            VipPlanItem(plan, selectedId != null && plan.servicePlanId == selectedId, onClick, Modifier.width(94.dp))
        }
    }
}
