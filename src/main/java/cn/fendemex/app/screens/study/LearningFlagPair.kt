/*
 * Pairs the latest values of two Boolean flows, emitting once both have produced a value.
 */
package cn.fendemex.app.screens.study

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal suspend infix fun Flow<Boolean>.combineFlags(other: Flow<Boolean>): Flow<Pair<Boolean, Boolean>> =
    combine(other) { first, second -> first to second }
