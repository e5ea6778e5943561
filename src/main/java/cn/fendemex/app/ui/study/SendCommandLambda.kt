/*
 * Turns an ImMarker into a suspending send function by casting it to AndroidIMManager and passing
 * item type, target ID and data to sendMessage2.
 */
package cn.fendemex.app.ui.study

import cn.fendemex.app.im.AndroidIMManager
import cn.fendemex.app.im.ImMarker
import cn.fendemex.app.im.model.CustomData

internal class SendCommandLambda(private val manager: ImMarker) : suspend (Int, String, CustomData) -> Boolean {
    override suspend fun invoke(itemType: Int, targetID: String, data: CustomData): Boolean =
        (manager as AndroidIMManager).sendMessage2(itemType, targetID, data)
}
