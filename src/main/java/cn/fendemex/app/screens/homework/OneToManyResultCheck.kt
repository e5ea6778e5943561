/*
 * Calls onResultReady only when the one-to-many state already holds a non-null result.
 */
package cn.fendemex.app.screens.homework

import cn.fendemex.app.viewmodel.OneToManyState

internal fun checkOneToManyResult(
    oneToManyState: OneToManyState,
    onResultReady: () -> Unit
) {
    if (oneToManyState.result != null) {
        onResultReady()
    }
}
