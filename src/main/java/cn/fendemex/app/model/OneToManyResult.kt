/*
 * Holds the questions of a one-to-many result, with optional trace and request IDs that default to
 * null when not given.
 */
package cn.fendemex.app.model

data class OneToManyResult(
    val questions: List<OneToManyQuestion>,
    val traceId: String? = null,
    val requestId: String? = null
)
