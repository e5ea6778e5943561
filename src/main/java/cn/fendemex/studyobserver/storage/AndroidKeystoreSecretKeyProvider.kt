package cn.fendemex.studyobserver.storage

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * The AES key that seals observer artifacts, kept in the Android keystore under [alias]: made
 * there on first use (256-bit, GCM only, never leaving the keystore) and read back afterwards.
 * Where the keystore is missing (a JVM without the AndroidKeyStore provider) this throws; there
 * is no fallback key.
 */
class AndroidKeystoreSecretKeyProvider(
    private val alias: String = KEY_ALIAS,
) {
    @Synchronized
    fun getOrCreateKey(): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
        (keyStore.getKey(alias, null) as? SecretKey)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
        generator.init(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(KEY_SIZE_BITS)
                // The cipher draws its own IVs from SecureRandom, so the keystore must accept them.
                .setRandomizedEncryptionRequired(false)
                .build(),
        )
        return generator.generateKey()
    }

    companion object {
        const val ANDROID_KEYSTORE = "AndroidKeyStore"
        const val KEY_ALIAS = "study_observer_storage"
        private const val KEY_SIZE_BITS = 256
    }
}
