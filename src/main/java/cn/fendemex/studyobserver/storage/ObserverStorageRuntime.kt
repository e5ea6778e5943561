/*
 * Wires ObserverStorage to app state: the no-backup directory, the keystore-backed cipher,
 * wall-clock time and the authorization registry. Each call builds a new graph.
 */
package cn.fendemex.studyobserver.storage

import android.content.Context
import java.io.File
import java.security.SecureRandom

object ObserverStorageRuntime {
    fun createStorage(context: Context): ObserverStorage {
        val application = context.applicationContext
        val authorizations = ObserverAuthorizationRegistry(application)
        // The cipher draws its IVs from this.
        val random = SecureRandom()
        return ObserverStorage(
            rootDir = File(application.noBackupFilesDir, "study-observer"),
            cipher = AesGcmObserverCipher(
                AndroidKeystoreSecretKeyProvider(), random
            ),
            policy = RetentionPolicy(),
            clock = { System.currentTimeMillis() },
            isAuthorized = authorizations::isAuthorized,
        )
    }

    /**
     * Builds a fresh storage for each pass, so no state carries over between prunes.
     */
    fun pruneExpired(context: Context) {
        createStorage(context).pruneExpired()
    }
}
