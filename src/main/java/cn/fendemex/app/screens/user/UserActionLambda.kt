/*
 * Runs one of three actions through a single callback, chosen by kind. Kind 0 reads the bytes
 * behind a picked content Uri on the IO dispatcher and passes them to a function held in a state.
 * Kind 1 uploads compressed avatar bytes, reports the result through a toast and resets the
 * uploading state. Any other kind fills a lazy list with class group items, or with a fallback
 * item when there are no groups. The three constructor fields have no fixed type; each branch
 * casts them as it needs.
 */
package cn.fendemex.app.screens.user

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import cn.fendemex.app.Localization
import cn.fendemex.app.viewmodel.ClassState
import cn.fendemex.app.viewmodel.UploadState
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each branch casts holder, subject, callback and the invoke argument to its own types, so a kind
 * that does not match the objects passed fails with a ClassCastException only when invoke runs.
 */
class UserActionLambda(val holder: Any?, val kind: Int, val subject: Any?, val callback: Any?) : Function1<Any?, Unit> {

    /**
     * Fixes kind at 1 and reorders the arguments, so isUploadingState ends up in subject and
     * onToast in callback, where branch 1 reads them.
     */
    constructor(uploadState: UploadState, onToast: Function2<*, *, *>, isUploadingState: MutableState<*>) :
        this(uploadState, 1, isUploadingState, onToast)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val scope = holder as CoroutineScope
                val callbackState = subject as MutableState<*>
                val ctx = callback as Context
                val uri = p1 as Uri?
                val fn = callbackState.value as Function1<Any?, Unit>?
                if (uri != null && fn != null) {
                    // Load the picked image in the background and pass its bytes on
                    scope.launch(Dispatchers.IO) {
                        // If openInputStream returns null, fn receives null instead of bytes; use
                        // closes the stream after reading, and fn runs on the IO dispatcher
                        // thread.
                        val bytes = ctx.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                        fn(bytes)
                    }
                }
            }
            1 -> {
                val uploadState = holder as UploadState
                val onToast = callback as Function2<String, Boolean, Unit>
                val isUploadingState = subject as MutableState<Any?>
                val compressedData = p1 as ByteArray?
                if (compressedData != null && compressedData.isNotEmpty()) {
                    // The millisecond timestamp gives each upload its own name, in the form
                    // avatar_<millis>.jpg.
                    val fileName = "avatar_${Clock.System.now().toEpochMilliseconds()}.jpg"
                    println(
                        "上传==压缩后文件大小: ${compressedData.size} 字节"
                    )
                    uploadState.uploadFile(
                        compressedData,
                        fileName,
                        "image",
                        "image/jpeg"
                    ) { response ->
                        // The server message is shown; a non-zero code marks a failed upload.
                        onToast(response.msg ?: "", response.code != 0)
                        // The state is reset on success and failure alike, once the response
                        // arrives.
                        isUploadingState.value = null
                    }
                } else {
                    // Null or empty bytes skip the upload entirely; the toast's flag is false and
                    // the state is still cleared.
                    onToast(Localization.translate("upload.image_compression_failed"), false)
                    isUploadingState.value = null
                }
            }
            else -> {
                val groups = holder as List<*>?
                val inputText = subject as ClassState
                val onSubmitQuestion = callback as Function2<Any?, Any?, Unit>
                val scope = p1 as LazyListScope
                if (!groups.isNullOrEmpty()) {
                    scope.items(
                        count = groups.size,
                        key = null,
                        contentType = { groups[it]?.let { group -> group::class } },
                        itemContent = { index ->
                            ClassGroupItem(groups[index], inputText, onSubmitQuestion)
                        }
                    )
                } else {
                    // A null or empty group list renders this one item instead.
                    scope.item(content = AuxLambdas.lambdaFirst.asItemContent())
                }
            }
        }
    }
}
