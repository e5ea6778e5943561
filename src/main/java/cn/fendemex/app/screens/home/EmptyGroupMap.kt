/*
 * Returns an empty map for any list of class ids, ignoring the input.
 */
package cn.fendemex.app.screens.home

private suspend fun emptyGroupMap(classIds: List<Int>): Map<Int, Int> = emptyMap()
