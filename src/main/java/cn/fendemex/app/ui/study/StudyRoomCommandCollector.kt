/*
 * Turns incoming study room chat messages into StudyRoomCommand values and passes them to the
 * supplied handler. Each message is first deduplicated against the shared seenIds set, keyed by
 * its command id or else its message id. It is then checked for age and receiver before its action
 * string is mapped to a command. Missing or unknown actions become Ignored, which, like messages
 * that fail the checks, never reaches the handler.
 */
package cn.fendemex.app.ui.study

import chat.StudyRoomChatMessage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class StudyRoomCommandCollector(
    val seenIds: LinkedHashSet<String>,
    val userId: Int,
    val roomId: Int,
    val clock: () -> Long,
    val commandHandler: suspend (StudyRoomCommand, StudyRoomChatMessage) -> Unit,
) : FlowCollector<StudyRoomChatMessage> {
  override suspend fun emit(value: StudyRoomChatMessage) {
    val seen = seenIds
    val customData = value.customData
    // The command id from custom data takes precedence over the message id, so repeats of one
    // command under new message ids are still dropped.
    val commandId = customData?.data?.get("_fendemexCommandId")?.jsonPrimitive?.contentOrNull
    // Drop commands that were already delivered; only the latest 128 ids are remembered
    if (!seen.add(commandId ?: value.id)) return
    // LinkedHashSet keeps insertion order, so first() is the oldest id, and adding the 129th id
    // evicts it.
    if (seen.size > 128) seen.remove(seen.first())
    val now = clock()
    val command: StudyRoomCommand? = if (customData != null) {
      val action = customData.action
      val payload = customData.data
      val receiver = customData.receiver
      // Only recent commands addressed to this class or this user are handled
      if (now - value.timestamp <= 5L && (receiver == "c_$roomId" || receiver == userId.toString())) {
        if (action == null) {
          StudyRoomCommand.Ignored
        } else {
          when (action) {
            "class_whiteboard",
            "class_group_user",
            "class_chat",
            "class_teacher_video",
            "class_courseware" -> StudyRoomCommand.ClassAction(action)
            "exit_self" -> StudyRoomCommand.ExitSelf
            "change_auto_turn" -> StudyRoomCommand.ChangeAutoTurn(
              payload?.get("isAutoTurn")?.jsonPrimitive?.content?.toBooleanStrictOrNull()
            )
            "enable_audio" -> StudyRoomCommand.EnableAudio(StudyRoomMetadataReader()(payload))
            "disable_audio" -> StudyRoomCommand.DisableAudio(StudyRoomMetadataReader()(payload))
            "publish_stream" -> StudyRoomCommand.PublishStream(StudyRoomMetadataReader()(payload))
            "stop_publish_stream" -> StudyRoomCommand.StopPublishStream
            "one_to_one_in_room_exit" -> StudyRoomCommand.OneToOneExit
            "one_to_one_in_room_open" -> StudyRoomCommand.OneToOneOpen
            "close_class" -> StudyRoomCommand.CloseClass
            else -> StudyRoomCommand.Ignored
          }
        }
      } else {
        null
      }
    } else {
      null
    }
    if (command != null && command !is StudyRoomCommand.Ignored) {
      // runCatching keeps a handler failure from propagating, so a failing command does not end
      // collection.
      runCatching { commandHandler(command, value) }
    }
  }
}
