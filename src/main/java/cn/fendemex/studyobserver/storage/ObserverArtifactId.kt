/*
 * Locates one artifact by record, capture and role.
 */
package cn.fendemex.studyobserver.storage

data class ObserverArtifactId(
    val recordId: String,
    val captureId: String,
    val role: ObserverArtifactRole,
)
