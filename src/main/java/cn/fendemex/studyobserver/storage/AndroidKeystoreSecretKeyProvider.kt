package cn.fendemex.studyobserver.storage

/**
 * Declares no members, only an empty companion object.
 */
class AndroidKeystoreSecretKeyProvider {
    companion object
}
