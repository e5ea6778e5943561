/*
 * Count loader that ignores its ids and returns an empty map.
 */
package cn.fendemex.app.components

internal class EmptyImMemberCountLoader {
    suspend operator fun invoke(classIds: List<Int>): Map<Int, Int> = emptyMap()
}
