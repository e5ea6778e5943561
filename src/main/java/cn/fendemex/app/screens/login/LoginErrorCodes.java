package cn.fendemex.app.screens.login;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import kotlinx.serialization.json.Json;

/**
 * Error code sets and network error keywords used by the login screen.
 */
public abstract class LoginErrorCodes {

    /**
     * Reads the JSON text an SDK failure carries (see LoginHomeContentKt.handleLoginError).
     */
    public static final Json apiServiceLazy = Json.Default;

    /**
     * Codes are kept as strings, so a lookup must use the exact text. A leading zero or a numeric
     * value would not match.
     */
    public static final Set<String> oneKeyErrorCodes = SetsKt.setOf("700000","700010","700011");

    public static final Set<String> verifyErrorCodes = SetsKt.setOf("600008","600015","600031","300001");

    /**
     * Entries mix Chinese and English text. Any matching against error text must handle both.
     */
    public static final List<String> networkErrorKeywords = CollectionsKt.listOf("https异常","network","网络","timeout","timed out","connection abort","connection reset","socket","ssl");
}
