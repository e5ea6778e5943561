package versionupdate

/**
 * One platform's release as the settings describe it. selectedMarket is the page opened when no
 * app store takes the market link; it is the download address.
 */
data class VersionInfo(
    val version: String,
    val versionCode: Int,
    val minVersionCode: Int,
    val downloadUrl: String,
    val updateLog: String,
    val isForced: Boolean,
    @JvmField val selectedMarket: String = downloadUrl,
) {
    /** The update log, one entry per non-blank line. */
    val logItems: List<String>
        get() = updateLog.lines().map { it.trim() }.filter { it.isNotEmpty() }
}

/** Outcome of comparing the installed build with the latest release. */
sealed interface UpdateState

/** The installed build is below the minimum, or the release is marked forced. */
class ForceUpdateState(val versionInfo: VersionInfo) : UpdateState

/** A newer build exists that may be skipped. */
class NormalUpdateState(val versionInfo: VersionInfo) : UpdateState

/** The installed build is the latest. */
object NoUpdateState : UpdateState
