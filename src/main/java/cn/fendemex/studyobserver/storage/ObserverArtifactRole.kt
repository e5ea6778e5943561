/*
 * Artifact roles; fileStem is the role's .meta file name.
 */
package cn.fendemex.studyobserver.storage

enum class ObserverArtifactRole(val fileStem: String) {
    ORIGINAL("original"), SANITIZED("sanitized"), THUMBNAIL("thumbnail"),
    GRADING_MARK("grading-mark"), RETRY_COPY("retry"),
}
