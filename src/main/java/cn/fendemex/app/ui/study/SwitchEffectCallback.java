/*
 * One function object standing in for four callbacks. The int stored at construction picks which
 * body invoke runs, and the held object is cast to the type that body needs. Branch 0 maps a User
 * using the held String; the others null-check a DisposableEffectScope and wrap the held object.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.State;

import cn.fendemex.app.model.User;

import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

// $switching_field selects which of the merged lambda bodies this instance runs
public final class SwitchEffectCallback implements Function1 {
    public final int $switching_field;
    public final Object this$0;

    /**
     * classId is stored as the selector: 0, 1 and 2 pick their cases, and any other value picks
     * the State branch.
     */
    public SwitchEffectCallback(Object this_field, int classId) {
        this.$switching_field = classId;
        this.this$0 = this_field;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$switching_field) {
            case 0: {
                String str = (String) this.this$0;
                User user = (User) obj;
                Regex regex = StudyRoomChatState.MENTION_REGEX;
                user.getClass();
                // A null user throws NullPointerException. Otherwise "@" joined to userName goes
                // to StringsKt.r along with the held string.
                return StringsKt.r(str, "@".concat(user.userName));
            }
            case 1: {
                StudyRoomEntryState studyRoomEntryState = (StudyRoomEntryState) this.this$0;
                ((DisposableEffectScope) obj).getClass();
                // onConfirm on the entry state is replaced each time this branch runs, before the
                // result is built.
                studyRoomEntryState.onConfirm = new StudyRoomCallbackFunction(2);
                return new androidx.activity.compose.c_2(studyRoomEntryState, 12);
            }
            case 2: {
                StudySessionState studySessionState = (StudySessionState) this.this$0;
                ((DisposableEffectScope) obj).getClass();
                return new androidx.activity.compose.c_2(studySessionState, 11);
            }
            default: {
                State state = (State) this.this$0;
                ((DisposableEffectScope) obj).getClass();
                return new androidx.activity.compose.c_2(state, 14);
            }
        }
    }
}
