/*
 * Prunes the on-disk tree laid out as rootDir/record/capture/role.meta. Each capture is judged as
 * a whole from its metadata files. A capture is deleted unless every metadata file decodes, is
 * authorized, and is within retention. Record directories left empty are then removed.
 */
package cn.fendemex.studyobserver.storage

import java.io.File

class ObserverStorage(
    val rootDir: File,
    cipher: AesGcmObserverCipher,
    private val policy: RetentionPolicy,
    private val clock: () -> Long,
    private val isAuthorized: (String) -> Boolean,
) {
    /**
     * Plain files at the root and record levels are ignored. A capture with no .meta files is
     * deleted.
     */
    fun pruneExpired() {
        rootDir.listFiles().orEmpty().filter { it.isDirectory }.forEach { recordDirectory ->
            recordDirectory.listFiles().orEmpty().filter { it.isDirectory }.forEach { captureDirectory ->
                val metaFiles = captureDirectory.listFiles().orEmpty().filter { it.isFile && it.extension == "meta" }
                // A capture is kept only while every artifact in it is readable, authorized and within retention.
                val allArtifactsAlive = metaFiles.isNotEmpty() && metaFiles.all { meta ->
                    val role = ObserverArtifactRole.entries.firstOrNull { it.fileStem == meta.nameWithoutExtension }
                        ?: return@all false
                    // The ID comes from the directory names and file stem, not from the file
                    // contents. A stem that matches no role fails the capture.
                    val artifact = readMetadata(
                        meta,
                        ObserverArtifactId(
                            recordId = recordDirectory.name,
                            captureId = captureDirectory.name,
                            role = role,
                        ),
                    ) ?: return@all false
                    if (!isAuthorized(artifact.authorizationId)) return@all false
                    val now = clock()
                    // A creation time later than now is treated as untrustworthy, so the capture
                    // is deleted rather than kept.
                    val nonMonotonicClock = now < artifact.createdAtMillis
                    !nonMonotonicClock && !policy.expired(artifact.kind, artifact.createdAtMillis, now)
                }
                if (!allArtifactsAlive) captureDirectory.deleteRecursively()
            }
            // listFiles returns null on an I/O error, which also triggers the delete. File.delete
            // removes only empty directories.
            if (recordDirectory.listFiles().isNullOrEmpty()) recordDirectory.delete()
        }
    }

    /**
     * Expected format: int version 1, kind name as UTF, creation millis as long, authorization ID
     * as UTF. A wrong version, an unknown kind, truncation or any read error yields null.
     */
    private fun readMetadata(file: File, id: ObserverArtifactId): ObserverArtifactMetadata? = try {
        java.io.DataInputStream(file.inputStream()).use { stream ->
            if (stream.readInt() != 1) return null
            ObserverArtifactMetadata(id, ObserverFileKind.valueOf(stream.readUTF()), stream.readLong(), stream.readUTF())
        }
    } catch (_: Exception) {
        null
    }

    private companion object {
        val pathComponent = Regex("[A-Za-z0-9._-]+")
    }
}
