/*
 * Packages a session as a no-argument function that starts it when invoked.
 */
package cn.fendemex.app.screens.study.paper

/**
 * Function reference to [PaperBoardSession.start].
 */
class PaperBoardStartFunction(private val session: PaperBoardSession) : () -> Unit {
    override fun invoke() {
        session.start()
    }
}
