package cn.fendemex.app.ui

import io.livekit.android.LiveKit
import io.livekit.android.room.Room
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After

/**
 * Screen tests with other seed users in the lesson's room: each joins in this process as that
 * user's app does, and may send study-room commands.
 */
abstract class LessonRoomTest : AppScreenTest() {
    protected val others = mutableListOf<Room>()

    @After
    fun leaveOthers() = others.forEach { it.release() }

    /** A seed user's password login; its data (token, user). */
    protected fun login(phone: String, password: String) =
        post("/api/v1/user/token", null) { put("loginType", 2); put("account", phone); put("secret", password) }

    /** A seed user joins the lesson's room, as that user's app does. */
    protected fun join(phone: String, password: String): Room {
        val login = login(phone, password)
        val token = login["token"]!!.jsonPrimitive.content
        val user = login["user"]!!.jsonObject
        val userId = user["id"]!!.jsonPrimitive.int
        val seat = get("/api/v1/class/users?classId=$MATH_CLASS&pageSize=50", token)["list"]!!.jsonArray
            .map { it.jsonObject }.firstOrNull { it["userId"]!!.jsonPrimitive.int == userId }
        val room = post("/api/v1/rtc/room/lesson", token) { put("lessonId", LESSON_UNDER_WAY) }["room"]!!.jsonPrimitive.content
        val metadata = buildJsonObject {
            put("room", room)
            put("classId", MATH_CLASS)
            put("lessonId", LESSON_UNDER_WAY)
            put("groupId", seat?.get("groupId")?.jsonPrimitive?.int)
            put("teamId", seat?.get("teamId")?.jsonPrimitive?.int)
            put("userId", userId)
            put("role", user["role"]!!.jsonPrimitive.int)
            put("userName", user["username"]!!.jsonPrimitive.content)
        }
        val grant = post("/api/v1/rtc/token", token) { put("room", room); put("metaData", metadata.toString()) }
        return LiveKit.create(compose.activity.applicationContext).also { other ->
            others += other
            runBlocking { other.connect("wss://" + grant["endpoint"]!!.jsonPrimitive.content, grant["token"]!!.jsonPrimitive.content) }
        }
    }

    /** Sends a study-room command on the command data topic, addressed to the class unless [receiver] says. */
    protected fun command(from: Room, action: String, data: JsonObject? = null, receiver: String = "c_$MATH_CLASS") {
        val message = commandMessage(from.localParticipant.identity!!.value, action, data, receiver)
        runBlocking { from.localParticipant.publishData(message.toByteArray(), topic = "fendemex.study.command").getOrThrow() }
    }

    /** A study-room command as the app's sender builds it: a command id and the send time (seconds) travel in data. */
    protected fun commandMessage(senderId: String, action: String, data: JsonObject? = null, receiver: String = "c_$MATH_CLASS") =
        buildJsonObject {
            put("action", action)
            put("msgType", "msg_type_command")
            put("senderId", senderId)
            put("receiver", receiver)
            put("data", buildJsonObject {
                put("_fendemexCommandId", java.util.UUID.randomUUID().toString())
                put("_fendemexSentAt", System.currentTimeMillis() / 1000)
                data?.forEach { (key, value) -> put(key, value) }
            })
        }.toString()

    protected companion object {
        /** The seed's math class and its lesson under way (the second lesson seeded). */
        const val MATH_CLASS = 1
        const val LESSON_UNDER_WAY = 2
        const val HAN_MEIMEI_PHONE = "13800000002"
    }
}
