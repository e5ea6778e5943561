package cn.fendemex.app.ui.study.whiteboard

private class RevokeDrawReference(
    private val controller: WhiteboardController,
) : (String) -> Unit {
    override fun invoke(targetUserId: String) {
        // Nothing is dispatched while controller.state.state is false, so a "revoke" for
        // targetUserId is silently dropped.
        if (!controller.state.state) return
        controller.dispatch(
            WhiteboardOp(
                id = controller.generateId(),
                sender = controller.senderId,
                type = "revoke",
                targetUserId = targetUserId,
            )
        )
    }
}
