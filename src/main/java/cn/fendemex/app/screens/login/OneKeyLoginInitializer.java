/*
 * Declares the one-key phone login contract: set-up with callbacks, binding, unbinding and opening
 * the authorization page. The static initOneKeyLogin$default drives set-up for the
 * AliOneKeyLoginHelper implementation. It stores the three callbacks and creates a fresh
 * TokenListener, then builds PhoneNumberAuthHelper only when no preloaded handle exists. It then
 * either sends a new pre-login request or reuses a saved result. Bits in flags pick the defaults:
 * 4 drops the third callback and 8 allows reuse of an earlier pre-login.
 */
package cn.fendemex.app.screens.login;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import cn.fendemex.app.viewmodel.AppState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import logging.AppLogger;
import logging.Logger2;

/**
 * One Key Login Initializer
 */
public interface OneKeyLoginInitializer {

    /**
     * Sets the SDK up on first use, then runs the pre-login. A login token goes to
     * loginStateCallback, a failure to sdkInitCallback as (code, message), and the pre-login
     * result to preLoginCallback.
     */
    void initOneKeyLogin(Function1<? super String, Unit> loginStateCallback, Function2<? super String, ? super String, Unit> sdkInitCallback, Function1<? super String, Unit> preLoginCallback);

    /** Keeps whether unbind releases the SDK (see OneKeyLoginDisposer). */
    void bind(boolean shouldRelease);

    void unbind();

    /** Opens the operator's authorization page; a failure reaches onResult as (code, message). */
    void login(AppState appState, Function2<? super String, ? super String, Unit> onResult);

    /**
     * Init One Key Login
     */
    static void initOneKeyLogin$default(OneKeyLoginInitializer initializer, Function1 onTokenReceived, Function2 onLoginResult, Function1 onCleared, int flags) {
        // Stays null unless onCleared actually runs on the reuse path; that decides the early
        // return.
        Unit unit = null;
        // Bit 4 replaces the third callback with null, so no pre-login result is delivered through
        // it.
        if ((flags & 4) != 0) {
            onCleared = null;
        }
        // True unless bit 8 is set; e.g. flags 12 drops onCleared and allows reuse, so a reuse
        // delivers nothing.
        boolean preloadIfNeeded = (flags & 8) == 0;
        // Any other implementation of this interface throws ClassCastException here.
        AliOneKeyLoginHelper aliOneKeyLoginHelper = (AliOneKeyLoginHelper) initializer;
        aliOneKeyLoginHelper.getClass();
        aliOneKeyLoginHelper.onTokenReceived = onTokenReceived;
        aliOneKeyLoginHelper.onLoginResult = onLoginResult;
        aliOneKeyLoginHelper.onCleared = onCleared;
        Logger2 appLogger = AppLogger.INSTANCE;
        appLogger.debug("aliyun--初始化一键登录流程");
        // Replaced on every call, but it is handed to the SDK only when authHelper is built below.
        aliOneKeyLoginHelper.keyStore = new AliOneKeyLoginHelper.TokenListener(aliOneKeyLoginHelper);
        // Builds the SDK when preloadDone is false or the handle is null, e.g. after
        // OneKeyLoginDisposer cleared both; otherwise it skips straight to the pre-login step.
        if (!aliOneKeyLoginHelper.preloadDone || aliOneKeyLoginHelper.authHelper == null) {
            boolean initialized = false;
            try {
                // Loading the SDK class fails when the SDK is not packaged
                Throwable sdkMissing = null;
                try {
                    Class<?> sdkClass = PhoneNumberAuthHelper.class;
                } catch (Throwable t) {
                    sdkMissing = t;
                }
                if (sdkMissing != null) {
                    AppLogger.INSTANCE.exception("aliyun--阿里云SDK未找到", new Object[0], sdkMissing);
                } else {
                    Logger2 sdkLogger = AppLogger.INSTANCE;
                    sdkLogger.debug("aliyun--SDK版本已读取");
                    aliOneKeyLoginHelper.authHelper = PhoneNumberAuthHelper.getInstance(aliOneKeyLoginHelper.activity, aliOneKeyLoginHelper.keyStore);
                    aliOneKeyLoginHelper.configureAuthUi();
                    PhoneNumberAuthHelper phoneNumberAuthHelper = aliOneKeyLoginHelper.authHelper;
                    if (phoneNumberAuthHelper != null) {
                        phoneNumberAuthHelper.setAuthSDKInfo(aliOneKeyLoginHelper.authKey);
                    }
                    // Marks the SDK as set up, not that a pre-login result exists; later calls
                    // skip this block while authHelper stays non-null.
                    aliOneKeyLoginHelper.preloadDone = true;
                    sdkLogger.debug("aliyun--SDK初始化完成");
                    initialized = true;
                }
            } catch (Exception e) {
                AppLogger.INSTANCE.exception("aliyun--SDK初始化失败", new Object[0], e);
            }
            // A missing SDK class and a thrown exception both land here; onLoginResult gets code
            // 1001 and the pre-login step is skipped.
            if (!initialized) {
                AppLogger.INSTANCE.error("aliyun--SDK初始化失败");
                onLoginResult.invoke("1001", "SDK初始化失败，无法使用一键登录功能");
                return;
            }
        } else {
            appLogger.debug("aliyun--SDK已初始化，跳过重复初始化");
        }
        // A new request goes out when reuse is not allowed or no sessionToken is saved; this path
        // never calls onCleared itself.
        if (preloadIfNeeded || aliOneKeyLoginHelper.sessionToken == null) {
            Logger2 preLoginLogger = AppLogger.INSTANCE;
            preLoginLogger.debug("aliyun--执行预登录");
            try {
                PhoneNumberAuthHelper phoneNumberAuthHelper2 = aliOneKeyLoginHelper.authHelper;
                if (phoneNumberAuthHelper2 != null) {
                    phoneNumberAuthHelper2.checkEnvAvailable(2);
                    preLoginLogger.debug("aliyun--预登录请求已发送");
                } else {
                    preLoginLogger.error("aliyun--PhoneNumberAuthHelper未初始化");
                }
            } catch (Exception e2) {
                AppLogger.INSTANCE.exception("aliyun--预登录异常", new Object[0], e2);
            }
            Unit unit3 = Unit.INSTANCE;
        } else {
            AppLogger.INSTANCE.debug("aliyun--使用已有预登录结果，跳过预登录");
            // Reuse path: a saved sessionSecret goes to onCleared, and the method returns early.
            String str = aliOneKeyLoginHelper.sessionSecret;
            if (str != null) {
                if (onCleared != null) {
                    onCleared.invoke(str);
                    unit = Unit.INSTANCE;
                }
                // Non-null only if onCleared ran; with a secret but no onCleared, control falls
                // through and nothing is delivered.
                if (unit != null) {
                    AppLogger.INSTANCE.debug("aliyun--一键登录初始化完成");
                    return;
                }
            }
            // Reached when no secret is saved; a present onCleared then receives an empty string.
            if (onCleared != null) {
                onCleared.invoke("");
                Unit unit5 = Unit.INSTANCE;
            }
        }
        // Reached after a new pre-login request or a reuse that ended without the early return.
        AppLogger.INSTANCE.debug("aliyun--一键登录初始化完成");
    }

}
