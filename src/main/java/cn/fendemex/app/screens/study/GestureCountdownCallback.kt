package cn.fendemex.app.screens.study

import android.content.Context
import android.os.Handler
import androidx.compose.runtime.MutableIntState
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each call posts a fresh runnable, so the hint runs on the handler's thread rather than the
 * caller's, with the active flag and countdown state.
 */
private class GestureCountdownCallback(private val gestureCaptureHandler: Handler, private val gestureCaptureActive: AtomicBoolean, private val context: Context, private val gestureCaptureCountdownSeconds: MutableIntState) : (Long) -> Unit { override fun invoke(v: Long) { gestureCaptureHandler.post(CountdownHintRunnable(gestureCaptureActive, context, v, gestureCaptureCountdownSeconds)) } }
