/*
 * Calls the header click handler after a fixed 150 ms delay.
 */
package cn.fendemex.app.components

import kotlinx.coroutines.delay

private suspend fun delayedHeaderClick(onClick: () -> Unit) {
    delay(150)
    onClick()
}
