/*
 * Adds a User extension that decodes its extra JSON string into UserExtra.
 */
package cn.fendemex.app.model

import kotlinx.serialization.json.Json

/** Parse extra field from User */
fun User.parseExtra(): UserExtra? {
    return try {
        extra?.let { Json.decodeFromString(UserExtra.serializer(), it) }
    } catch (_: Exception) {
        // Malformed or mismatched JSON also yields null.
        null
    }
}
