/*
 * Draws the gender picker of the personal info screen as a Compose (receiver, composer, flags)
 * lambda with two modes. The default mode renders a text field anchored to an ExposedDropdownMenu
 * and nests a mode 0 instance as the menu body; mode 0 renders the male and female items. Both
 * modes share the same two states: genderState holds the PersonalInfoData whose gender code is
 * shown, and menuExpandedState holds whether the menu is open. Item clicks go through
 * GenderSelectionAction, which writes the new gender and closes the menu, so the field text
 * follows on recomposition.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.ExposedDropdownMenuDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import cn.fendemex.app.AppColors;
import cn.fendemex.app.Localization;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DropdownMenuContent implements Function3 {
    /**
     * Holds PersonalInfoData, of which only the gender field is read here: 1 shows male and 2
     * shows female.
     */
    public final MutableState genderState;
    /**
     * Boolean state read as the menu's expanded flag and handed to the item and dismiss actions.
     */
    public final MutableState menuExpandedState;
    /**
     * 0 renders the menu items; any other value renders the field with its menu.
     */
    public final int mode;

    public DropdownMenuContent(MutableState stateParam, MutableState expandedState, int modeParam) {
        this.mode = modeParam;
        this.genderState = stateParam;
        this.menuExpandedState = expandedState;
    }

    @Override
    public final Object invoke(Object receiver, Object composer, Object flags) {
        Unit result;
        switch (mode) {
            case 0: {
                // Menu items of the gender dropdown
                ColumnScope columnScope = (ColumnScope) receiver;
                Composer composerInstance = (Composer) composer;
                int flagsInt = (Integer) flags;
                // Only a null check of the receiver; the scope is not otherwise used.
                columnScope.getClass();
                int flag = flagsInt & 1;
                // Runs the body unless bit 4 is set and bit 0 is clear. For example, flags 16
                // gives 16 & 17 = 16, so shouldExecute is asked with false and may skip, while
                // flags 17 gives 17 and the body runs. When skipped, skipToGroupEnd keeps what was
                // drawn before.
                if (composerInstance.shouldExecute((flagsInt & 17) != 16, flag)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1901004885, flagsInt, -1, "cn.fendemex.app.screens.user.PersonalInfoContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonalInfoContent.kt:689)");
                    }
                    ComposableLambda maleLabel = PersonalInfoComposables.Lambda2;
                    // rememberedValue returns Composer.Empty on the first composition, so the
                    // action is built once and reused afterwards. Remembered slots are read in
                    // call order, so moving or removing one of these remember blocks would shift
                    // which value each later read gets.
                    Object maleActionRemember = composerInstance.rememberedValue();
                    Composer.Companion composerCompanion = Composer.Companion;
                    Object maleEmpty = composerCompanion.getEmpty();
                    MutableState localGenderState = genderState;
                    MutableState localExpandedState = menuExpandedState;
                    if (maleActionRemember == maleEmpty) {
                        // GenderSelectionAction mode 0 writes gender 1 and closes the menu.
                        maleActionRemember = new GenderSelectionAction(localGenderState, localExpandedState, 0);
                        composerInstance.updateRememberedValue(maleActionRemember);
                    }
                    Function0 maleAction = (Function0) maleActionRemember;
                    // The label comes from PersonalInfoComposables.Lambda2, and the padding
                    // matches the exposed dropdown item defaults.
                    AndroidMenu_androidKt.DropdownMenuItem((Function2) maleLabel,
                            maleAction,
                            null,
                            null,
                            null,
                            false,
                            null,
                            ExposedDropdownMenuDefaults.INSTANCE.getItemContentPadding(),
                            null,
                            composerInstance,
                            54,
                            380);
                    ComposableLambda femaleLabel = PersonalInfoComposables.Lambda3;
                    Object femaleActionRemember = composerInstance.rememberedValue();
                    if (femaleActionRemember == composerCompanion.getEmpty()) {
                        // Mode 1 writes gender 2. It has its own remembered slot, separate from
                        // the male action.
                        femaleActionRemember = new GenderSelectionAction(localGenderState, localExpandedState, 1);
                        composerInstance.updateRememberedValue(femaleActionRemember);
                    }
                    Function0 femaleAction = (Function0) femaleActionRemember;
                    AndroidMenu_androidKt.DropdownMenuItem((Function2) femaleLabel,
                            femaleAction,
                            null,
                            null,
                            null,
                            false,
                            null,
                            ExposedDropdownMenuDefaults.INSTANCE.getItemContentPadding(),
                            null,
                            composerInstance,
                            54,
                            380);
                    // traceEventEnd is called only when tracing is on, pairing with the start
                    // above.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composerInstance.skipToGroupEnd();
                }
                result = Unit.INSTANCE;
                break;
            }
            default: {
                // Read-only gender field with its dropdown menu
                ExposedDropdownMenuBoxScope exposedDropdownMenuBoxScope = (ExposedDropdownMenuBoxScope) receiver;
                Composer composerInstance = (Composer) composer;
                int flagsValue = (Integer) flags;
                // Only a null check; the scope itself is used later for menuAnchor and the menu.
                exposedDropdownMenuBoxScope.getClass();
                int dirtyFlags = flagsValue;
                // Bits 1 and 2 (mask 6) carry what the caller knows about the scope. When both are
                // 0, the scope is compared here, using changedInstance if bit 3 (value 8) is set,
                // and the result is recorded as 4 for changed or 2 for same.
                if ((flagsValue & 6) == 0) {
                    boolean shouldChange;
                    if ((dirtyFlags & 8) == 0) {
                        shouldChange = composerInstance.changed(exposedDropdownMenuBoxScope);
                    } else {
                        shouldChange = composerInstance.changedInstance(exposedDropdownMenuBoxScope);
                    }
                    dirtyFlags |= shouldChange ? 4 : 2;
                }
                int flag = dirtyFlags & 1;
                // With the scope marked same (2), bit 4 set and bit 0 clear, dirtyFlags & 19 is 18
                // and the group may be skipped. A changed scope, say dirty 20, gives 16 and is
                // asked to run.
                if (composerInstance.shouldExecute((dirtyFlags & 19) != 18, flag)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1514131475, dirtyFlags, -1, "cn.fendemex.app.screens.user.PersonalInfoContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PersonalInfoContent.kt:646)");
                    }
                    MutableState localGenderState = genderState;
                    // Gender 1 shows the translated male label, 2 the female label, and any other
                    // value an empty string.
                    int genderValue = ((PersonalInfoData) localGenderState.getValue()).gender;
                    String genderText = genderValue != 1 ? (genderValue != 2 ? "" : Localization.INSTANCE.translate("personal_info.female")) : Localization.INSTANCE.translate("personal_info.male");
                    // menuAnchor ties the field to the surrounding ExposedDropdownMenuBox so the
                    // menu opens against it.
                    Modifier modifier = exposedDropdownMenuBoxScope.menuAnchor(Modifier.Companion);
                    // Most colours are left at their defaults (0L), and four slots take
                    // AppColors.textColor.
                    TextFieldColors textFieldColors = TextFieldDefaults.INSTANCE.colors_0hiis_0(0L, 0L, 0L, 0L,
                            AppColors.textColor, AppColors.textColor, 0L, 0L, 0L,
                            0L, null, AppColors.textColor, AppColors.textColor,
                            0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L,
                            composerInstance, 0, 0, 0, 0,
                            3072, 2147477455, 4095);
                    // Fixed size of 130 by 50 dp, then a 1 dp border in AppColors.borderColor with
                    // 4 dp rounded corners.
                    Modifier decoratedModifier = SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(modifier, Dp.constructor_impl(130)), Dp.constructor_impl(50));
                    Modifier decoratedModifier2 = BorderKt.border_xT4_qwU(decoratedModifier, Dp.constructor_impl((float) 1), AppColors.borderColor,
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl((float) 4)));
                    // Uses the same 4 dp radius as the border so the container and the outline
                    // line up.
                    RoundedCornerShape containerShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl((float) 4));
                    Object onValueChange = composerInstance.rememberedValue();
                    Composer.Companion composerCompanion = Composer.Companion;
                    if (onValueChange == composerCompanion.getEmpty()) {
                        // The value-change handler is built once and reused across recompositions.
                        onValueChange = new ScreenEffectLambda(3);
                        composerInstance.updateRememberedValue(onValueChange);
                    }
                    Function1 onGenderChanged = (Function1) onValueChange;
                    TextFieldKt.TextField(genderText,
                            onGenderChanged,
                            decoratedModifier2,
                            false,
                            true,
                            null,
                            null,
                            null,
                            null,
                            (Function2) PersonalInfoComposables.Lambda1,
                            null,
                            null,
                            null,
                            false,
                            null,
                            null,
                            null,
                            false,
                            0,
                            0,
                            null,
                            containerShape,
                            textFieldColors,
                            composerInstance,
                            805330992,
                            0,
                            0,
                            2096616);
                    MutableState localExpandedState = menuExpandedState;
                    // Read during composition, so toggling this state recomposes the field and
                    // opens or closes the menu.
                    boolean expanded = ((Boolean) localExpandedState.getValue()).booleanValue();
                    Object onDismiss = composerInstance.rememberedValue();
                    if (onDismiss == composerCompanion.getEmpty()) {
                        // The dismiss action is built once over the expanded state and is what the
                        // menu calls on a dismiss request.
                        onDismiss = new StateResetAction(localExpandedState, 3);
                        composerInstance.updateRememberedValue(onDismiss);
                    }
                    Function0 dismissAction = (Function0) onDismiss;
                    // The menu body is a remembered composable lambda wrapping a new
                    // DropdownMenuContent in mode 0 with the same two states, so the items edit
                    // exactly the state this field shows. The last flag argument shifts the scope
                    // bits left by 3 (mask 112) into the position the menu expects.
                    exposedDropdownMenuBoxScope.ExposedDropdownMenu_vNxi1II(expanded,
                            dismissAction,
                            BorderKt.border_xT4_qwU(Modifier.Companion, Dp.constructor_impl((float) 1), AppColors.borderColor,
                                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl((float) 4))),
                            null,
                            false,
                            null,
                            0L,
                            0.0f,
                            0.0f,
                            null,
                            (Function3) ComposableLambdaKt.rememberComposableLambda(-1901004885, true,
                                new DropdownMenuContent(localGenderState, localExpandedState, 0), composerInstance, 54),
                            composerInstance,
                            48,
                            (ExposedDropdownMenuBoxScope.$stable << 3) | 6 | ((dirtyFlags << 3) & 112),
                            1016);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When skipped, the previous output for this group is kept.
                    composerInstance.skipToGroupEnd();
                }
                result = Unit.INSTANCE;
                break;
            }
        }
        return result;
    }
}
