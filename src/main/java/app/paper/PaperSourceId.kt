/*
 * Immutable key pairing an owner id with a track name, compared by both.
 */
package app.paper

data class PaperSourceId(
    val ownerId: String,
    val trackName: String,
)
