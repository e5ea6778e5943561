/*
 * Adapts a HomeworkState to one untyped function whose argument depends on type. Type 0 expects a
 * DisposableEffectScope and returns c_2's result. Any other type appends one HomeworkItemLambda
 * item to a LazyListScope.
 */
package cn.fendemex.app.screens.homework

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import cn.fendemex.app.viewmodel.HomeworkState

class HomeworkScreenLambda2(
    private val state: HomeworkState,
    private val type: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> {
                p1 as DisposableEffectScope
                androidx.activity.compose.c_2(state, 6)
            }
            else -> {
                val lazyListScope = p1 as LazyListScope
                lazyListScope.item {
                    HomeworkItemLambda(state, 1)(this)
                }
                // Returns Unit because the list branch produces no value of its own.
                Unit
            }
        }
    }
}
