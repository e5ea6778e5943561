package cn.fendemex.app.screens.homework

import androidx.compose.runtime.MutableState

/**
 * A (String) -> Unit sink that writes into a screen state. Kind 5 is the image-pick error of the
 * one-to-many screen: the message becomes the screen's local error.
 */
class StateUpdater(
    private val state: MutableState<String?>,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        state.value = p1
    }
}
