package cn.fendemex.studyobserver.storage

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/**
 * Seals observer artifacts with AES-GCM under the keystore key: a sealed blob is a fresh 12-byte
 * IV from [random] followed by the ciphertext and its 128-bit tag. Opening a blob that was
 * altered, or sealed under another key, throws (javax.crypto.AEADBadTagException). The key is
 * fetched on first use, not when the cipher is made.
 */
class AesGcmObserverCipher(
    private val keyProvider: AndroidKeystoreSecretKeyProvider,
    private val random: SecureRandom,
) {
    fun encrypt(plaintext: ByteArray): ByteArray {
        val iv = ByteArray(IV_BYTES).also(random::nextBytes)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, keyProvider.getOrCreateKey(), GCMParameterSpec(TAG_BITS, iv))
        return iv + cipher.doFinal(plaintext)
    }

    fun decrypt(sealed: ByteArray): ByteArray {
        require(sealed.size >= IV_BYTES + TAG_BITS / 8) { "sealed data is too short" }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(
            Cipher.DECRYPT_MODE,
            keyProvider.getOrCreateKey(),
            GCMParameterSpec(TAG_BITS, sealed, 0, IV_BYTES),
        )
        return cipher.doFinal(sealed, IV_BYTES, sealed.size - IV_BYTES)
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_BYTES = 12
        const val TAG_BITS = 128
    }
}
