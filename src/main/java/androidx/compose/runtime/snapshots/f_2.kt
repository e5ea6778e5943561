package androidx.compose.runtime.snapshots

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import cn.fendemex.app.components.SubjectType
import cn.fendemex.app.model.UserVerbose
import logging.AppLogger

/**
 * Two-argument actions over one captured value, chosen by [kind]. 2 and 3 are composable contents
 * handed to rememberComposableLambda (a user's name in the user dropdown, a subject's name in the
 * subject dropdown); 4 receives the result of the WeChat SDK setup (success, error).
 */
class f_2(val captured: Any?, val kind: Int) : (Any?, Any?) -> Unit {
    private val content: @Composable () -> Unit = when (kind) {
        2 -> { { Text((captured as UserVerbose).username) } }
        3 -> { { Text((captured as SubjectType).name) } }
        else -> { {} }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            4 -> if (first == true) AppLogger.logger.info("微信--SDK初始化成功")
                else AppLogger.logger.error("微信--SDK初始化失败: $second")
            else -> (content as (Composer, Int) -> Unit)(first as Composer, second as Int)
        }
    }
}
