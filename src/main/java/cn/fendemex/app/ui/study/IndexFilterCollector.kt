/*
 * A FlowCollector that maps each emitted Int onto an index of items and reports it unless it
 * equals skipIndex.
 */
package cn.fendemex.app.ui.study

import kotlinx.coroutines.flow.FlowCollector

internal class IndexFilterCollector<T>(
    private val items: List<T>,
    private val skipIndex: Int,
    private val onIndexChanged: (Int) -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Kotlin's % keeps the dividend's sign, so 7 with 3 items gives 1 and -1 gives -1; an
        // empty list throws ArithmeticException.
        val index = value % items.size
        if (index != skipIndex) onIndexChanged(index)
    }
}
