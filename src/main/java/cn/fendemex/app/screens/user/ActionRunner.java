/*
 * Packs several no-argument click and callback actions into one Function0. The mode chosen at
 * construction picks the branch invoke runs, and the two Object fields are cast to whatever that
 * branch needs. Branches either launch a coroutine on a captured scope, call captured callbacks,
 * or, in mode 5, share a bitmap to the WeChat timeline with analytics and toasts. Every branch
 * returns Unit, so an instance can serve as a Kotlin () -> Unit handler.
 */
package cn.fendemex.app.screens.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.AppRoute;
import cn.fendemex.app.Localization;
import cn.fendemex.app.model.ClassVerbose;
import cn.fendemex.app.util.WeChatShare;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.UserState;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.analytics.AnalyticsTracker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import logging.AppLogger;

public final class ActionRunner implements Function0 {
    /**
     * Its type depends on mode: a CoroutineScope, AppState, Context, String or callback. A mode
     * that does not match the stored types fails with ClassCastException when invoked.
     */
    public final Object context;
    /**
     * Paired with context per mode: a MutableState, SetItemDesign, UserState, callback,
     * ClassVerbose or AppRoute.
     */
    public final Object state;
    public final int mode;

    /**
     * Shortcut for the share action: fixes mode to 5 and takes the bitmap state plus the Context
     * used for toasts and the WeChat API.
     */
    public ActionRunner(MutableState state, Context context) {
        this.mode = 5;
        this.state = state;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) context;
                MutableState state = (MutableState) this.state;
                // The flag is set synchronously before the coroutine starts, so it is already true
                // when invoke returns; the launched resetClickedAfterDelay gets the same state.
                state.setValue(true);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ResetClickedAfterDelayKt.resetClickedAfterDelay(state, c));
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineScope scope = (CoroutineScope) context;
                SetItemDesign setItemDesign = (SetItemDesign) state;
                // Only starts the work; invoke returns before setItemDesignClick runs or finishes.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SetItemDesignClickKt.setItemDesignClick(setItemDesign, c));
                return Unit.INSTANCE;
            }
            case 2: {
                AppState appState = (AppState) context;
                UserState userState = (UserState) state;
                LoadCurrentUserInfoKt.onCurrentUserLoaded(appState, userState);
                return Unit.INSTANCE;
            }
            case 3: {
                Function1 onSaveComplete = (Function1) context;
                Function0 onEditCancel = (Function0) state;
                // The success message is delivered before the edit mode is cancelled, and both
                // callbacks run on the calling thread.
                onSaveComplete.invoke(Localization.INSTANCE.translate("set_password.success"));
                onEditCancel.invoke();
                return Unit.INSTANCE;
            }
            case 4: {
                AppState appState = (AppState) context;
                Function0 onLoggedOut = (Function0) state;
                // The logged-out callback is wrapped in a ClickLogAction with mode 2 and handed to
                // logout, which decides when to run it.
                appState.logout(new ClickLogAction(onLoggedOut, 2));
                return Unit.INSTANCE;
            }
            case 5: {
                // Share the prepared bitmap to the WeChat timeline
                MutableState finalShareBitmap = (MutableState) state;
                Context context = (Context) this.context;
                try {
                    AppLogger.logger.info("\u70b9\u51fb\u5206\u4eab\u5230\u670b\u53cb\u5708");
                    // A null value means no image is prepared; that path only shows a toast and
                    // records no analytics failure.
                    Bitmap bitmap = (Bitmap) finalShareBitmap.getValue();
                    if (bitmap != null) {
                        boolean initialized = AnalyticsTracker.initialized;
                        AnalyticsTracker.track("share_start", MapsKt.mapOf(TuplesKt.to("channel", "wechat_timeline")));
                        // The API is initialised on each tap before wxApi is read, so the static
                        // field can be checked right after.
                        WeChatShare.initWeChatApi(context);
                        IWXAPI api = WeChatShare.wxApi;
                        // A missing API object and a missing WeChat app are handled the same way:
                        // a short toast and a failure tagged wechat_not_installed.
                        if (!(api != null && api.isWXAppInstalled())) {
                            Toast.makeText(context, Localization.INSTANCE.translate("share.wechat_not_installed"), 0).show();
                            ShareActions.trackShareFailure("wechat_timeline", "wechat_not_installed");
                        } else {
                            // A false result from shareImage is reported as send_failed. A true
                            // result shows nothing here.
                            if (!WeChatShare.shareImage(context, bitmap)) {
                                Toast.makeText(context, Localization.INSTANCE.translate("share.share_request_failed"), 0).show();
                                ShareActions.trackShareFailure("wechat_timeline", "send_failed");
                            }
                        }
                    } else {
                        Toast.makeText(context, Localization.INSTANCE.translate("share.image_not_ready"), 0).show();
                    }
                } catch (Exception e) {
                    // Any Exception from the steps above is logged with its stack trace, shown
                    // with its message appended, and tracked as exception. It is not rethrown.
                    AppLogger.logger.error("\u5206\u4eab\u5230\u670b\u53cb\u5708\u5931\u8d25", new Object[0], e);
                    Toast.makeText(context, Localization.INSTANCE.translate("share.share_failed") + ": " + e.getMessage(), 0).show();
                    ShareActions.trackShareFailure("wechat_timeline", "exception");
                }
                return Unit.INSTANCE;
            }
            case 6: {
                String logMessage = (String) context;
                Function0 onAction = (Function0) state;
                try {
                    // Only Exception is caught: the failure is printed to standard output with the
                    // stored message as a prefix and then swallowed, so the caller never sees it.
                    // Errors still propagate.
                    onAction.invoke();
                } catch (Exception e) {
                    String logMsg = logMessage + ": " + e.getMessage();
                    System.out.println((Object) logMsg);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Function2 onClassChange = (Function2) context;
                ClassVerbose classVerbose = (ClassVerbose) state;
                // Forwards the class id and name as the two arguments, in that order.
                onClassChange.invoke(classVerbose.getId(), classVerbose.getName());
                return Unit.INSTANCE;
            }
            default: {
                ((Function1) context).invoke((AppRoute) state);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * General constructor. The caller must pair mode with context and state objects of the types
     * that branch casts to.
     */
    public ActionRunner(int mode, Object context, Object state) {
        this.mode = mode;
        this.context = context;
        this.state = state;
    }
}
