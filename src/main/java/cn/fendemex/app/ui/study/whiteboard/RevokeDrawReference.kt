package cn.fendemex.app.ui.study.whiteboard

internal class RevokeDrawReference(
    private val controller: WhiteboardController,
) : (String) -> Unit {
    override fun invoke(targetUserId: String) {
        // Nothing is dispatched while controller.state.selfIsMentor is false, so a "revoke" for
        // targetUserId is silently dropped.
        if (!controller.state.selfIsMentor) return
        controller.dispatch(
            WhiteboardOp(
                msgId = controller.generateId(),
                senderId = controller.senderId,
                op = "revoke",
                userId = targetUserId,
            )
        )
    }
}
