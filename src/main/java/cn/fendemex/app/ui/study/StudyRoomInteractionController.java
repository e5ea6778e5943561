/*
 * Bundles an interaction state and an actions object, built from one coroutine scope and three
 * flags.
 */
package cn.fendemex.app.ui.study;

public final class StudyRoomInteractionController {
    public final StudyRoomInteractionState state;
    public final StudyRoomInteractionActions actions;

    public StudyRoomInteractionController(kotlinx.coroutines.CoroutineScope scope, boolean localMediaChecking, boolean secondaryOption, boolean tertiaryOption) {
        // true gives "class_chat" and false gives "class_group_user"; the other two flags do not
        // affect the channel type.
        String channelType = !localMediaChecking ? "class_group_user" : "class_chat";
        this.state = new StudyRoomInteractionState(localMediaChecking, secondaryOption, tertiaryOption, channelType);
        this.actions = new StudyRoomInteractionActions(scope);
    }

    public final StudyRoomInteractionState getState() {
        return this.state;
    }
}
