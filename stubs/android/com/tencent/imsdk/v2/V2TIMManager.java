// Stand-in for com.tencent.imsdk.v2.V2TIMManager (Tencent Cloud IM SDK, not served here): one
// client session of the IM service. getInstance() is the app's session, the one AndroidIMManager
// and IMClient use; newSession() opens another one on the same in-process cloud (InProcessIMCloud),
// so a second user (or a second device of a user) can run in the same process, as in a test:
//     V2TIMManager other = V2TIMManager.newSession();
//     other.initSDK(context, sdkAppId, new V2TIMSDKConfig());
//     other.login(userId, userSig, callback);
//     other.messageManager().addAdvancedMsgListener(listener);
// The static getMessageManager()/getGroupManager()/getConversationManager() are those of
// getInstance(); messageManager()/groupManager()/conversationManager() those of this session.
// Every call answers through its callback before it returns.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager DEFAULT = new V2TIMManager(InProcessIMCloud.get());

    final InProcessIMCloud cloud;
    final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMAdvancedMsgListener> messageListeners = new CopyOnWriteArrayList<>();
    private final V2TIMMessageManager messageManager;
    private final V2TIMGroupManager groupManager;
    private final V2TIMConversationManager conversationManager;

    // Guarded by the cloud's lock.
    int sdkAppID;
    String loginUser;
    boolean connected;

    private V2TIMManager(InProcessIMCloud cloud) {
        this.cloud = cloud;
        this.messageManager = new V2TIMMessageManager(this);
        this.groupManager = new V2TIMGroupManager(this);
        this.conversationManager = new V2TIMConversationManager(this);
    }

    public static V2TIMManager getInstance() {
        return DEFAULT;
    }

    public static V2TIMMessageManager getMessageManager() {
        return DEFAULT.messageManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return DEFAULT.groupManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return DEFAULT.conversationManager;
    }

    /** A new session on the same in-process cloud, next to getInstance(). */
    public static V2TIMManager newSession() {
        return new V2TIMManager(InProcessIMCloud.get());
    }

    public V2TIMMessageManager messageManager() {
        return messageManager;
    }

    public V2TIMGroupManager groupManager() {
        return groupManager;
    }

    public V2TIMConversationManager conversationManager() {
        return conversationManager;
    }

    /** False for an app id that is not positive. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        return cloud.initSDK(this, sdkAppID);
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) sdkListeners.add(listener);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !groupListeners.contains(listener)) groupListeners.add(listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }

    public int getLoginStatus() {
        return cloud.loginStatus(this);
    }

    /**
     * Fails before initSDK, for a blank user id or user sig, and while another user is logged in on
     * this session. The same user logged in on another session is logged out there (kicked offline).
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        cloud.login(this, userID, userSig, callback);
    }

    public void logout(V2TIMCallback callback) {
        cloud.logout(this, callback);
    }

    /** Joins an existing group; the members' sessions hear of it through onMemberEnter. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        cloud.joinGroup(this, groupID, callback);
    }
}
