/*
 * Running set mode for a paper session only sends that session's status.
 */
package cn.fendemex.app.screens.study.paper

private suspend fun PaperBoardSession.runSetMode(paper: PaperSession) {
    sendStatus(paper)
}
