/*
 * Tears down the one-key login SDK when the owning Compose effect leaves composition, but only if
 * shouldRelease is true. It closes the authorization page, then releases PhoneNumberAuthHelper
 * through a no-argument method found by reflection, trying release and then releaseResource.
 * Finally it drops the helper's SDK handle, listener and callbacks, sets loginState to false and
 * clears preloadDone, so the next initOneKeyLogin builds everything again. Each stage logs its
 * exceptions instead of throwing.
 */
package cn.fendemex.app.screens.login;

import androidx.compose.runtime.DisposableEffectResult;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import java.lang.reflect.Method;

import kotlin.Unit;

import logging.AppLogger;
import logging.Logger2;

/**
 * One Key Login Disposer
 */
public final class OneKeyLoginDisposer implements DisposableEffectResult {

    /**
     * Must be an AliOneKeyLoginHelper at runtime; dispose casts it and reads and clears its fields
     * directly.
     */
    public final OneKeyLoginInitializer helper;

    /**
     * When false, dispose does nothing and the helper keeps its SDK handle and state.
     */
    public final boolean shouldRelease;

    public OneKeyLoginDisposer(boolean shouldRelease, OneKeyLoginInitializer helper) {
        this.shouldRelease = shouldRelease;
        this.helper = helper;
    }

    @Override
    public void dispose() {
        if (this.shouldRelease) {
            ((AliOneKeyLoginHelper) this.helper).getClass();
            Logger2 appLogger = AppLogger.INSTANCE;
            appLogger.debug("aliyun--释放一键登录资源");
            try {
                appLogger.debug("aliyun--关闭授权页");
                // The inner try lets a failure closing the page be logged without stopping the
                // release below.
                try {
                    PhoneNumberAuthHelper phoneNumberAuthHelper = ((AliOneKeyLoginHelper) this.helper).authHelper;
                    if (phoneNumberAuthHelper != null) {
                        phoneNumberAuthHelper.quitLoginPage();
                    }
                } catch (Exception e) {
                    AppLogger.INSTANCE.exception("aliyun--关闭授权页异常", new Object[0], e);
                }
                PhoneNumberAuthHelper phoneNumberAuthHelper2 = ((AliOneKeyLoginHelper) this.helper).authHelper;
                if (phoneNumberAuthHelper2 != null) {
                    // The release method name differs between SDK versions, so it is looked up by reflection
                    try {
                        Method method = phoneNumberAuthHelper2.getClass().getMethod("release", new Class[0]);
                        if (method != null) {
                            // An exception thrown inside the called method is not a
                            // NoSuchMethodException, so it reaches the outer catch and the field
                            // reset below does not happen.
                            method.invoke(((AliOneKeyLoginHelper) this.helper).authHelper, new Object[0]);
                        }
                    } catch (NoSuchMethodException e2) {
                        try {
                            Method method2 = null;
                            PhoneNumberAuthHelper phoneNumberAuthHelper3 = ((AliOneKeyLoginHelper) this.helper).authHelper;
                            if (phoneNumberAuthHelper3 != null) {
                                method2 = phoneNumberAuthHelper3.getClass().getMethod("releaseResource", new Class[0]);
                            }
                            Method method3 = method2;
                            if (method3 != null) {
                                method3.invoke(((AliOneKeyLoginHelper) this.helper).authHelper, new Object[0]);
                            }
                        } catch (NoSuchMethodException e3) {
                            // Neither method name exists; only a warning is logged and the field
                            // reset still runs.
                            AppLogger.INSTANCE.warn("aliyun--未找到释放资源的方法");
                            Unit unit = Unit.INSTANCE;
                        }
                    }
                }
                ((AliOneKeyLoginHelper) this.helper).authHelper = null;
                ((AliOneKeyLoginHelper) this.helper).keyStore = null;
                ((AliOneKeyLoginHelper) this.helper).onTokenReceived = null;
                ((AliOneKeyLoginHelper) this.helper).onLoginResult = null;
                ((AliOneKeyLoginHelper) this.helper).onCleared = null;
                ((AliOneKeyLoginHelper) this.helper).loginState.setValue(false);
                ((AliOneKeyLoginHelper) this.helper).preloadDone = false;
            } catch (Exception e4) {
                AppLogger.INSTANCE.exception("aliyun--释放资源异常", new Object[0], e4);
            }
        }
    }

}
