// Stand-in for the app's backend server, which can't be had here. A small working backend on
// this machine: one HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1:18080 by default,
// serving every path the app calls (/api/v1/...) plus the fixed outside hosts the code names,
// each under its own path prefix (/tal, /log, /moderation, /content, /analytics). Answers come
// from the in-memory state in State.kt, which the calls change; `reset()` goes back to the seed.
// Tests and the README's start command start it in-process with `Backend.start()`; `main()` runs
// it alone. The calls below `reset()` are for tests only (what a real backend would do out of
// sight: send an SMS, take a payment, expire a token, check homework).
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.BindException
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.temporal.ChronoUnit
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.JsonObject

typealias Handler = (Call) -> Reply

object Backend {
    const val DEFAULT_PORT = 18080
    const val TOKEN_SECONDS = 7200
    private const val STOP_PATH = "/__stand-in/stop"

    private var server: HttpServer? = null
    var port: Int = DEFAULT_PORT
        private set
    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** Every handler runs holding this lock, so the state is changed by one call at a time. */
    internal val lock = Any()
    @Volatile internal var state: State = State("http://127.0.0.1:$DEFAULT_PORT").also { it.seed() }
        private set
    internal val random = SecureRandom()

    private val exact = HashMap<String, Handler>()
    private val prefixed = mutableListOf<Triple<String, String, Handler>>()
    /** Paths under /api/v1 answered without a login. */
    private val public = HashSet<String>()

    internal fun route(method: String, path: String, open: Boolean = false, handler: Handler) {
        exact["$method $path"] = handler
        if (open) public += "$method $path"
    }

    /** A route for every path under [prefix] (the rest of the path is read by the handler). */
    internal fun routePrefix(method: String, prefix: String, open: Boolean = false, handler: Handler) {
        prefixed += Triple(method, prefix, handler)
        if (open) publicPrefixes += "$method $prefix"
    }

    private val publicPrefixes = HashSet<String>()

    init {
        userRoutes()
        classRoutes()
        studyRoutes()
        shopRoutes()
        serviceRoutes()
        outsideRoutes()
    }

    /** Starts the server on [port] (a no-op when it already runs there); the state is kept. */
    @JvmStatic
    @JvmOverloads
    fun start(port: Int = DEFAULT_PORT) {
        synchronized(lock) {
            if (server != null && this.port == port) return
            server?.stop(0)
            this.port = port
            if (state.baseUrl != baseUrl) state = State(baseUrl).also { it.seed() }
            server = try {
                bind(port)
            } catch (e: BindException) {
                // Another copy of the stand-in (loaded by another class loader, e.g. a Robolectric
                // sandbox) may hold the port: ask it to let go, then take the port over.
                if (!askOtherCopyToStop(port)) throw IllegalStateException("Port $port is in use by something other than the backend stand-in", e)
                retryBind(port)
            }
            log("listening on $baseUrl")
        }
    }

    private fun bind(port: Int): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> handle(exchange) }
            executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
            start()
        }

    private fun retryBind(port: Int): HttpServer {
        repeat(50) {
            try {
                return bind(port)
            } catch (_: BindException) {
                Thread.sleep(100)
            }
        }
        return bind(port)
    }

    private fun askOtherCopyToStop(port: Int): Boolean = runCatching {
        val connection = java.net.URL("http://127.0.0.1:$port$STOP_PATH").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.connectTimeout = 2000
        connection.readTimeout = 2000
        connection.responseCode == 200
    }.getOrDefault(false)

    @JvmStatic
    fun stop() {
        synchronized(lock) {
            server?.stop(0)
            server = null
            log("stopped")
        }
    }

    /** Drops every change and goes back to the seed data. */
    @JvmStatic
    fun reset() {
        synchronized(lock) { state = State(baseUrl).also { it.seed() } }
        visionSees = { null }
        logHostDown = false
    }

    /**
     * What the vision proxy is told an uploaded image (its bytes) shows, as JSON fields, since no
     * vision model runs here; null for an image it knows nothing of. Cleared by [reset].
     */
    @Volatile
    @JvmStatic
    var visionSees: (ByteArray) -> JsonObject? = { null }

    /** While set, the log host answers every upload with an error, as when it is down. Cleared by [reset]. */
    @Volatile
    var logHostDown = false

    internal fun log(message: String) = println("[Backend] $message")

    private val apiCallsAnswering = AtomicInteger()
    @Volatile
    private var lastApiCallAt = 0L

    /** True when no /api/ call is being answered and none came in the last [ms] ms: the app's calls have settled. */
    fun apiQuietFor(ms: Long) = apiCallsAnswering.get() == 0 && System.currentTimeMillis() - lastApiCallAt >= ms

    private fun handle(exchange: HttpExchange) {
        val api = exchange.requestURI.path.startsWith("/api/")
        if (api) apiCallsAnswering.incrementAndGet()
        try {
            answer(exchange)
        } finally {
            if (api) {
                lastApiCallAt = System.currentTimeMillis()
                apiCallsAnswering.decrementAndGet()
            }
        }
    }

    private fun answer(exchange: HttpExchange) {
        val reply = try {
            val call = Call(exchange)
            dispatch(call)
        } catch (e: HttpError) {
            Reply.error(e.status, e.message ?: "error")
        } catch (e: Exception) {
            log("failed: ${exchange.requestMethod} ${exchange.requestURI}: $e")
            Reply.error(500, "Stand-in error: ${e.message}")
        }
        if (reply.status >= 400) {
            log("${exchange.requestMethod} ${exchange.requestURI.path} -> ${reply.status} ${String(reply.body).take(200)}")
        }
        try {
            exchange.responseHeaders.add("Content-Type", reply.contentType)
            val stream = reply.stream
            if (stream != null) {
                exchange.responseHeaders.add("Cache-Control", "no-cache")
                exchange.sendResponseHeaders(reply.status, 0)
                exchange.responseBody.use { stream(it) }
            } else {
                exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
                exchange.responseBody.use { it.write(reply.body) }
            }
        } catch (e: Exception) {
            log("reply failed: ${exchange.requestURI}: $e")
        } finally {
            exchange.close()
        }
        reply.after?.invoke()
    }

    private fun dispatch(call: Call): Reply {
        if (call.method == "POST" && call.path == STOP_PATH) {
            // Another copy of the stand-in takes the port over: stop once this answer is sent.
            return Reply(body = """{"code":"200","msg":"stopping"}""".toByteArray(), after = { Thread { stop() }.start() })
        }
        val path = call.path.let { if (it.length > 1) it.trimEnd('/') else it }
        val key = "${call.method} $path"
        val byPrefix = prefixed.firstOrNull { (method, prefix, _) -> method == call.method && path.startsWith(prefix) }
        val handler = exact[key] ?: byPrefix?.third
        val open = key in public || (exact[key] == null && byPrefix != null && "${byPrefix.first} ${byPrefix.second}" in publicPrefixes)
        if (handler == null) {
            val known = exact.keys.any { it.substringAfter(' ') == path }
            return if (known) Reply.error(405, "Method ${call.method} not allowed on $path") else Reply.error(404, "No such path: $path")
        }
        return synchronized(lock) {
            if (path.startsWith("/api/") && !open) call.session()
            handler(call)
        }
    }

    // ---------------- calls for tests ----------------

    /** While set, each agent answer waits on it before its first piece, as a slow model would. */
    @Volatile
    var agentStreamGate: java.util.concurrent.CountDownLatch? = null

    /** The last SMS code "sent" to [phone] (also printed to the log), or null. */
    @JvmStatic
    fun lastSmsCode(phone: String): String? = synchronized(lock) { state.smsSent[phone] }

    /** The tokens now valid for [userId]. */
    @JvmStatic
    fun tokensOf(userId: Int): List<String> = synchronized(lock) {
        state.sessions.values.filter { it.userId == userId && it.expiresAt > now() }.map { it.token }
    }

    /** Makes [token] expired: the next call with it gets 401. */
    @JvmStatic
    fun expireToken(token: String) = synchronized(lock) {
        state.sessions[token]?.expiresAt = now().minusSeconds(1)
    }

    /** Expires every token of [userId]. */
    @JvmStatic
    fun expireTokensOf(userId: Int) = synchronized(lock) {
        state.sessions.values.filter { it.userId == userId }.forEach { it.expiresAt = now().minusSeconds(1) }
    }

    /** Marks order [orderId] paid, as the payment provider's notice would; its term starts now. */
    @JvmStatic
    fun markOrderPaid(orderId: Int): Boolean = synchronized(lock) {
        val order = state.orders[orderId] ?: return false
        if (order.orderState != 1) {
            val term = state.servicePlans[order.servicePlanId]?.term ?: 30
            order.orderState = 1
            order.payTime = now()
            // A later paid order of the same class extends the current end time.
            val current = state.orders.values
                .filter { it.id != order.id && it.userId == order.userId && it.classId == order.classId && it.orderState == 1 }
                .mapNotNull { it.endTime }.maxOrNull()
            val from = listOfNotNull(current, now()).max()
            order.endTime = from.plus(term.toLong(), ChronoUnit.DAYS)
            log("order $orderId marked paid until ${order.endTime}")
        }
        true
    }

    /** The state of order [orderId] (0 unpaid, 1 paid), or null when there is no such order. */
    fun orderState(orderId: Int): Int? = synchronized(lock) { state.orders[orderId]?.orderState }

    /** Adds a redeem code that `/api/v1/redeem/code` then accepts once. */
    @JvmStatic
    @JvmOverloads
    fun addRedeemCode(code: String, planName: String = "Monthly membership", durationDays: Int = 30) = synchronized(lock) {
        state.redeemCodes[code] = RedeemCodeRec(code, planName, durationDays)
    }

    /** Checks homework [workId] as the marking service would: counts, score, marked page. */
    @JvmStatic
    @JvmOverloads
    fun gradeWork(workId: Int, all: Int, right: Int, unanswered: Int = 0, markedImageUrl: String? = null): Boolean = synchronized(lock) {
        val work = state.works[workId] ?: return false
        work.all = all
        work.right = right
        work.unanswered = unanswered
        work.score = if (all > 0) right * 100 / all else 0
        work.state = 1
        val page = markedImageUrl ?: Regex("\"url\"\\s*:\\s*\"([^\"]+)\"").find(work.content)?.groupValues?.get(1)
        work.mark = kotlinx.serialization.json.buildJsonObject {
            put("image", kotlinx.serialization.json.JsonArray(listOfNotNull(page).map {
                kotlinx.serialization.json.buildJsonObject { put("marked", kotlinx.serialization.json.JsonPrimitive(it)) }
            }))
        }.toString()
        work.updateTime = now()
        if (work.score >= 90) {
            state.award(work.userId, PointTypes.HOMEWORK_EXCELLENT, work.classId ?: 0, work.lessonId ?: 0, "Excellent homework")
        }
        true
    }

    /** Replaces the value (a JSON text) of the setting of [type] (1..4). */
    @JvmStatic
    fun setSetting(type: Int, valueJson: String) = synchronized(lock) {
        val existing = state.settings.values.firstOrNull { it.type == type }
        if (existing != null) {
            existing.value = valueJson
            existing.updateTime = now()
        } else {
            val id = state.nextId("setting")
            state.settings[id] = SettingRec(id, type, valueJson)
        }
    }

    /** Replaces the sensitive-word list the content host serves. */
    @JvmStatic
    fun setSensitiveWords(words: List<String>) = synchronized(lock) {
        state.sensitiveWords = words.toMutableList()
        state.sensitiveWordsVersion++
    }

    /** Makes image moderation report [imageUrl] with [riskLevel] ("high", "medium", "low"). */
    @JvmStatic
    @JvmOverloads
    fun flagImage(imageUrl: String, riskLevel: String = "high", description: String = "Inappropriate content") = synchronized(lock) {
        state.flaggedImages[imageUrl] = riskLevel to description
    }

    /** The bytes stored for a URL the upload call returned, or null. */
    @JvmStatic
    fun fileBytes(url: String): ByteArray? = synchronized(lock) {
        state.files[url.substringAfter("/files/").substringBefore('/')]?.bytes
    }

    /** What the log host received (form fields), oldest first. */
    @JvmStatic
    fun uploadedLogs(): List<JsonObject> = synchronized(lock) { state.logs.toList() }

    /** What the analytics host received (one object per event), oldest first. */
    @JvmStatic
    fun analyticsEvents(): List<JsonObject> = synchronized(lock) { state.analyticsEvents.toList() }

    /** The word-study records (user id, score), oldest first. */
    @JvmStatic
    fun wordStudies(): List<Pair<Int, Int>> = synchronized(lock) { state.wordStudies.map { it.first to it.second } }

    /** The id of the user with [phone], or null. */
    @JvmStatic
    fun userIdOf(phone: String): Int? = synchronized(lock) { state.users.values.firstOrNull { it.mobile == phone }?.id }

    @JvmStatic
    fun main(args: Array<String>) {
        start(args.firstOrNull()?.toIntOrNull() ?: DEFAULT_PORT)
        log("seed accounts: student ${Seed.STUDENT_PHONE} / ${Seed.STUDENT_PASSWORD}, mentor ${Seed.MENTOR_PHONE} / ${Seed.MENTOR_PASSWORD}")
        Thread.currentThread().join()
    }
}

/** `java -cp ... stubs.backend.BackendKt [port]` runs the stand-in alone. */
fun main(args: Array<String>) = Backend.main(args)

internal val st: State get() = Backend.state

/** The caller's session; 401 when the token is missing, unknown or expired. */
internal fun Call.session(): Session {
    val token = bearer ?: throw HttpError(401, "Login required")
    val session = st.sessions[token] ?: throw HttpError(401, "Invalid token")
    if (session.expiresAt <= now()) throw HttpError(401, "Token expired")
    if (st.users[session.userId] == null) throw HttpError(401, "User no longer exists")
    return session
}

internal fun Call.me(): UserRec = st.users[session().userId]!!

/** A caller's session if it sent a valid token, else null (for paths open without a login). */
internal fun Call.sessionOrNull(): Session? = runCatching { session() }.getOrNull()

internal fun randomHex(bytes: Int): String = ByteArray(bytes).also { Backend.random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
