/*
 * Container of values under typed keys, where subclasses define lookup and equality and hashing
 * use only the stored map.
 */
package viewmodel

abstract class CreationExtras internal constructor() {
    internal val extras = mutableMapOf<Key<*>, Any?>()

    abstract operator fun <T> get(key: Key<T>): T?

    override fun toString(): String = "CreationExtras(extras=$extras)"

    /**
     * The concrete subclass type is ignored, so two different subclasses with equal maps compare
     * equal.
     */
    override fun equals(other: Any?): Boolean = (other is CreationExtras) && extras == other.extras

    override fun hashCode(): Int = extras.hashCode()

    interface Key<T>
}
