/*
 * Wraps a platform IM manager in coroutine calls and LiveData streams for the UI. initialize must
 * run first: it creates the manager and starts two collectors that move connection status and
 * incoming messages onto the main thread. Each suspend method then switches to the IO dispatcher,
 * casts the manager to AndroidIMManager and casts the untyped result to its declared type. On any
 * exception it posts to errorMessage and returns a fallback such as false, an empty list or an
 * empty-shaped map. observeMessages subscribes lifecycle owners to messageLiveData, keyed by owner
 * and id.
 */
package cn.fendemex.app.im

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import chat.StudyRoomChatMessage as ChatMessage
import chat.GroupMember
import cn.fendemex.app.im.model.CustomData
import com.tencent.imsdk.v2.V2TIMManager
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger

class IMClient {
    /**
     * Set only in initialize; a suspend call made before that throws
     * UninitializedPropertyAccessException, which the method's catch turns into an errorMessage
     * post and its fallback value.
     */
    private lateinit var imManager: ImMarker

    private val connectionStatus = MutableLiveData<ConnectionStatus>()
    val messageLiveData = MutableLiveData<ChatMessage>()

    /**
     * Starts false; login posts its result, and logout posts false only when the logout result is
     * true.
     */
    val loginState = MutableLiveData<Boolean>(false)
    val errorMessage = MutableLiveData<String>()

    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other; every launch names
     * its own dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private var initialized = false

    /**
     * Keyed by owner plus observerId so one owner can hold several independent subscriptions;
     * entries leave the map on replacement or when the owner is destroyed.
     */
    private val messageObservers = mutableMapOf<Pair<LifecycleOwner, String>, Observer<ChatMessage>>()
    private val conversationObservers = mutableMapOf<Any, Any?>()
    private val groupObservers = mutableMapOf<Any, Any?>()
    private val connectionObservers = mutableMapOf<Any, Any?>()

    fun initialize(appContext: String) {
        try {
            // initialized is set only after both collectors are launched, so a call that threw
            // earlier leaves the flag false and a later call tries again.
            if (initialized) return
            imManager = PlatformIMManagerFactory.create()
            (imManager as AndroidIMManager).init(appContext)

            val messageFlow = (imManager as AndroidIMManager).mainLazy.value
            val connectionFlow = (imManager as AndroidIMManager).secondaryLazy.value

            // withContext suspends the collector until each status is set, so statuses reach
            // connectionStatus one at a time and in order.
            scope.launch(Dispatchers.IO) {
                try {
                    connectionFlow.collect { status ->
                        withContext(Dispatchers.Main) {
                            connectionStatus.value = status
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logger.e("Error collecting connection status", e = e)
                    withContext(Dispatchers.Main) {
                        errorMessage.value = "连接状态监听异常: ${e.message}"
                    }
                }
            }
            scope.launch(Dispatchers.IO) {
                try {
                    ensureActive()
                    messageFlow.collect { message ->
                        launch(Dispatchers.Main) {
                            messageLiveData.value = message
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logger.e("Error collecting messages from flow", e = e)
                    try {
                        // The inner try keeps a failure while reporting the error from leaving the
                        // coroutine.
                        withContext(Dispatchers.Main.immediate) {
                            errorMessage.value = "消息接收监听异常: ${e.message}"
                        }
                    } catch (e2: Exception) {
                        AppLogger.logger.e("Failed to update error message", e = e2)
                    }
                }
            }
            initialized = true
        } catch (e: Exception) {
            AppLogger.logger.e("IM initialization failed", e = e)
            // postValue because initialize may run off the main thread.
            errorMessage.postValue("IM初始化失败: ${e.message}")
        }
    }

    suspend fun login(userId: String, userSig: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // If the manager returns something other than a Boolean, the cast throws and the
                // catch returns false.
                val result = (imManager as AndroidIMManager).login2(userId, userSig) as Boolean
                loginState.postValue(result)
                return@withContext result
            } catch (e: Exception) {
                errorMessage.postValue("IM登录失败: ${e.message}")
                return@withContext false
            }
        }
    }

    suspend fun getC2CHistoryMessages(userId: String, limit: Int, lastMsg: ChatMessage?): List<ChatMessage> {
        return withContext(Dispatchers.IO) {
            try {
                // lastMsg is forwarded unchanged; the returned list is cast without checking its
                // element type.
                return@withContext (imManager as AndroidIMManager).getC2CHistoryMessages(userId, limit, lastMsg) as List<ChatMessage>
            } catch (e: Exception) {
                errorMessage.postValue("获取单聊消息失败: ${e.message}")
                return@withContext emptyList()
            }
        }
    }

    suspend fun getConversationList(filter: Int, nextSeq: Long, count: Int): Map<String, Any?> {
        return withContext(Dispatchers.IO) {
            try {
                // The manager's map is returned as is; its keys are whatever the manager produces.
                return@withContext (imManager as AndroidIMManager).getConversationListByFilter2(filter, nextSeq, count) as Map<String, Any?>
            } catch (e: Exception) {
                errorMessage.postValue("获取会话列表失败: ${e.message}")
                // The fallback carries conversationList, nextSeq and hasMore, so paging code
                // reading those keys gets an empty page with nextSeq 0 and hasMore false.
                return@withContext mapOf("conversationList" to emptyList<Any>(), "nextSeq" to 0L, "hasMore" to false)
            }
        }
    }

    suspend fun getGroupsInfo(groupIds: List<String>): Map<String, List<Map<String, Any?>>> {
        return withContext(Dispatchers.IO) {
            try {
                // A null result is wrapped as an empty list under "groups", so callers get the
                // same shape on success, null and failure.
                val groups = (imManager as AndroidIMManager).getGroupsInfo2(groupIds) as List<Map<String, Any?>>?
                return@withContext mapOf("groups" to (groups ?: emptyList()))
            } catch (e: Exception) {
                errorMessage.postValue("获取群组信息失败: ${e.message}")
                return@withContext mapOf("groups" to emptyList<Map<String, Any?>>())
            }
        }
    }

    suspend fun getGroupHistoryMessages(groupId: String, limit: Int, lastMsg: ChatMessage?): List<ChatMessage> {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext (imManager as AndroidIMManager).getGroupHistoryMessages(groupId, limit, lastMsg) as List<ChatMessage>
            } catch (e: Exception) {
                errorMessage.postValue("获取群聊消息失败: ${e.message}")
                return@withContext emptyList()
            }
        }
    }

    suspend fun getGroupMemberList(groupId: String): List<GroupMember> {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext (imManager as AndroidIMManager).getGroupMemberList2(groupId) as List<GroupMember>
            } catch (e: Exception) {
                errorMessage.postValue("获取群成员失败: ${e.message}")
                return@withContext emptyList()
            }
        }
    }

    suspend fun getJoinedGroups(): List<Map<String, Any?>> {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext (imManager as AndroidIMManager).getJoinedGroups() as List<Map<String, Any?>>
            } catch (e: Exception) {
                errorMessage.postValue("获取群组列表失败: ${e.message}")
                return@withContext emptyList()
            }
        }
    }

    suspend fun getMessages(conversationId: String, limit: Int): List<ChatMessage> {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext (imManager as AndroidIMManager).getMessages(conversationId, limit) as List<ChatMessage>;
            } catch (e: Exception) {
                errorMessage.postValue("获取消息失败: ${e.message}")
                return@withContext emptyList()
            }
        }
    }

    suspend fun joinGroup(groupId: String, message: String?): Map<String, Boolean> {
        return withContext(Dispatchers.IO) {
            try {
                // The Boolean result is wrapped under "success", the same key the failure branch
                // uses.
                return@withContext mapOf("success" to ((imManager as AndroidIMManager).joinGroup2(groupId, message) as Boolean))
            } catch (e: Exception) {
                errorMessage.postValue("加入群组失败: ${e.message}")
                return@withContext mapOf("success" to false)
            }
        }
    }

    suspend fun logout(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // Casting here makes a manager of another type fail into the catch before the
                // logout request is made.
                val manager = imManager as AndroidIMManager
                // suspendCoroutine turns the callback into a suspending call: the coroutine
                // resumes only when the continuation given to LogoutCallback is resumed, and its
                // value becomes result.
                val result = suspendCoroutine<Boolean> { continuation ->
                    V2TIMManager.getInstance().logout(LogoutCallback(manager, continuation))
                }
                if (result) loginState.postValue(false)
                return@withContext result;
            } catch (e: Exception) {
                errorMessage.postValue("[IM] IM登出失败: ${e.message}")
                return@withContext false
            }
        }
    }

    fun observeMessages(owner: LifecycleOwner, observer: (ChatMessage?) -> Unit, observerId: String) {
        // Wraps the caller's lambda so the same Observer instance can later be found and removed.
        val lifecycleObserver = Observer<ChatMessage> { observer(it) }
        val key = Pair(owner, observerId)

        // Replace an observer previously registered for the same owner and id
        if (messageObservers.containsKey(key)) {
            // Removing the old observer from messageLiveData stops a repeat registration with the
            // same key from delivering each message twice.
            messageObservers.remove(key)?.let { messageLiveData.removeObserver(it) }
        }

        messageObservers[key] = lifecycleObserver
        messageLiveData.observe(owner, lifecycleObserver)
        // LiveData drops its own observer when the owner is destroyed; this listener clears only
        // the map entry. The identity check keeps a newer observer stored under the same key.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && messageObservers[key] === lifecycleObserver) {
                messageObservers.remove(key)
            }
        })
    }

    suspend fun sendMessage(msgToType: Int, targetId: String, customMsg: CustomData): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // msgToType, targetId and customMsg go to the manager unchanged; a non-Boolean
                // result fails the cast and returns false.
                return@withContext (imManager as AndroidIMManager).sendMessage2(msgToType, targetId, customMsg) as Boolean
            } catch (e: Exception) {
                errorMessage.postValue("发送消息->失败: ${e.message}")
                return@withContext false
            }
        }
    }

    suspend fun deleteMessage(message: ChatMessage): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext (imManager as AndroidIMManager).deleteMessage(message) as Boolean
            } catch (e: Exception) {
                errorMessage.postValue("删除消息->失败: ${e.message}")
                return@withContext false
            }
        }
    }

    companion object : IMClientProvider() {
        @JvmField @Volatile internal var instance: IMClient? = null
    }
}
