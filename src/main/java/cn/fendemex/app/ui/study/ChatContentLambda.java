/*
 * Composable body that builds the study room chat panel's action column: a column aligned top and
 * start that holds three text buttons in a fixed order. The first button always runs a
 * StudyRoomChatLambda. The second button runs a send action when the message's chatGroup flag is
 * set, and a media action otherwise. The third button is built from the personnel search query.
 * Each click handler is kept in the composer's remembered slots and is rebuilt only when a value
 * it captures changes. The nine constructor values are the only inputs and are never reassigned.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import cn.fendemex.app.model.User;

import chat.StudyRoomChatMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

/**
 * The composer calls invoke with itself and an int of change flags each time this content is
 * composed or recomposed.
 */
public final class ChatContentLambda implements Function2 {

    public final StudyRoomChatState chatState;

    /**
     * The chat message whose chatGroup flag picks the second button; it is passed into all four
     * handlers built below.
     */
    public final StudyRoomChatMessage scrollState;

    public final MutableState expandedState;

    /**
     * Every handler built here captures this state object, so a different object here rebuilds all
     * of them.
     */
    public final MutableState sendingState;

    /**
     * The User given only to the send action used in group chats.
     */
    public final User listState;

    /**
     * Coroutine scope given only to the send and media actions.
     */
    public final CoroutineScope userInput;

    /**
     * Group name used only by the send action.
     */
    public final String groupName;

    public final Function1 onAction;

    /**
     * Query state captured only by the personnel button's handler.
     */
    public final MutableState personnelSearchQuery;

    public ChatContentLambda(StudyRoomChatState studyRoomChatState, StudyRoomChatMessage studyRoomChatMessage, MutableState mutableState, MutableState mutableState2, User user, CoroutineScope coroutineScope, String str, Function1 function1, MutableState mutableState3) {
        this.chatState = studyRoomChatState;
        this.scrollState = studyRoomChatMessage;
        this.expandedState = mutableState;
        this.sendingState = mutableState2;
        this.listState = user;
        this.userInput = coroutineScope;
        this.groupName = str;
        this.onAction = function1;
        this.personnelSearchQuery = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = (Integer) obj2;
        // The composer reads the low two bits of the flags to decide whether this body must run;
        // when it need not, the else branch skips to the group end and keeps the last output.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-721980980, i, -1, "cn.fendemex.app.ui.study.StudyRoomChatContent.<anonymous>.<anonymous> (StudyRoomChat.kt:321)");
            }
            Modifier.Companion companion = Modifier.Companion;
            MeasurePolicy measurePolicyColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int iCurrentCompositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier modifierMaterializeModifier = ComposedModifierKt.materializeModifier(composer, companion);
            ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
            Function0<ComposeUiNode> constructor = companion2.getConstructor();
            // Emitting a node needs an applier, so a missing one is reported before
            // startReusableNode.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // On first composition the column's layout node is created; on recomposition the
            // existing node is reused.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            // Everything emitted from here until endNode belongs to this column node, so the
            // buttons below become its children in order.
            Composer composerConstructorImpl = Updater.constructor_impl(composer);
            androidx.camera.camera2.internal.f0_2.y(companion2, composerConstructorImpl, measurePolicyColumnMeasurePolicy, composerConstructorImpl, currentCompositionLocalMap);
            Updater.set_impl_2(composerConstructorImpl, modifierMaterializeModifier,
                    androidx.camera.camera2.internal.f0_2.s(companion2, composerConstructorImpl, iCurrentCompositeKeyHash, composerConstructorImpl));
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            // The flags are combined with a non-short-circuit OR so every changed check runs and
            // uses its slot each time; skipping one would shift the slots that later calls read.
            boolean zChanged = composer.changedInstance(this.chatState) | composer.changedInstance(this.scrollState)
                    | composer.changed(this.expandedState) | composer.changed(this.sendingState);
            Object rememberedValue = composer.rememberedValue();
            // An empty slot means first composition; either case stores a fresh handler so later
            // calls reuse it.
            if (zChanged || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new StudyRoomChatLambda(this.chatState, this.scrollState, this.expandedState, this.sendingState);
                composer.updateRememberedValue(rememberedValue);
            }
            ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, (Function3) ComposableSingletons$StudyRoomChatKt.chatButtonLabel, composer, 805306368, 510);
            // Each branch sits in its own replace group with its own key, so switching chatGroup
            // discards the other branch's remembered handler instead of reading it as the wrong
            // type.
            if (this.scrollState.chatGroup) {
                composer.startReplaceGroup(630262932);
                // The group branch watches seven inputs because the send action captures seven
                // values.
                boolean zChanged2 = composer.changedInstance(this.listState) | composer.changed(this.sendingState) | composer.changedInstance(this.userInput)
                        | composer.changedInstance(this.chatState) | composer.changed(this.groupName) | composer.changedInstance(this.scrollState)
                        | composer.changed(this.onAction);
                Object rememberedValue2 = composer.rememberedValue();
                if (zChanged2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                    rememberedValue2 = new StudyRoomSendMessageAction(this.listState, this.userInput, this.sendingState, this.chatState, this.groupName, this.scrollState, this.onAction);
                    composer.updateRememberedValue(rememberedValue2);
                }
                ButtonKt.TextButton((Function0) rememberedValue2, null, false, null, null, null, null, null, null, (Function3) ComposableSingletons$StudyRoomChatKt.sendButtonLabel, composer, 805306368, 510);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(630879708);
                // The non-group branch checks five inputs, matching the five values the media
                // action captures.
                boolean zChanged2 = composer.changed(this.sendingState) | composer.changedInstance(this.userInput) | composer.changedInstance(this.chatState)
                        | composer.changedInstance(this.scrollState) | composer.changed(this.onAction);
                Object rememberedValue2 = composer.rememberedValue();
                if (zChanged2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                    rememberedValue2 = new StudyRoomMediaAction(this.userInput, this.sendingState, this.chatState, this.scrollState, this.onAction);
                    composer.updateRememberedValue(rememberedValue2);
                }
                ButtonKt.TextButton((Function0) rememberedValue2, null, false, null, null, null, null, null, null, (Function3) ComposableSingletons$StudyRoomChatKt.mediaButtonLabel, composer, 805306368, 510);
                composer.endReplaceGroup();
            }
            // Rebuilt when the query state, the message or the sending state changes.
            boolean zChanged3 = composer.changed(this.personnelSearchQuery) | composer.changedInstance(this.scrollState) | composer.changed(this.sendingState);
            Object rememberedValue3 = composer.rememberedValue();
            if (zChanged3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                rememberedValue3 = new androidx.compose.foundation.lazy.j(this.scrollState, 8, this.personnelSearchQuery, this.sendingState);
                composer.updateRememberedValue(rememberedValue3);
            }
            ButtonKt.TextButton((Function0) rememberedValue3, null, false, null, null, null, null, null, null, (Function3) ComposableSingletons$StudyRoomChatKt.personnelButtonLabel, composer, 805306368, 510);
            // Closes the node opened by startReusableNode; the two calls must stay paired or the
            // composer's node stack is corrupted.
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
