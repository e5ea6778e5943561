/*
 * Passes the current bottom page mode string straight to the callback.
 */
package cn.fendemex.app.ui.study

private suspend fun notifyBottomPageModeChanged(
    onBottomPageModeChanged: (String) -> Unit,
    currentBottomPageMode: String
) {
    onBottomPageModeChanged(currentBottomPageMode)
}
