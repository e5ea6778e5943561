/*
 * A zero-argument callback whose behaviour is set by kind, which is fixed by the constructor that
 * ran. With kind 0 it sets submittingState to true, then passes scope and a new
 * RoomContentKt$ClassHeaderInfo$1$4$1$1 holding submittingState to k0_2.t. It then calls
 * onContinue with the class item's id and name, and prints any exception instead of rethrowing it.
 * With kind 1 it reads the current values of three states and passes them to onSubmit as an
 * Integer and two Strings. Both modes share the Object fields, so each branch casts them back to
 * what its constructor stored.
 */
package cn.fendemex.app.screens.homework;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import cn.fendemex.app.model.ClassVerbose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContinueClickAction implements Function0 {
    public final Object scope;
    public final Object onContinue;
    public final Object classItem;
    public final MutableState submittingState;
    public final int kind;

    public ContinueClickAction(kotlinx.coroutines.h0_2 scope, Function2 onContinue, ClassVerbose classItem, MutableState submittingState) {
        this.kind = 0;
        this.scope = scope;
        this.onContinue = onContinue;
        this.classItem = classItem;
        this.submittingState = submittingState;
    }

    /**
     * The fields are reused here: scope holds onSubmit, submittingState holds the count state, and
     * onContinue and classItem hold the two text states, which is the mapping the default branch
     * of invoke relies on.
     */
    public ContinueClickAction(Function3 onSubmit, MutableState countState, MutableState firstTextState, MutableState secondTextState) {
        this.kind = 1;
        this.scope = onSubmit;
        this.submittingState = countState;
        this.onContinue = firstTextState;
        this.classItem = secondTextState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                kotlinx.coroutines.h0_2 scope = (kotlinx.coroutines.h0_2) this.scope;
                Function2 onContinue = (Function2) this.onContinue;
                ClassVerbose classItem = (ClassVerbose) this.classItem;
                Boolean submitting = Boolean.TRUE;
                MutableState submittingState = this.submittingState;
                // The flag is set before the k0_2.t call and before onContinue, so it already
                // reads true while onContinue runs.
                submittingState.setValue(submitting);
                kotlinx.coroutines.k0_2.t(scope, null, null, new RoomContentKt$ClassHeaderInfo$1$4$1$1(submittingState, null), 3);
                try {
                    System.out.println((Object) "点击续费按钮");
                    onContinue.invoke(classItem.getId(), classItem.getName());
                } catch (Exception e) {
                    String message = androidx.camera.camera2.internal.l_2.g(e, new StringBuilder("点击续费按钮失败: "));
                    System.out.println((Object) message);
                }
                return Unit.INSTANCE;
            default:
                Function3 onSubmit = (Function3) this.scope;
                // A state holding another type makes these casts throw ClassCastException when the
                // callback fires.
                State countState = (MutableState) this.submittingState;
                State firstTextState = (MutableState) this.onContinue;
                State secondTextState = (MutableState) this.classItem;
                onSubmit.invoke((Integer) countState.getValue(), (String) firstTextState.getValue(), (String) secondTextState.getValue());
                return Unit.INSTANCE;
        }
    }
}
