/*
 * Replays a UserHomeContent call with the twenty-two arguments it captured when that group
 * restarts, passing the composer and three changed-bit words after them. Fields map one to one, in
 * declaration order, onto UserHomeContent's parameters. States, callbacks and the two Function3
 * content slots arrive as stored.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.ClassState;
import cn.fendemex.app.viewmodel.ClassroomState;
import cn.fendemex.app.viewmodel.PointsState;
import cn.fendemex.app.viewmodel.UserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class UserScreenLambda implements Function2 {
    public final AppState appState;
    public final UserState userState;
    public final PointsState pointsState;
    public final ClassroomState classroomState;
    public final ClassState classState;
    /**
     * Thirteen callbacks share the type Function0, so an ordering slip between them still compiles
     * but wires the wrong action.
     */
    public final Function0 onBack;
    public final Function2 onSave;
    /**
     * Here onLogout comes before onOpenProfile, the reverse of UserComposeLambda, so keep each
     * class's own order.
     */
    public final Function0 onLogout;
    public final Function0 onOpenProfile;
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
    public final Function1 onNameChange;
    /**
     * sectionContent and tabContent share one type, so swapping them still compiles;
     * UserHomeContent receives them in this order.
     */
    public final Function3 sectionContent;
    public final Function3 tabContent;
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;

    /**
     * Constructor arguments are stored as given, in the order UserHomeContent receives them.
     */
    public UserScreenLambda(AppState appState, UserState userState, PointsState pointsState, ClassroomState classroomState, ClassState classState, Function0 onBack, Function2 onSave, Function0 onLogout, Function0 onOpenProfile, Function0 onOpenPoints, Function0 onOpenClassroom, Function0 onOpenClass, Function0 onOpenSettings, Function0 onOpenHelp, Function0 onOpenPayment, Function0 onOpenRedeem, Function0 onOpenNotifications, Function0 onOpenBilling, Function0 onOpenLanguage, Function1 onNameChange, Function3 sectionContent, Function3 tabContent, int changedFlags, int changedFlags2, int changedFlags3) {
        this.appState = appState;
        this.userState = userState;
        this.pointsState = pointsState;
        this.classroomState = classroomState;
        this.classState = classState;
        this.onBack = onBack;
        this.onSave = onSave;
        this.onLogout = onLogout;
        this.onOpenProfile = onOpenProfile;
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
        this.onNameChange = onNameChange;
        this.sectionContent = sectionContent;
        this.tabContent = tabContent;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The changed value passed to invoke is only cast and null-checked; the stored words
        // replace it.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 OR-ed into the first word forces the replayed call to run; the second and third
        // words only pass through updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags3);
        // The call lists pointsState third and classState fifth, both before the callbacks, unlike
        // ProfileContent, which takes no pointsState.
        UserHomeContentKt.UserHomeContent(this.appState, this.userState, this.pointsState, this.classroomState, this.classState, this.onBack, this.onSave, this.onLogout, this.onOpenProfile, this.onOpenPoints, this.onOpenClassroom, this.onOpenClass, this.onOpenSettings, this.onOpenHelp, this.onOpenPayment, this.onOpenRedeem, this.onOpenNotifications, this.onOpenBilling, this.onOpenLanguage, this.onNameChange, this.sectionContent, this.tabContent, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3);
        return Unit.INSTANCE;
    }
}
