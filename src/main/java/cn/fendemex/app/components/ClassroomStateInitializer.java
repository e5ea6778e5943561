/*
 * A no-argument callback with two behaviours, chosen by the constructor that built it: variant 0
 * reruns a classroom refresh, and variant 1 selects a subject tab. The four Obj fields hold
 * different types in each variant, and invoke casts them according to variant, so each field only
 * makes sense together with the constructor that set it. Both variants share the isRefreshing
 * state field.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import cn.fendemex.app.viewmodel.ClassState;
import cn.fendemex.app.viewmodel.ClassroomState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClassroomStateInitializer implements Function0 {
    /**
     * Set only by the constructors: 0 by the classroom constructor, 1 by the subject constructor.
     */
    public final int variant;
    public final Object ClassroomStateInitializerObj;
    public final Object ClassroomStateInitializerObj2;
    public final MutableState $isRefreshing$delegate;
    public final Object ClassroomStateInitializerObj3;
    public final Object ClassroomStateInitializerObj4;

    /**
     * Variant 1: Obj4 holds the subject, Obj the id callback, Obj3 the scope and Obj2 the
     * selected-id state.
     */
    public ClassroomStateInitializer(SubjectType subjectType, Function1 function1, kotlinx.coroutines.h0_2 scope, MutableIntState mutableIntState, MutableState mutableState) {
        this.variant = 1;
        this.ClassroomStateInitializerObj4 = subjectType;
        this.ClassroomStateInitializerObj = function1;
        this.ClassroomStateInitializerObj3 = scope;
        this.ClassroomStateInitializerObj2 = mutableIntState;
        this.$isRefreshing$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ClassroomState classroomState = (ClassroomState) ClassroomStateInitializerObj4;
                MutableState mutableState2 = (MutableState) ClassroomStateInitializerObj;
                ClassState classState = (ClassState) ClassroomStateInitializerObj2;
                MutableState mutableState3 = (MutableState) ClassroomStateInitializerObj3;
                // Passes the captured values in the same order the variant 0 constructor received
                // them and returns whatever refreshClasses returns.
                return MyClassroomSectionKt$MyClassroomSection$2$1.refreshClasses(classroomState, this.$isRefreshing$delegate, mutableState2, classState, mutableState3);
            default:
                SubjectType subjectType = (SubjectType) ClassroomStateInitializerObj4;
                Function1 function1 = (Function1) ClassroomStateInitializerObj;
                kotlinx.coroutines.h0_2 scope = (kotlinx.coroutines.h0_2) this.ClassroomStateInitializerObj3;
                MutableIntState mutableIntState = (MutableIntState) ClassroomStateInitializerObj2;

                // The selected id is written to the int state before the callback runs, and the
                // callback receives it boxed as an Integer.
                int id = subjectType.id;
                mutableIntState.setIntValue(id);

                function1.invoke(id);
                Boolean TRUE = Boolean.TRUE;
                MutableState mutableState = this.$isRefreshing$delegate;

                // The refreshing flag is raised here, and then the same state object goes into the
                // SubjectSelectorsKt block that is handed to k0_2.t along with the scope.
                mutableState.setValue(TRUE);

                kotlinx.coroutines.k0_2.t(
                        scope, null, null, new SubjectSelectorsKt$SubjectTabSelector$1$1$2$1$1(
                                mutableState, null), 3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Variant 0: Obj4 holds the classroom state, Obj and Obj3 two further states, and Obj2 the
     * class state.
     */
    public ClassroomStateInitializer(ClassroomState classroomState, MutableState mutableState, MutableState mutableState2, ClassState classState, MutableState mutableState3) {
        this.variant = 0;
        this.ClassroomStateInitializerObj4 = classroomState;
        this.$isRefreshing$delegate = mutableState;
        this.ClassroomStateInitializerObj = mutableState2;
        this.ClassroomStateInitializerObj2 = classState;
        this.ClassroomStateInitializerObj3 = mutableState3;
    }
}
