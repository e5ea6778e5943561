/*
 * Serves as a no-argument callback in one of two modes fixed by the constructor that built it:
 * publishing a new ClassMembersInfo into a state holder, or handing a fresh WhiteboardDragHandler
 * to a callback. The five untyped fields are reused with different types per mode, so their names
 * fit only mode 0, and invoke casts them back according to variant.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.MutableState;

import cn.fendemex.app.ui.study.whiteboard.WhiteboardController;
import cn.fendemex.app.ui.study.whiteboard.WhiteboardDragHandler;
import cn.fendemex.app.viewmodel.UploadState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UploadActionCallback implements Function0 {
    // 0: publish the class members info, 1: hand a whiteboard drag handler to the callback
    public final int variant;
    /**
     * Mode 0 keeps the member list here; mode 1 keeps the Function1 that receives the drag
     * handler.
     */
    public final Object $items;
    public final Object $mainName;
    public final Object $subName;
    public final Object $nickname;
    public final Object $avatarUrl;
    /**
     * Mode 0 writes the new ClassMembersInfo into this state; mode 1 passes it unchanged as the
     * handler's fourth argument.
     */
    public final MutableState $membersInfoState;

    /**
     * Sets mode 0; the four strings are kept in order as main name, sub name, nickname and avatar
     * URL.
     */
    public UploadActionCallback(List list, String str, String str2, String str3, String str4, MutableState stateHolder) {
        this.variant = 0;
        this.$items = list;
        this.$mainName = str;
        this.$subName = str2;
        this.$nickname = str3;
        this.$avatarUrl = str4;
        this.$membersInfoState = stateHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // Each call builds a new ClassMembersInfo from the stored fields, with the four
                // strings first and the list last.
                ClassMembersInfo classMembersInfo = new ClassMembersInfo((String) this.$mainName, (String) this.$subName, (String) this.$nickname, (String) this.$avatarUrl, (List) this.$items);

                this.$membersInfoState.setValue(classMembersInfo);
                return Unit.INSTANCE;
            }
            // Only the second constructor reaches this branch, since it alone sets variant to 1.
            default: {
                Function1 onHandler = (Function1) this.$items;
                kotlinx.coroutines.h0_2 scope = (kotlinx.coroutines.h0_2) this.$mainName;
                UploadState uploadState = (UploadState) this.$subName;
                WhiteboardController controller = (WhiteboardController) this.$nickname;
                MutableState state = (MutableState) this.$avatarUrl;
                // A new handler is built on every call; the two MutableStates go in as the
                // constructor's stateHolder then state, read back from $membersInfoState and
                // $avatarUrl.
                onHandler.invoke(new WhiteboardDragHandler(scope, uploadState, controller, this.$membersInfoState, state));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets mode 1 and stores each argument in a field named for mode 0, so the scope lands in
     * $mainName and the controller in $nickname.
     */
    public UploadActionCallback(Function1 function1, kotlinx.coroutines.h0_2 scope, UploadState uploadState, WhiteboardController controller, MutableState stateHolder, MutableState state) {
        this.variant = 1;
        this.$items = function1;
        this.$mainName = scope;
        this.$subName = uploadState;
        this.$nickname = controller;
        this.$membersInfoState = stateHolder;
        this.$avatarUrl = state;
    }
}
