package androidx.work.impl.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * A pair of toggle flags held by StudyRoomInteractionState; both start at the given value.
 */
class l_2(initial: Boolean) {
    @JvmField val b: MutableState<Boolean> = mutableStateOf(initial)
    @JvmField val c: MutableState<Boolean> = mutableStateOf(initial)
}
