/*
 * Saves the image URI as a string as the target's custom background.
 */
package cn.fendemex.app.screens.user

import cn.fendemex.app.BgManager
import cn.fendemex.app.BgTarget

internal suspend fun setCustomBackground(target: BgTarget, uri: android.net.Uri) {
    BgManager.setCustom(target, uri.toString())
}
