/*
 * Supplies the composable slot content for several user screens, with kind choosing which one.
 * Kinds 0 to 5 draw an AppTopBar titled by a translated key. Kinds 6, 7 and any other value draw a
 * TextButton whose label comes from a shared VipPayComposables lambda. In every case the single
 * stored action is passed on, either as the top bar's fourth argument or as the button's click
 * handler. Each branch follows the same steps: read the Composer and the changed flags, skip when
 * allowed, and otherwise start a trace, draw, and end the trace.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;

import cn.fendemex.app.AppColors;
import cn.fendemex.app.Localization;
import cn.fendemex.app.components.AppTopBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TitledContentLambda implements Function2 {
    public final int kind;
    /**
     * The one callback every branch hands on; it is never invoked here, only passed to the top bar
     * or the button.
     */
    public final Function0 action;

    /**
     * kind is not range-checked, and a value outside 0 to 7 falls to the founder QR button branch.
     */
    public TitledContentLambda(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Each kind value is fixed by whoever constructs this object, so renumbering a case
        // changes what content an existing kind value draws.
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    // changedFlags arrives boxed as an Integer and is unboxed here, so a null
                    // would throw.
                    int changedFlags = (Integer) o1;
                    // When the low two bits of changedFlags equal 2, the composer may skip this
                    // body, and skipToGroupEnd then keeps the previously drawn bar.
                    if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                        // Tracing starts only when a trace is in progress, and each start is
                        // paired with traceEventEnd after drawing.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1245381515, changedFlags, -1,
                                    "cn.fendemex.app.screens.user.CustomerServiceCenterContent.<anonymous> (CustomerServiceCenterContent.kt:78)");
                        }
                        // The title is translated each time this body runs and is not cached.
                        String title = Localization.INSTANCE.translate("customer_service.title");
                        // The colors are read from AppColors on every run; note that the call
                        // takes containerColor before contentColor.
                        long contentColor = AppColors.contentColor;
                        long containerColor = AppColors.containerColor;
                        // Every top bar kind uses the same argument list and flag values, and only
                        // the title differs.
                        AppTopBarKt.AppTopBar(title, null, true, action, containerColor, contentColor, false, false,
                                composer, 100663680, 562);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        // The skipped path returns Unit just as the drawn path does, so the caller
                        // sees no difference.
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Kind 1 repeats the steps of kind 0 with only the translation key and the trace key
            // changed; keep the branches in step when changing the bar's arguments.
            case 1:
                {
                    Composer composer = (Composer) o;
                    int changedFlags = (Integer) o1;
                    if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                        // Each branch's trace event carries its own key and source label, so the
                        // branches can be told apart in a trace.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1910610078, changedFlags, -1,
                                    "cn.fendemex.app.screens.user.LanguageContent.<anonymous> (LanguageContent.kt:59)");
                        }
                        String title = Localization.INSTANCE.translate("settings.language");
                        long contentColor = AppColors.contentColor;
                        long containerColor = AppColors.containerColor;
                        AppTopBarKt.AppTopBar(title, null, true, action, containerColor, contentColor, false, false,
                                composer, 100663680, 562);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // The personal info bar, identical to kind 0 apart from the title key.
            case 2:
                {
                    Composer composer = (Composer) o;
                    int changedFlags = (Integer) o1;
                    if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1595036886, changedFlags, -1,
                                    "cn.fendemex.app.screens.user.PersonalInfoContent.<anonymous> (PersonalInfoContent.kt:492)");
                        }
                        String title = Localization.INSTANCE.translate("personal_info.personal_info");
                        long contentColor = AppColors.contentColor;
                        long containerColor = AppColors.containerColor;
                        AppTopBarKt.AppTopBar(title, null, true, action, containerColor, contentColor, false, false,
                                composer, 100663680, 562);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // The personalization bar, where only the title key differs from the other top bar
            // kinds.
            case 3:
                {
                    Composer composer = (Composer) o;
                    int changedFlags = (Integer) o1;
                    if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1518028581, changedFlags, -1,
                                    "cn.fendemex.app.screens.user.PersonalizationContent.<anonymous> (PersonalizationContent.kt:98)");
                        }
                        String title = Localization.INSTANCE.translate("settings.personalization");
                        long contentColor = AppColors.contentColor;
                        long containerColor = AppColors.containerColor;
                        AppTopBarKt.AppTopBar(title, null, true, action, containerColor, contentColor, false, false,
                                composer, 100663680, 562);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // The set password bar, with the same call shape as the other top bar kinds.
            case 4:
                {
                    Composer composer = (Composer) o;
                    int changedFlags = (Integer) o1;
                    if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1749253614, changedFlags, -1,
                                    "cn.fendemex.app.screens.user.SetPasswordContent.<anonymous> (SetPasswordContent.kt:138)");
                        }
                        String title = Localization.INSTANCE.translate("settings.set_password");
                        long contentColor = AppColors.contentColor;
                        long containerColor = AppColors.containerColor;
                        // The title string is the only thing that differs between this call and
                        // the other top bar calls.
                        AppTopBarKt.AppTopBar(title, null, true, action, containerColor, contentColor, false, false,
                                composer, 100663680, 562);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // The settings bar, the last of the top bar kinds.
            case 5:
                {
                    Composer composer = (Composer) o;
                    int changedFlags = (Integer) o1;
                    if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1177751668, changedFlags, -1,
                                    "cn.fendemex.app.screens.user.SettingContent.<anonymous> (SettingContent.kt:61)");
                        }
                        String title = Localization.INSTANCE.translate("settings.settings");
                        long contentColor = AppColors.contentColor;
                        long containerColor = AppColors.containerColor;
                        // The settings title is drawn with the same colors as every other bar, so
                        // a change to AppColors affects all six bars together.
                        AppTopBarKt.AppTopBar(title, null, true, action, containerColor, contentColor, false, false,
                                composer, 100663680, 562);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Kinds 6, 7 and the default draw a button instead of a bar: the action becomes
            // onClick, and the label is a prebuilt VipPayComposables lambda, so every call gets
            // the same shared label instance.
            case 6:
                {
                    Composer composer = (Composer) o;
                    int changedFlags = (Integer) o1;
                    if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(1695781941, changedFlags, -1,
                                    "cn.fendemex.app.screens.user.RedeemCodeDialog.<anonymous> (VipPayContent.kt:1065)");
                        }
                        // lambda8 is read from a static field, so every button of this kind shares
                        // one label instance.
                        ComposableLambda content = VipPayComposables.lambda8;
                        // The button's other parameters are left null or false, and the trailing
                        // numbers are the same flag words that kind 7 and the default use.
                        ButtonKt.TextButton(action, null, false, null, null, null, null, null, null,
                                (Function3) content, composer, 805306368, 510);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Kind 7 uses lambda9 for the second redeem dialog button, and the click action is
            // whatever the constructor received.
            case 7:
                {
                    Composer composer = (Composer) o;
                    int changedFlags = (Integer) o1;
                    // The skip check here is identical to every other branch's, using the same two
                    // flag tests.
                    if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(2113670643, changedFlags, -1,
                                    "cn.fendemex.app.screens.user.RedeemCodeDialog.<anonymous> (VipPayContent.kt:1076)");
                        }
                        ComposableLambda content = VipPayComposables.lambda9;
                        ButtonKt.TextButton(action, null, false, null, null, null, null, null, null,
                                (Function3) content, composer, 805306368, 510);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Any kind other than 0 to 7, including 8, lands here and draws the founder QR dialog
            // button with lambda5.
            default:
                {
                    Composer composer = (Composer) o;
                    int changedFlags = (Integer) o1;
                    if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            // Tracing here uses the FounderQrDialog label, even though this is the
                            // fall-through branch.
                            ComposerKt.traceEventStart(-84521648, changedFlags, -1,
                                    "cn.fendemex.app.screens.user.FounderQrDialog.<anonymous> (VipPayContent.kt:763)");
                        }
                        ComposableLambda content = VipPayComposables.lambda5;
                        ButtonKt.TextButton(action, null, false, null, null, null, null, null, null,
                                (Function3) content, composer, 805306368, 510);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
