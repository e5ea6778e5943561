package cn.fendemex.app.ui.study

/** Outcome of StudyRoomChatState.send; [SensitiveWord] names the word that blocked the text. */
sealed class ChatFilterResult

object SendSucceeded : ChatFilterResult()

/** Blank input; nothing was sent. */
object SendRejected : ChatFilterResult()

object RequestFailed : ChatFilterResult()

/** Outcome of StudyRoomChatState.recall and delete. */
sealed class OperationResult

object OperationSuccess : OperationResult()

object OperationFailed : OperationResult()

/** The recall was applied but its notice could not be sent. */
object NotifyFailed : OperationResult()
