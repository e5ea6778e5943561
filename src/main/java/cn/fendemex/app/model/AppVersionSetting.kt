/*
 * Serializable version setting with required Android and iOS info; desktop info defaults to null.
 */
package cn.fendemex.app.model

import kotlinx.serialization.Serializable

@Serializable
data class AppVersionSetting(
    val type: Int,
    val name: String,
    val android: AndroidVersionInfo,
    val ios: IosVersionInfo,
    val desktop: DesktopVersionInfo? = null
)
