package cn.fendemex.app.screens.login;

import com.google.android.gms.internal.mlkit_vision_face.f1_2;

import java.util.List;
import java.util.Set;

import cn.fendemex.app.network.SwitchFunction1;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import lazyinit.Diagnostics;

/**
 * Error code sets and network error keywords used by the login screen.
 */
public abstract class LoginErrorCodes {

    public static final Diagnostics apiServiceLazy = f1_2.a(new SwitchFunction1(28));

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
