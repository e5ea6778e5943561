package cn.fendemex.studyobserver.storage

/**
 * Declares no members; its companion object is private and empty.
 */
class AesGcmObserverCipher {
    private companion object
}
