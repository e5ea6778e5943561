package androidx.work.impl.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.fendemex.app.ui.study.paper.PaperBoardStatus
import cn.fendemex.app.ui.study.paper.PaperCaptureControlSignal

/**
 * The paper board's capture-request state: [b] the selected capture owner, [c] the pending
 * capture request, [d] the status of that request.
 */
class v_2(@JvmField val kind: Int) {
    @JvmField val b: MutableState<String?> = mutableStateOf(null)
    @JvmField val c: MutableState<PaperCaptureControlSignal?> = mutableStateOf(null)
    @JvmField val d: MutableState<PaperBoardStatus> = mutableStateOf(PaperBoardStatus.WAITING)
}
