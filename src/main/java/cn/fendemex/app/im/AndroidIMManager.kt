/*
 * Wraps the V2TIM IM SDK on Android behind suspend functions and plain maps. init starts the SDK
 * once and registers connection and group listeners, setupAdvancedMessageListener registers the
 * message listener, and login2 needs init to have run first. Each query or send call hands a
 * callback object to the SDK, then suspends on a CompletableDeferred or continuation until that
 * callback completes it; exceptions are logged and turned into empty, false or null results. SDK
 * messages become ChatMessage through toChatMessage, which decodes a JSON CustomData from the
 * custom element payload. The initialized flag and the listener fields are shared state across
 * these calls.
 */
package cn.fendemex.app.im

import android.content.Context
import android.util.Log
import cn.fendemex.app.im.model.CustomData
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListFilter
import com.tencent.imsdk.v2.V2TIMCustomElem
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.util.UUID
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.json.Json as JsonCodec
import chat.StudyRoomChatMessage as ChatMessage
import cn.fendemex.app.im.ConnectionListener as ImConnectionListener
import cn.fendemex.app.im.GroupMemberListener as GroupChangeListener
import cn.fendemex.app.im.MessageListener as ImMessageListener

class AndroidIMManager(private val context: Context) : ImMarker {
    /**
     * Set only by init, right after initSDK and before the listeners are added, so a listener
     * setup failure still leaves it true and a later init call returns early. login2 returns false
     * while it is unset.
     */
    @JvmField internal var initialized = false
    /**
     * Kept so setupAdvancedMessageListener can remove the instance it added earlier before adding
     * a new one, leaving a single registered listener.
     */
    @JvmField internal var messageListener: ImMessageListener? = null
    private var groupListener: GroupChangeListener? = null

    val mainLazy = lazy(FlowAccessor<Flow<ChatMessage>>(this, 0))

    val secondaryLazy = lazy(FlowAccessor<Flow<ConnectionStatus>>(this, 1))

    /**
     * The first read runs the FlowAccessor initializer through lazy; later reads return the same
     * cached Flow.
     */
    val mainEvents: Flow<ChatMessage> get() = mainLazy.value

    val TAG: String = "AndroidIMManager"
    @JvmField val tag: String = TAG

    /**
     * replay = 1 lets a collector that subscribes late still receive the most recent status.
     */
    @JvmField val eventFlow = MutableSharedFlow<ConnectionStatus>(replay = 1)

    @JvmField val messageFlow = MutableSharedFlow<ChatMessage>(replay = 1)

    fun logError(error: String) {
        Log.e(TAG, error)
    }

    fun init(appId: String) {
        // Repeated calls are no-ops once initialized is true.
        if (initialized) return
        val sdkConfig = V2TIMSDKConfig()
        sdkConfig.logLevel = V2TIMSDKConfig.V2TIM_LOG_ERROR
        // appId.toInt() throws NumberFormatException for a non-numeric id, e.g. "abc". This
        // happens before initialized is set, so the exception propagates and a later call can
        // retry.
        V2TIMManager.getInstance().initSDK(context, appId.toInt(), sdkConfig)
        initialized = true
        // Setup global listeners
        try {
            // Connection listener
            V2TIMManager.getInstance().addIMSDKListener(ImConnectionListener(this))

            // Group listener（移除之前的 listener，避免重复回调）
            try {
                // Drops any listener this instance registered earlier, so each group event is not
                // delivered twice.
                groupListener?.let { V2TIMManager.getInstance().removeGroupListener(it) }
                groupListener = GroupChangeListener()
                // This has its own try, so a failure here is logged on its own and does not undo
                // the connection listener added above.
                V2TIMManager.getInstance().addGroupListener(groupListener!!)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to setup group listener", e)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to setup connection listener", e)
        }
    }

    fun setupAdvancedMessageListener() {
        try {
            messageListener?.let { V2TIMManager.getMessageManager().removeAdvancedMsgListener(it) }
            messageListener = ImMessageListener(this)
            V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener!!)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to setup message listener", e)
        }
    }

    suspend fun login2(userId: String, userSig: String): Any? {
        // Returns false instead of throwing when init has not run.
        if (!initialized) {
            Log.e(TAG, "Cannot login, IM SDK not initialized")
            return false
        }
        // Already logged in or logging in
        if (V2TIMManager.getInstance().loginStatus != V2TIMManager.V2TIM_STATUS_LOGOUT) {
            return true
        }
        // Suspends until LoginCallback resumes the continuation. The value it resumes with becomes
        // this function's result.
        return suspendCoroutine { continuation ->
            V2TIMManager.getInstance().login(userId, userSig, LoginCallback(this, continuation))
        }
    }

    suspend fun getConversationListByFilter2(type: Int, nextSeq: Long, count: Int): Any? {
        return try {
            val deferred = CompletableDeferred<Any?>()
            val filter = V2TIMConversationListFilter()
            // Any type other than 1 or 2 leaves the filter's conversation type at its default.
            when (type) {
                1 -> filter.conversationType = 1 // C2C
                2 -> filter.conversationType = 2 // GROUP
            }
            V2TIMManager.getConversationManager().getConversationListByFilter(
                filter,
                nextSeq,
                count,
                ImCallback(deferred, this, 3)
            )
            // Suspends until ImCallback completes the deferred. The shape of the page is whatever
            // that callback produces.
            deferred.await()
        } catch (e: Exception) {
            Log.e(TAG, "Exception while getting conversation list", e)
            // The fallback has nextSeq 0 and hasMore false, so a paging caller stops instead of
            // looping.
            mapOf(
                "conversationList" to emptyList<Map<String, Any>>(),
                "nextSeq" to 0L,
                "hasMore" to false
            )
        }
    }

    /**
     * Every nullable string becomes "", and any type other than 1 or 2 becomes 0. lastMessage is
     * added only when present, and its content carries only text element text, so a custom-element
     * last message shows "".
     */
    fun conversationToMap(conversation: V2TIMConversation): Map<String, Any> {
        val result = mutableMapOf<String, Any>(
            "conversationId" to (conversation.conversationID ?: ""),
            "type" to when (conversation.type) {
                1 -> 1 // C2C
                2 -> 2 // GROUP
                else -> 0
            },
            "userID" to (conversation.userID ?: ""),
            "groupId" to (conversation.groupID ?: ""),
            "showName" to (conversation.showName ?: ""),
            "faceUrl" to (conversation.faceUrl ?: "")
        )

        // Add last message if available
        conversation.lastMessage?.let { msg ->
            result["lastMessage"] = mapOf(
                "messageId" to (msg.msgID ?: ""),
                "content" to (msg.textElem?.text ?: ""),
                "timestamp" to msg.timestamp,
                "isSelf" to msg.isSelf
            )
        }

        result["unreadCount"] = conversation.unreadCount
        result["draftText"] = conversation.draftText ?: ""
        result["draftTimestamp"] = conversation.draftTimestamp

        return result
    }

    /**
     * On an exception the result is an empty list, not null.
     */
    suspend fun getJoinedGroups(): Any? {
        return try {
            val deferred = CompletableDeferred<Any?>()
            V2TIMManager.getGroupManager().getJoinedGroupList(ImCallback(deferred, this, 6))
            deferred.await()
        } catch (e: Exception) {
            Log.e(TAG, "Exception while getting joined groups", e)
            emptyList<Map<String, Any>>()
        }
    }

    suspend fun getGroupsInfo2(groupIds: List<String>): Any? {
        return try {
            val deferred = CompletableDeferred<Any?>()
            // Result code 5 is interpreted by ImCallback. The cast below expects a list of
            // V2TIMGroupInfoResult; a null or other result fails the cast and ends in the outer
            // catch, which returns null.
            V2TIMManager.getGroupManager().getGroupsInfo(groupIds, ImCallback(deferred, this, 5))
            val result = deferred.await()

            (result as List<V2TIMGroupInfoResult>).map { result ->
                mutableMapOf<String, Any>().apply {
                    put("groupId", result.groupInfo?.groupID ?: "")
                    put("groupName", result.groupInfo?.groupName ?: "")
                    put("groupType", result.groupInfo?.groupType ?: "")
                    put("memberCount", result.groupInfo?.memberCount ?: 0)
                    put("errorCode", result.resultCode)
                    // Per-group result code and message are copied, so one failed group id does
                    // not fail the whole list.
                    put("errorMessage", result.resultMessage)

                    // The raw customInfo map is stored, and each entry is also flattened into the
                    // same map as a string. A customInfo key such as "groupName" therefore
                    // overwrites the field set above. Example: key "level" with the UTF-8 bytes of
                    // "3" adds "level" to "3".
                    result.groupInfo?.customInfo?.let { customInfo ->
                        put("customInfo", customInfo)
                        // A failure while flattening is logged, and the map built so far is still
                        // returned.
                        try {
                            customInfo.forEach { (key, value) ->
                                put(key.toString(), objectToString(value))
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "打印customInfo时出错", e)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception while getting groups info", e)
            null
        }
    }

    fun objectToString(value: Any?): String {
        if (value == null) return "null"
        return when (value) {
            is ByteArray -> String(value, Charsets.UTF_8)
            else -> value.toString()
        }
    }

    suspend fun sendMessage2(
        chatType: Int,
        conversationId: String,
        msg: CustomData
    ): Boolean {
        return try {
            val deferred = CompletableDeferred<Boolean>()
            // The whole CustomData is serialized to JSON bytes and sent as a custom element
            // payload. toChatMessage decodes that payload back on receipt.
            val message = JsonCodec.Default.encodeToString(CustomData.serializer(), msg).toByteArray()

            // 构建消息
            var customMessage = V2TIMManager.getMessageManager().createCustomMessage(message)
            // Only group chats with a non-empty atUserList are wrapped as @-messages. For example,
            // chatType 1 with atUserList ["u1"] is sent without the wrapping.
            if (chatType == 2 && !msg.atUserList.isNullOrEmpty()) {
                customMessage = V2TIMManager.getMessageManager()
                    .createAtSignedGroupMessage(customMessage, msg.atUserList)
            }
            // chatType 1 targets a user and 2 targets a group. Any other value leaves both ids
            // null.
            val userID = if (chatType == 1) conversationId else null
            val groupID = if (chatType == 2) conversationId else null
            V2TIMManager.getMessageManager().sendMessage(customMessage, userID, groupID, 2, false, null, ImSendCallback(msg, chatType, conversationId, this, deferred))
            // The Boolean comes from ImSendCallback completing the deferred. That callback also
            // receives msg, chatType and conversationId.
            deferred.await()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to send message", e)
            false
        }
    }

    /**
     * 获取单聊历史消息
     */
    suspend fun getC2CHistoryMessages(userId: String, count: Int, lastMsg: ChatMessage?): Any? {
        return try {
            val deferred = CompletableDeferred<Any?>()
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(
                userId, count, lastMsg?.rawMessage as? V2TIMMessage,
                object : V2TIMValueCallback<List<V2TIMMessage>> {
                    override fun onSuccess(v2Messages: List<V2TIMMessage>?) {
                        // C2C messages get "" as their conversation id.
                        deferred.complete(v2Messages?.map { m -> toChatMessage(m, "") } ?: emptyList<ChatMessage>())
                    }

                    override fun onError(code: Int, desc: String?) {
                        logError("getC2CHistoryMessages $code|$desc")
                        // SDK errors are logged and become an empty list, so callers cannot tell
                        // an error from an empty history.
                        deferred.complete(emptyList<ChatMessage>())
                    }
                }
            )
            deferred.await()
        } catch (e: Exception) {
            Log.e(TAG, "Exception in getC2CHistoryMessages", e)
            emptyList<ChatMessage>()
        }
    }

    /**
     * 获取群聊历史消息
     */
    suspend fun getGroupHistoryMessages(groupId: String, count: Int, lastMsg: ChatMessage?): Any? {
        return try {
            val deferred = CompletableDeferred<Any?>()
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(
                groupId, count, lastMsg?.rawMessage as? V2TIMMessage,
                object : V2TIMValueCallback<List<V2TIMMessage>> {
                    override fun onSuccess(v2Messages: List<V2TIMMessage>?) {
                        // Group messages get groupId as their conversation id.
                        deferred.complete(v2Messages?.map { m -> toChatMessage(m, groupId) } ?: emptyList<ChatMessage>())
                    }

                    override fun onError(code: Int, desc: String?) {
                        logError("getGroupHistoryMessages $code|$desc")
                        deferred.complete(emptyList<ChatMessage>())
                    }
                }
            )
            deferred.await()
        } catch (e: Exception) {
            Log.e(TAG, "Exception in getGroupHistoryMessages", e)
            emptyList<ChatMessage>()
        }
    }

    /**
     * 获取历史消息（以 "group_" 开头的会话按群聊加载，其余按单聊加载）
     */
    suspend fun getMessages(conversationId: String, count: Int): Any? {
        return try {
            // The id is passed on unchanged, prefix included. Example: "group_abc" loads group
            // "group_abc" from its newest message.
            if (conversationId.startsWith("group_")) {
                getGroupHistoryMessages(conversationId, count, null)
            } else {
                getC2CHistoryMessages(conversationId, count, null)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get messages", e)
            emptyList<ChatMessage>()
        }
    }

    /**
     * 删除消息
     */
    suspend fun deleteMessage(
        message: ChatMessage
    ): Any? {
        return try {
            val v2TIMMessage = message.rawMessage as? V2TIMMessage
            // Only a ChatMessage built by toChatMessage, whose rawMessage is the SDK message, can
            // be deleted. Otherwise this returns false straight out of the function.
            if (v2TIMMessage == null) {
                Log.e(TAG, "Cannot delete message: v2TIMMessage is null")
                return false
            }
            val deferred = CompletableDeferred<Any?>()

            V2TIMManager.getMessageManager().deleteMessages(listOf(v2TIMMessage), ImCallback(deferred, this, 0))
            deferred.await()
        } catch (e: Exception) {
            Log.e(TAG, "Exception while deleting message", e)
            false
        }
    }

    // ─── 内部转换工具 ──────────────────────────────────────────────

    /**
     * 将 V2TIMMessage 转换为 ChatMessage，
     * 解析 customElem 中的自定义数据为 CustomData。
     */
    fun toChatMessage(message: V2TIMMessage, conversationId: String): ChatMessage {
        // For a custom message the text starts as the raw UTF-8 payload, usually the JSON of
        // CustomData.
        var text: String = if (message.textElem != null) {
            message.textElem.text ?: ""
        } else if (message.customElem != null && message.customElem.data != null) {
            try {
                String(message.customElem.data, Charsets.UTF_8)
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }

        val customElem: V2TIMCustomElem? = message.customElem
        var data: CustomData? = null
        if (customElem != null && message.customElem.data != null) {
            try {
                // Any payload that is not valid CustomData JSON leaves data null, and the message
                // keeps its raw text.
                data = JsonCodec.Default.decodeFromString(CustomData.serializer(), String(message.customElem.data))
            } catch (e: Exception) {
                // 非 CustomData 格式的自定义数据
            }
        }

        // 文本中夹带了 JSON 数据时，优先使用 CustomData 的文本，否则截掉 JSON 部分
        if (data != null && text.contains("{\"action\"")) {
            // The CustomData text, when non-empty, replaces the JSON-bearing text.
            val customText = data.text
            if (!customText.isNullOrEmpty()) {
                text = customText
            } else {
                // Cuts trailing JSON off. Example: "hi {\"action\":…}" gives index 3 and the text
                // "hi". If the JSON starts at index 0 and data.text is empty, the full JSON text
                // is kept.
                val index = text.indexOf("{\"action\"")
                if (index > 0) {
                    text = text.substring(0, index).trim()
                }
            }
        }

        val sender = message.sender ?: ""
        val isSelf = message.isSelf
        // The nickname prefers CustomData. The avatar prefers the SDK faceUrl and falls back to
        // CustomData when that is null, empty or blank.
        val nickName = data?.nickName ?: message.nickName
        val faceUrl = message.faceUrl ?: data?.faceUrl
        val avatar = if (faceUrl.isNullOrBlank()) data?.faceUrl else faceUrl
        // Status values 1 and 3 are kept, and every other value maps to 2.
        val status = when (message.status) {
            1 -> 1
            3 -> 3
            else -> 2
        }
        // A missing msgID gets a random UUID, so converting the same message twice yields
        // different ids.
        val msgId = message.msgID ?: UUID.randomUUID().toString()

        // Arguments are positional and must follow the ChatMessage constructor order. The SDK
        // message is kept as the raw message, which later history paging and deleteMessage cast
        // back.
        return ChatMessage(
            msgId,
            conversationId,
            sender,
            text,
            message.timestamp,
            data,
            message.elemType,
            message.groupID,
            message.userID,
            message,
            isSelf,
            nickName,
            avatar,
            status
        )
    }

    suspend fun joinGroup2(groupId: String, message: String?): Any? {
        return try {
            val deferred = CompletableDeferred<Any?>()
            // message is passed to the SDK as the join request text. On an exception the result is
            // false.
            V2TIMManager.getInstance().joinGroup(groupId, message, ImCallback(deferred, this, 7))
            deferred.await()
        } catch (e: Exception) {
            Log.e(TAG, "Exception while joining group", e)
            false
        }
    }

    suspend fun getGroupMemberList2(groupId: String): Any? {
        return try {
            val deferred = CompletableDeferred<Any?>()
            // Requests from nextSeq 0L, the start of the member list.
            V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0L, ImCallback(deferred, this, 4))
            // A null result passes the cast as null. A non-list result throws, is caught, and
            // gives an empty list.
            deferred.await() as List<*>?
        } catch (e: Exception) {
            Log.e(TAG, "getGroupMemberList exception", e)
            emptyList<Map<String, Any>>()
        }
    }
}
