package androidx.work.impl.model

/**
 * Stores preferences that can be represented as `<Key, Long>` pairs.
 */
data class Preference(
  val key: String,
  val value: Long?
)
