package androidx.compose.ui.text.platform

import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import cn.fendemex.app.AndroidAppHooks
import logging.AppLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import versionupdate.VersionInfo
import java.io.File

/**
 * The home screen's update download (kind 2): fetches [VersionInfo.downloadUrl] into the app's
 * external Downloads folder as fendemex_update.apk (the file HostAction 6 clears), reporting
 * progress from 0 to 1, then opens the package installer. onDone or onFailed runs at the end; all
 * three callbacks run on the main thread.
 */
class a(val hooks: AndroidAppHooks, val kind: Int) : (VersionInfo, (Float) -> Unit, () -> Unit, () -> Unit) -> Unit {
    override fun invoke(info: VersionInfo, onProgress: (Float) -> Unit, onDone: () -> Unit, onFailed: () -> Unit) {
        val activity = hooks.activity
        val main = Handler(Looper.getMainLooper())
        val target = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "fendemex_update.apk")
        Thread {
            try {
                OkHttpClient().newCall(Request.Builder().url(info.downloadUrl).build()).execute().use { response ->
                    check(response.isSuccessful) { "HTTP ${response.code}" }
                    val body = response.body!!
                    val total = body.contentLength()
                    target.parentFile?.mkdirs()
                    body.byteStream().use { input ->
                        target.outputStream().use { output ->
                            val buffer = ByteArray(64 * 1024)
                            var done = 0L
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                if (total > 0) main.post { onProgress(done.toFloat() / total) }
                            }
                        }
                    }
                }
                main.post {
                    onProgress(1f)
                    val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", target)
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    onDone()
                }
            } catch (e: Exception) {
                AppLogger.logger.error("更新包下载失败: ${e.message}")
                main.post { onFailed() }
            }
        }.start()
    }
}
