/*
 * Composable that watches the app's payment confirmation state. When it is hosted in a
 * ComponentActivity, it wires a pending-payment store into effects keyed on the signed-in user. It
 * reads app, user, class, package and payment state from activity-scoped view models and remembers
 * one PendingPaymentStore per activity. It then registers one DisposableEffect and two
 * LaunchedEffects whose bodies capture these values. The user id keys all three effects, the
 * activity also keys the disposable one, and the payment resolution also keys the last one. Each
 * exit path re-registers itself for recomposition through PaymentScreenDispatcher.
 */
package cn.fendemex.app.payment;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import cn.fendemex.app.model.User;
import cn.fendemex.app.viewmodel.AppPaymentConfirmationState;
import cn.fendemex.app.viewmodel.AppPaymentResolution;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.AppStateViewModel;
import cn.fendemex.app.viewmodel.ClassState;
import cn.fendemex.app.viewmodel.ClassStateViewModel;
import cn.fendemex.app.viewmodel.PackageState;
import cn.fendemex.app.viewmodel.PackageStateViewModel;
import cn.fendemex.app.viewmodel.PaymentStateViewModel;
import cn.fendemex.app.viewmodel.UserState;
import cn.fendemex.app.viewmodel.UserStateViewModel;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * 应用内支付观察器，监听应用内支付状态变化并处理支付结果。
 * 当检测到支付确认状态变化时，根据支付结果执行相应操作。
 * - 使用 PaymentStateViewModel 观察支付状态
 */
public abstract class AndroidPaymentObserverKt {
    /**
     * Android 支付观察 Composable，监听应用内支付状态变化并处理支付结果。
     */
    public static final void AndroidPaymentObserver(final Composer composer, final int changed) {
        // The same group key is passed to traceEventStart below, so trace events pair with this
        // restart group.
        final Composer $composer = composer.startRestartGroup(1158315792);
        ScopeUpdateScope updateScope;
        // When nothing changed and skipping is allowed, the body is skipped and only the restart
        // callback is re-registered, so later invalidations still re-run this function.
        if (!$composer.shouldExecute(changed != 0, changed & 1)) {
            $composer.skipToGroupEnd();
            updateScope = $composer.endRestartGroup();
            if (updateScope == null) {
                return;
            }
            // Screen 1 of PaymentScreenDispatcher calls AndroidPaymentObserver again with the
            // saved flags and bit 1 set.
            updateScope.updateScope(new PaymentScreenDispatcher(changed, 1));
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1158315792, changed, -1, "cn.fendemex.app.payment.AndroidPaymentObserver (AndroidPaymentObserver.kt:21)");
        }
        // Only a ComponentActivity can own the view models and effects below; any other context
        // ends the group early with no effects registered.
        final Object localContext = $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        final ComponentActivity activity;
        if (localContext instanceof ComponentActivity) {
            activity = (ComponentActivity) localContext;
        } else {
            activity = null;
        }
        if (activity == null) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            updateScope = $composer.endRestartGroup();
            if (updateScope == null) {
                return;
            }
            // The early exit registers screen 0, which also calls AndroidPaymentObserver, so the
            // function still re-runs on the next recomposition.
            updateScope.updateScope(new PaymentScreenDispatcher(changed, 0));
            return;
        }
        // Each view model is requested with the activity as owner and its default creation extras,
        // so the instances are scoped to the activity rather than to this composable.
        final CreationExtras appStateExtras = activity.getDefaultViewModelCreationExtras();
        final AppState appState = ((AppStateViewModel) ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(AppStateViewModel.class), activity, null, null, appStateExtras, $composer, 0, 0)).getAppState();
        final CreationExtras userStateExtras = activity.getDefaultViewModelCreationExtras();
        final UserState userState = ((UserStateViewModel) ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(UserStateViewModel.class), activity, null, null, userStateExtras, $composer, 0, 0)).getUserState();
        final CreationExtras classStateExtras = activity.getDefaultViewModelCreationExtras();
        final ClassState classState = ((ClassStateViewModel) ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(ClassStateViewModel.class), activity, null, null, classStateExtras, $composer, 0, 0)).getClassState();
        final CreationExtras packageStateExtras = activity.getDefaultViewModelCreationExtras();
        final PackageState packageState = ((PackageStateViewModel) ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(PackageStateViewModel.class), activity, null, null, packageStateExtras, $composer, 0, 0)).getPackageState();
        final CreationExtras paymentStateExtras = activity.getDefaultViewModelCreationExtras();
        final AppPaymentConfirmationState appPaymentConfirmation = ((PaymentStateViewModel) ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(PaymentStateViewModel.class), activity, null, null, paymentStateExtras, $composer, 0, 0)).getPaymentState().getAppPaymentConfirmation();

        // The store is rebuilt only when the activity instance changes; other recompositions reuse
        // the remembered one.
        boolean invalid = $composer.changed(activity);
        Object remembered = $composer.rememberedValue();
        if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new PendingPaymentStore(activity);
            $composer.updateRememberedValue(remembered);
        }
        final PendingPaymentStore pendingPaymentStore = (PendingPaymentStore) remembered;

        // A signed-out state gives a null id, which is still a valid effect key; signing in as
        // user 42 moves the key from null to 42 and restarts all three effects.
        final User currentUser = appState.getCurrentUser();
        final Integer currentUserId;
        if (currentUser != null) {
            currentUserId = currentUser.getId();
        } else {
            currentUserId = null;
        }

        // The bitwise OR makes every changed() call run, which keeps the composer's slot sequence
        // fixed; any changed capture rebuilds the disposable-effect body.
        invalid = $composer.changedInstance(appPaymentConfirmation) | $composer.changed(currentUserId)
                | $composer.changedInstance(pendingPaymentStore) | $composer.changedInstance(activity);
        remembered = $composer.rememberedValue();
        if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new androidx.compose.foundation.lazy.layout.j(7, appPaymentConfirmation, currentUserId, activity, pendingPaymentStore);
            $composer.updateRememberedValue(remembered);
        }
        // Keyed on activity and user id, so switching either one disposes the previous
        // registration before the new body runs.
        EffectsKt.DisposableEffect(activity, currentUserId, (Function1) remembered, $composer, 0);

        // This effect body captures the user id, store and confirmation state but not the
        // activity, so only those three decide whether it is rebuilt.
        invalid = $composer.changed(currentUserId) | $composer.changedInstance(pendingPaymentStore)
                | $composer.changedInstance(appPaymentConfirmation);
        remembered = $composer.rememberedValue();
        if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new AndroidPaymentObserverKt$AndroidPaymentObserver$2$1(currentUserId, pendingPaymentStore, appPaymentConfirmation, null);
            $composer.updateRememberedValue(remembered);
        }
        // Keyed only on the user id, so this coroutine is cancelled and relaunched when the user
        // changes but keeps running across payment state changes.
        EffectsKt.LaunchedEffect(currentUserId, (Function2) remembered, $composer, 0);

        // The resolution is read during composition so that a change to it re-keys the last
        // effect; the body itself receives the whole confirmation state.
        final AppPaymentResolution resolution = appPaymentConfirmation.getResolution();
        // The last effect body captures all collected state plus the store and activity, so a new
        // instance of any of them replaces the remembered body.
        invalid = $composer.changedInstance(appPaymentConfirmation) | $composer.changed(currentUserId)
                | $composer.changedInstance(pendingPaymentStore) | $composer.changedInstance(classState)
                | $composer.changedInstance(appState) | $composer.changedInstance(userState)
                | $composer.changedInstance(packageState) | $composer.changedInstance(activity);
        remembered = $composer.rememberedValue();
        if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new AndroidPaymentObserverKt$AndroidPaymentObserver$3$1(appPaymentConfirmation, currentUserId, pendingPaymentStore,
                    classState, appState, userState, packageState, activity, null);
            $composer.updateRememberedValue(remembered);
        }
        // Restarts when either the resolution or the user id changes; the last argument passes the
        // resolution type's stability bits to the composer.
        EffectsKt.LaunchedEffect(resolution, currentUserId, (Function2) remembered, $composer, AppPaymentResolution.$stable);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The normal path re-registers screen 1 for the next recomposition, the same as the skip
        // path.
        updateScope = $composer.endRestartGroup();
        if (updateScope == null) {
            return;
        }
        updateScope.updateScope(new PaymentScreenDispatcher(changed, 1));
    }
}
