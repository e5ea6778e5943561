package cn.fendemex.app.ui.study

import cn.fendemex.app.im.model.CustomData
import cn.fendemex.app.rtc.model.MetaDataModel
import java.util.UUID
import kotlin.time.Clock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * Builds study-room command messages and hands them to [transport] as (conversation type, target,
 * data): type 2 for a class group such as "c_42", type 1 for one user. The metadata, a command id
 * and the send time in seconds travel in data, where the receivers read _fendemexCommandId and
 * _fendemexSentAt.
 */
class StudyRoomCommandSender(
    private val transport: suspend (Int, String, CustomData) -> Boolean,
) {
    suspend fun sendAction(
        state: Int,
        groupId: String,
        from: Int,
        action: String,
        message: String,
        metaData: MetaDataModel?,
    ): Boolean = transport(state, groupId, command(from, groupId, action, message, metaData))

    suspend fun sendMetaData(
        from: Int,
        to: Int,
        action: String,
        message: String,
        metaData: MetaDataModel?,
    ): Boolean = transport(1, to.toString(), command(from, to.toString(), action, message, metaData))

    private fun command(from: Int, receiver: String, action: String, message: String, metaData: MetaDataModel?): CustomData {
        val fields = LinkedHashMap<String, kotlinx.serialization.json.JsonElement>()
        metaData?.let { fields.putAll(Json.encodeToJsonElement(MetaDataModel.serializer(), it).jsonObject) }
        fields["_fendemexCommandId"] = JsonPrimitive(UUID.randomUUID().toString())
        fields["_fendemexSentAt"] = JsonPrimitive(Clock.System.now().toEpochMilliseconds() / 1000)
        return CustomData(
            action = action,
            msgType = "msg_type_text",
            senderId = from.toString(),
            receiver = receiver,
            text = message,
            data = JsonObject(fields),
        )
    }
}
