/*
 * Handles a single string, chosen by kind, as a mail subject, a toast text or an app-store target.
 * Kinds 0, 2, 3, 4 and 5 cast owner to AndroidAppHooks to reach the activity. Kinds 1, 6, 7 and
 * any other value only use showToast.
 */
package cn.fendemex.app.ui

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import cn.fendemex.app.AndroidAppHooks
import io.ktor.http.encodeURLPath
import logging.AppLogger

class UiActionHandler(
    val owner: ToastDisplay,
    val kind: Int,
) : (String) -> Unit {
    override fun invoke(url: String) {
        when (kind) {
            0 -> {
                // The input is URL-path-encoded so spaces and reserved characters stay valid
                // inside the mailto subject.
                val subject = url.encodeURLPath()
                val mailUri = "mailto:support@helpdesk.example?subject=$subject"
                // A launch failure is logged with the full URI instead of crashing.
                runCatching {
                    (owner as AndroidAppHooks).activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(mailUri)),
                    )
                }.onFailure { error ->
                    AppLogger.e("打开外部链接失败: $mailUri", emptyArray(), error)
                }
            }

            1 -> owner.showToast(url)

            2 -> (owner as AndroidAppHooks).openAppStoreListing(url)

            // Uses a long Android toast on the activity rather than owner.showToast.
            3 -> Toast.makeText((owner as AndroidAppHooks).activity, url, Toast.LENGTH_LONG).show()

            4 -> Toast.makeText((owner as AndroidAppHooks).activity, url, Toast.LENGTH_LONG).show()

            5 -> (owner as AndroidAppHooks).openAppStoreListing(url)

            6 -> owner.showToast(url)

            7 -> owner.showToast(url)

            else -> owner.showToast(url)
        }
    }
}
