/*
 * Builds either a chat message list or a lesson presence side effect, depending on variant.
 * Variant 0 registers one lazy list item per chat message and wires the StudyItemRenderer rows to
 * the chat state, a MutableState, an h0_2 object and the LazyListState. Other variants start
 * points presence reporting for the current lesson and user once entry is confirmed, then return a
 * c_2 built from the points state. The four capture fields change meaning with the variant and are
 * cast without checks.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import cn.fendemex.app.model.ClassroomItem;
import cn.fendemex.app.model.User;
import cn.fendemex.app.screens.agent.AgentMultiDispatcher;
import cn.fendemex.app.screens.agent.ListItemAccessor;
import cn.fendemex.app.viewmodel.AppState;
import cn.fendemex.app.viewmodel.PointsState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class StudyRoomChatEffectLambda implements Function1 {
    /**
     * Fixes what the captures must hold: variant 0 needs chat state, MutableState, h0_2 and
     * LazyListState; other values need a ClassroomItem, an AppState, a StudyRoomEntryState and a
     * PointsState.
     */
    public final int variant;
    public final Object firstCapture;
    public final Object secondCapture;
    public final Object thirdCapture;
    public final Object fourthCapture;

    public StudyRoomChatEffectLambda(int variant, Object firstCapture, Object secondCapture, Object thirdCapture, Object fourthCapture) {
        this.variant = variant;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
        this.thirdCapture = thirdCapture;
        this.fourthCapture = fourthCapture;
    }

    @Override
    public final Object invoke(Object argument) {
        Integer userId;
        switch (this.variant) {
            case 0:
                StudyRoomChatState chatState = (StudyRoomChatState) this.firstCapture;
                MutableState pendingTransition = (MutableState) this.secondCapture;
                kotlinx.coroutines.h0_2 coroutineScope = (kotlinx.coroutines.h0_2) this.thirdCapture;
                LazyListState listState = (LazyListState) this.fourthCapture;
                LazyListScope scope = (LazyListScope) argument;
                // The item count, key lookup and content-type lookup all read this one list, so
                // index i names the same message in each.
                List messages = chatState.messages;
                StudyRoomChatKt$StudyRoomChatContent$6$1$1$1$1 keyFactory = StudyRoomChatKt$StudyRoomChatContent$6$1$1$1$1.INSTANCE;
                // An empty list registers no items; otherwise the key comes from
                // AgentMultiDispatcher, the content type from ListItemAccessor, and
                // StudyItemRenderer draws each row.
                scope.items(messages.size(), keyFactory != null ? new AgentMultiDispatcher(1, keyFactory, messages) : null, new ListItemAccessor(messages, 13), (Function4) ComposableLambdaKt.composableLambdaInstance(802480018, true, new StudyItemRenderer(messages, pendingTransition, chatState, coroutineScope, listState)));
                return Unit.INSTANCE;
            default:
                ClassroomItem lesson = (ClassroomItem) this.firstCapture;
                AppState appState = (AppState) this.secondCapture;
                StudyRoomEntryState entryState = (StudyRoomEntryState) this.thirdCapture;
                PointsState pointsState = (PointsState) this.fourthCapture;
                // A null lesson or a null current user leaves the matching id null, and a null id
                // blocks reporting below.
                Integer lessonId = lesson != null ? lesson.getLessonId() : null;
                User currentUser = appState.getCurrentUser();
                if (currentUser != null) {
                    userId = currentUser.getId();
                } else {
                    userId = null;
                }
                // Reporting starts only with confirmed entry, both ids and a points state present;
                // e.g. confirmed with lesson id 42 but no user skips it.
                if (entryState.getConfirmed() && lessonId != null && userId != null && pointsState != null) {
                    pointsState.startLessonPresenceReporting(lessonId, userId);
                }
                // The c_2 object is returned on every path, including when reporting was skipped.
                return new androidx.activity.compose.c_2(pointsState, 13);
        }
    }
}
