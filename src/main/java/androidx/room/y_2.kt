package androidx.room

/**
 * Last accepted tool-signal sequence per (sender identity, op), held by a paper session.
 */
class y_2(@JvmField val kind: Int) {
    @JvmField val a: MutableMap<Pair<String, String>, Long> = LinkedHashMap()
}
