/*
 * Decides whether an optional ISO-8601 expiry time has passed.
 */
package cn.fendemex.app.model

import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * Null for a missing or unparseable endTime; an expiry exactly equal to now counts as expired.
 */
@OptIn(ExperimentalTime::class)
internal fun paymentExpiryExpired(
    endTime: String?,
    now: Instant,
): Boolean? = endTime?.let { expiry ->
    runCatching { Instant.parse(expiry) <= now }.getOrNull()
}
