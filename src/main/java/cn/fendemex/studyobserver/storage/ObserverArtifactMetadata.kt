/*
 * Fields decoded from one .meta file, plus its derived identifier.
 */
package cn.fendemex.studyobserver.storage

data class ObserverArtifactMetadata(
    val id: ObserverArtifactId,
    val kind: ObserverFileKind,
    val createdAtMillis: Long,
    val authorizationId: String,
)
