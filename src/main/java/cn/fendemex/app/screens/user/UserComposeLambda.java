/*
 * Replays a ProfileContent call with the twenty-two arguments it captured, so the composer can
 * redraw that content after its group restarts. Each field maps one to one, in declaration order,
 * onto a ProfileContent parameter, followed by the composer and three changed-bit words. The
 * states, the int flags value and every callback reach ProfileContent as stored.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.ClassState;
import cn.fendemex.app.viewmodel.ClassroomState;
import cn.fendemex.app.viewmodel.UserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UserComposeLambda implements Function2 {
    public final AppState appState;
    public final UserState userState;
    /**
     * flags is a plain argument of ProfileContent, unlike the three changedFlags words, and is
     * passed through untouched.
     */
    public final int flags;
    public final ClassroomState classroomState;
    /**
     * Fifteen of the callbacks share the type Function0, so swapping two of them in the
     * constructor or in the call still compiles but wires the wrong action.
     */
    public final Function0 onBack;
    public final Function2 onSave;
    public final Function0 onOpenProfile;
    public final Function0 onLogout;
    public final Function0 onOpenPoints;
    public final Function0 onOpenClassroom;
    public final Function0 onOpenClass;
    public final Function0 onOpenSettings;
    public final Function0 onOpenHelp;
    public final Function0 onOpenPayment;
    public final Function0 onOpenRedeem;
    public final Function0 onOpenNotifications;
    public final Function0 onOpenBilling;
    public final Function0 onOpenLanguage;
    public final Function0 onRefresh;
    public final Function0 onSwitch;
    public final Function1 onNameChange;
    public final ClassState classState;
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;

    /**
     * The constructor takes its arguments in the order ProfileContent receives them and stores
     * each one without checks, so null callbacks are kept.
     */
    public UserComposeLambda(AppState appState, UserState userState, int flags, ClassroomState classroomState, Function0 onBack, Function2 onSave, Function0 onOpenProfile, Function0 onLogout, Function0 onOpenPoints, Function0 onOpenClassroom, Function0 onOpenClass, Function0 onOpenSettings, Function0 onOpenHelp, Function0 onOpenPayment, Function0 onOpenRedeem, Function0 onOpenNotifications, Function0 onOpenBilling, Function0 onOpenLanguage, Function0 onRefresh, Function0 onSwitch, Function1 onNameChange, ClassState classState, int changedFlags, int changedFlags2, int changedFlags3) {
        this.appState = appState;
        this.userState = userState;
        this.flags = flags;
        this.classroomState = classroomState;
        this.onBack = onBack;
        this.onSave = onSave;
        this.onOpenProfile = onOpenProfile;
        this.onLogout = onLogout;
        this.onOpenPoints = onOpenPoints;
        this.onOpenClassroom = onOpenClassroom;
        this.onOpenClass = onOpenClass;
        this.onOpenSettings = onOpenSettings;
        this.onOpenHelp = onOpenHelp;
        this.onOpenPayment = onOpenPayment;
        this.onOpenRedeem = onOpenRedeem;
        this.onOpenNotifications = onOpenNotifications;
        this.onOpenBilling = onOpenBilling;
        this.onOpenLanguage = onOpenLanguage;
        this.onRefresh = onRefresh;
        this.onSwitch = onSwitch;
        this.onNameChange = onNameChange;
        this.classState = classState;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The changed value passed to invoke is only cast and null-checked; the stored words are
        // used instead.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only the first word gets bit 0 OR-ed in, which forces the replayed call to run. The
        // second and third words pass through updateChangedFlags as stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags3);
        // Arguments go positionally in field order. Here onOpenProfile comes before onLogout, and
        // classState comes after onNameChange, just before the composer.
        UserHomeContentKt.ProfileContent(this.appState, this.userState, this.flags, this.classroomState, this.onBack, this.onSave, this.onOpenProfile, this.onLogout, this.onOpenPoints, this.onOpenClassroom, this.onOpenClass, this.onOpenSettings, this.onOpenHelp, this.onOpenPayment, this.onOpenRedeem, this.onOpenNotifications, this.onOpenBilling, this.onOpenLanguage, this.onRefresh, this.onSwitch, this.onNameChange, this.classState, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3);
        return Unit.INSTANCE;
    }
}
