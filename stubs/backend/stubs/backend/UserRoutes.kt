// Stand-in for the app's backend server (which can't be had here): users and logging in.
// Password and SMS-code login against the stored accounts, tokens (Bearer, 401 once expired),
// logout and refresh, user records and their login methods (auths). One-click (operator) and
// WeChat login are refused: neither provider can be reached from here.
package stubs.backend

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private val PHONE = Regex("^1\\d{10}$")

internal fun Backend.userRoutes() {
    // Login: loginType 2 (or 1) = account + password, 3 = phone + SMS code.
    route("POST", "/api/v1/user/token", open = true) { c ->
        val type = c.bIntReq("loginType")
        val account = c.bStrReq("account").trim()
        val secret = c.bStr("secret").orEmpty()
        val user = when (type) {
            1, 2 -> {
                val auth = st.auths.values.firstOrNull {
                    it.account == account && it.secretHash != null && it.secretHash == hashSecret(secret)
                } ?: throw HttpError(400, "Incorrect phone number or password")
                auth.loginTime = now()
                st.users[auth.userId] ?: throw HttpError(400, "Incorrect phone number or password")
            }
            3 -> {
                val sent = st.smsCodes[account]
                if (sent == null || sent.expiresAt <= now() || sent.code != secret) {
                    throw HttpError(400, "Incorrect or expired verification code")
                }
                st.smsCodes.remove(account)
                val auth = st.auths.values.firstOrNull { it.type == 2 && it.account == account }
                if (auth != null) {
                    auth.loginTime = now()
                    st.users[auth.userId]!!
                } else {
                    // A phone number seen for the first time is registered as a new student.
                    val id = st.nextId("user")
                    val user = UserRec(id, "User ${account.takeLast(4)}", 8, account)
                    st.users[id] = user
                    val authId = st.nextId("auth")
                    st.auths[authId] = AuthRec(authId, id, 2, account, null, loginTime = now())
                    Backend.log("registered user $id for $account")
                    user
                }
            }
            else -> throw HttpError(400, "Unsupported login type $type")
        }
        loginReply(user)
    }

    route("POST", "/api/v1/user/code", open = true) { c ->
        val mobile = c.bStrReq("mobile").trim()
        if (!PHONE.matches(mobile)) throw HttpError(400, "Invalid phone number")
        val code = (Backend.random.nextInt(900000) + 100000).toString()
        st.smsCodes[mobile] = SmsCode(code, now().plusSeconds(300))
        st.smsSent[mobile] = code
        Backend.log("SMS code for $mobile: $code")
        Reply.ok("Verification code sent")
    }

    route("DELETE", "/api/v1/user/token") { c ->
        st.sessions.remove(c.bearer)
        Reply.ok("Logged out")
    }

    route("POST", "/api/v1/user/token/refresh") { c ->
        val old = c.session()
        st.sessions.remove(old.token)
        val fresh = newSession(old.userId)
        Reply.json(buildJsonObject {
            put("token", fresh.token)
            put("duration", Backend.TOKEN_SECONDS)
        })
    }

    val unavailable = { what: String -> { _: Call -> throw HttpError(503, "$what is not available here") } }
    route("POST", "/api/v1/user/token/oneclick", open = true, handler = unavailable("One-click login"))
    route("POST", "/api/v1/user/token/wechat/app", open = true, handler = unavailable("WeChat login"))
    route("POST", "/api/v1/user/token/wechat/web", open = true, handler = unavailable("WeChat login"))
    route("POST", "/api/v1/user/token/wechat/qr-ticket", open = true, handler = unavailable("WeChat login"))
    routePrefix("GET", "/api/v1/user/token/wechat/qr-ticket/", open = true, handler = unavailable("WeChat login"))

    // ---- users ----

    route("GET", "/api/v1/user") { c ->
        Reply.json(st.userJson(st.user(c.qIntReq("id")) ?: throw HttpError(404, "User not found")))
    }

    route("POST", "/api/v1/user") { c ->
        val id = st.nextId("user")
        st.users[id] = UserRec(
            id, c.bStrReq("username"), c.bInt("role") ?: 8, null,
            gender = c.bInt("gender") ?: 0, star = c.bInt("star") ?: 0, email = c.bStr("email"),
            avatar = c.bStr("avatar"), intro = c.bStr("intro"), extra = c.bStr("extra"),
        )
        Reply.json(buildJsonObject { put("id", id) })
    }

    route("PUT", "/api/v1/user") { c ->
        val u = st.user(c.bIntReq("id")) ?: throw HttpError(404, "User not found")
        c.bStr("username")?.let { u.username = it }
        c.bInt("role")?.let { u.role = it }
        c.bInt("gender")?.let { u.gender = it }
        c.bInt("star")?.let { u.star = it }
        c.bStr("email")?.let { u.email = it }
        c.bStr("avatar")?.let { u.avatar = it }
        c.bStr("intro")?.let { u.intro = it }
        c.bStr("extra")?.let { u.extra = it }
        u.updateTime = now()
        Reply.json(st.userJson(u))
    }

    route("DELETE", "/api/v1/user") { c ->
        val id = c.qIntReq("id")
        st.users.remove(id) ?: throw HttpError(404, "User not found")
        st.auths.values.removeAll { it.userId == id }
        st.sessions.values.removeAll { it.userId == id }
        st.members.values.removeAll { it.userId == id }
        Reply.ok("User deleted")
    }

    route("GET", "/api/v1/users") { c ->
        val name = c.q("username")
        val role = c.qInt("role")
        val gender = c.qInt("gender")
        val star = c.qInt("star")
        val mobile = c.q("mobile")
        val begin = parseTime(c.q("beginTime"))
        val end = parseTime(c.q("endTime"))
        val list = st.users.values.filter { u ->
            (name == null || u.username.contains(name, ignoreCase = true)) &&
                (role == null || u.role == role) && (gender == null || u.gender == gender) &&
                (star == null || u.star == star) && (mobile == null || u.mobile?.contains(mobile) == true) &&
                (begin == null || u.createTime >= begin) && (end == null || u.createTime <= end)
        }
        c.page(list) { st.userJson(it) }
    }

    // ---- login methods (auths) ----

    route("POST", "/api/v1/user/auth") { c ->
        val userId = c.bIntReq("userId")
        val type = c.bIntReq("type")
        val account = c.bStrReq("account").trim()
        st.user(userId) ?: throw HttpError(404, "User not found")
        if (st.auths.values.any { it.type == type && it.account == account }) throw HttpError(400, "This account is already bound")
        val id = st.nextId("auth")
        st.auths[id] = AuthRec(id, userId, type, account, c.bStr("secret")?.let(::hashSecret))
        Reply.json(buildJsonObject { put("id", id) })
    }

    route("GET", "/api/v1/user/auths") { c ->
        val userId = c.qIntReq("userId")
        val type = c.qInt("type")
        c.page(st.auths.values.filter { it.userId == userId && (type == null || it.type == type) }) { st.authJson(it) }
    }

    route("GET", "/api/v1/user/auth") { c ->
        Reply.json(st.authJson(st.auths[c.qIntReq("id")] ?: throw HttpError(404, "Login method not found")))
    }

    route("PUT", "/api/v1/user/auth") { c ->
        val auth = st.auths[c.bIntReq("id")] ?: throw HttpError(404, "Login method not found")
        c.bStr("account")?.trim()?.let { account ->
            if (st.auths.values.any { it.id != auth.id && it.type == auth.type && it.account == account }) {
                throw HttpError(400, "This account is already bound")
            }
            auth.account = account
        }
        c.bStr("secret")?.let { auth.secretHash = hashSecret(it) }
        auth.updateTime = now()
        Reply.json(st.authJson(auth))
    }
}

internal fun newSession(userId: Int): Session {
    val session = Session("tk_" + randomHex(16), userId, now().plusSeconds(Backend.TOKEN_SECONDS.toLong()))
    st.sessions[session.token] = session
    return session
}

/** The login answer: token, duration (seconds), user and IM credentials, as AppState.applyLoginData reads it. */
private fun loginReply(user: UserRec): Reply {
    val session = newSession(user.id)
    Backend.log("user ${user.id} (${user.username}) logged in")
    return Reply.json(buildJsonObject {
        put("code", "200")
        put("msg", "Login succeeded")
        put("token", session.token)
        put("duration", Backend.TOKEN_SECONDS)
        put("user", st.userJson(user))
        put("userImInfo", buildJsonObject {
            put("ApiUrl", st.baseUrl + "/im")
            put("SdkAppId", 1)
            put("UserSig", signHex("im:${user.id}"))
        })
    })
}
