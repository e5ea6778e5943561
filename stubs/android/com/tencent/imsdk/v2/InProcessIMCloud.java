// Stand-in for the Tencent Cloud IM service itself (its servers and their server-side REST API),
// which can't be had here: the state every V2TIMManager session of this process talks to. It keeps
// the users' profiles, the groups with their members and message history, the one-to-one
// histories, each user's deleted messages and read marks, and which sessions are logged in; it
// hands new messages, read receipts and member changes to the listeners of the logged-in sessions.
// Listeners and callbacks run on the calling thread, after the state has changed and outside the
// lock, so a listener may call the SDK again.
//
// The server side (what the app's backend does through the REST API) is the public part below:
// createGroup, addGroupMembers, setUserProfile, and reset for tests. The app itself never creates
// groups: the study-room chat of class N is the group "c_N", which has to be created, with its
// members, on this side.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class InProcessIMCloud {
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_USER_SIG_INVALID = 70003;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_ALREADY_GROUP_MEMBER = 10013;

    private static final int MEMBER_PAGE_SIZE = 100;
    private static final InProcessIMCloud INSTANCE = new InProcessIMCloud();

    private static final class Profile {
        String nickName;
        String faceUrl;
    }

    private static final class Group {
        final String id;
        final String name;
        final String type;
        final String owner;
        final Set<String> members = new LinkedHashSet<>();
        final List<Stored> history = new ArrayList<>();

        Group(String id, String name, String type, String owner) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.owner = owner;
        }
    }

    /** A sent message as the cloud keeps it, once for all its viewers. */
    private static final class Stored {
        final String msgID;
        final String sender;
        final String groupID;
        final String receiver;
        final long timestamp;
        final long seq;
        final int elemType;
        final byte[] data;
        final List<String> atUserList;
        final Set<String> readBy = new HashSet<>();

        Stored(String msgID, String sender, String groupID, String receiver, long timestamp, long seq,
               int elemType, byte[] data, List<String> atUserList) {
            this.msgID = msgID;
            this.sender = sender;
            this.groupID = groupID;
            this.receiver = receiver;
            this.timestamp = timestamp;
            this.seq = seq;
            this.elemType = elemType;
            this.data = data;
            this.atUserList = atUserList;
        }
    }

    private final Map<String, Profile> profiles = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    /** One-to-one histories, by the two user ids joined in order. */
    private final Map<String, List<Stored>> c2c = new HashMap<>();
    private final Map<String, Stored> messages = new HashMap<>();
    /** Per user, the ids of the messages it deleted. */
    private final Map<String, Set<String>> deleted = new HashMap<>();
    private final List<V2TIMManager> online = new ArrayList<>();
    private long lastSeq;

    private InProcessIMCloud() {
    }

    public static InProcessIMCloud get() {
        return INSTANCE;
    }

    // ---- server side ----

    /** Creates the group unless it exists, then adds the members (see addGroupMembers). */
    public void createGroup(String groupID, String groupName, String groupType, String ownerUserID,
                            Collection<String> memberUserIDs) {
        synchronized (this) {
            if (!groups.containsKey(groupID)) {
                groups.put(groupID, new Group(groupID, groupName, groupType, ownerUserID));
            }
        }
        addGroupMembers(groupID, memberUserIDs);
    }

    /** Adds the users not yet in the group; the members' sessions hear of it through onMemberEnter. */
    public void addGroupMembers(String groupID, Collection<String> userIDs) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Group group = groups.get(groupID);
            if (group == null) throw new IllegalArgumentException("No group " + groupID);
            List<String> added = new ArrayList<>();
            for (String userID : userIDs) {
                if (group.members.add(userID)) added.add(userID);
            }
            if (!added.isEmpty()) memberEnterEvents(group, added, events);
        }
        run(events);
    }

    /** The nickname and avatar other users see on this user's messages and in member lists. */
    public synchronized void setUserProfile(String userID, String nickName, String faceUrl) {
        Profile profile = profiles.get(userID);
        if (profile == null) {
            profile = new Profile();
            profiles.put(userID, profile);
        }
        profile.nickName = nickName;
        profile.faceUrl = faceUrl;
    }

    /** Forgets everything and logs every session out (for tests). */
    public synchronized void reset() {
        for (V2TIMManager session : online) session.loginUser = null;
        online.clear();
        profiles.clear();
        groups.clear();
        c2c.clear();
        messages.clear();
        deleted.clear();
    }

    // ---- sessions ----

    synchronized boolean initSDK(V2TIMManager session, int sdkAppID) {
        if (sdkAppID <= 0) return false;
        session.sdkAppID = sdkAppID;
        return true;
    }

    synchronized int loginStatus(V2TIMManager session) {
        return session.loginUser == null ? V2TIMManager.V2TIM_STATUS_LOGOUT : V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    void login(V2TIMManager session, String userID, String userSig, V2TIMCallback callback) {
        List<Runnable> events = new ArrayList<>();
        int code = 0;
        String desc = null;
        synchronized (this) {
            if (session.sdkAppID == 0) {
                code = ERR_SDK_NOT_INITIALIZED;
                desc = "initSDK has not been called";
            } else if (isBlank(userID)) {
                code = ERR_INVALID_PARAMETERS;
                desc = "userID is blank";
            } else if (isBlank(userSig)) {
                code = ERR_USER_SIG_INVALID;
                desc = "userSig is missing";
            } else if (session.loginUser != null && !session.loginUser.equals(userID)) {
                code = ERR_INVALID_PARAMETERS;
                desc = session.loginUser + " is logged in on this session";
            } else if (session.loginUser == null) {
                for (V2TIMManager other : new ArrayList<>(online)) {
                    if (userID.equals(other.loginUser)) {
                        other.loginUser = null;
                        online.remove(other);
                        events.add(() -> {
                            for (V2TIMSDKListener listener : other.sdkListeners) listener.onKickedOffline();
                        });
                    }
                }
                if (!session.connected) {
                    session.connected = true;
                    events.add(() -> {
                        for (V2TIMSDKListener listener : session.sdkListeners) listener.onConnecting();
                        for (V2TIMSDKListener listener : session.sdkListeners) listener.onConnectSuccess();
                    });
                }
                session.loginUser = userID;
                online.add(session);
            }
        }
        run(events);
        answer(callback, code, desc);
    }

    void logout(V2TIMManager session, V2TIMCallback callback) {
        synchronized (this) {
            session.loginUser = null;
            online.remove(session);
        }
        answer(callback, 0, null);
    }

    void joinGroup(V2TIMManager session, String groupID, V2TIMCallback callback) {
        List<Runnable> events = new ArrayList<>();
        int code = 0;
        String desc = null;
        synchronized (this) {
            Group group = groups.get(groupID);
            if (session.loginUser == null) {
                code = ERR_SDK_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (group == null) {
                code = ERR_GROUP_NOT_FOUND;
                desc = "group " + groupID + " not found";
            } else if (!group.members.add(session.loginUser)) {
                code = ERR_ALREADY_GROUP_MEMBER;
                desc = session.loginUser + " is already a member of " + groupID;
            } else {
                memberEnterEvents(group, Collections.singletonList(session.loginUser), events);
            }
        }
        run(events);
        answer(callback, code, desc);
    }

    // ---- messages ----

    synchronized V2TIMMessage createMessage(V2TIMManager session, byte[] data, List<String> atUserList) {
        String sender = session.loginUser;
        return new V2TIMMessage(UUID.randomUUID().toString(), sender, nickName(sender), faceUrl(sender), null, null,
                System.currentTimeMillis() / 1000, V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM,
                null, data == null ? null : new V2TIMCustomElem(data.clone()), true, true,
                V2TIMMessage.V2TIM_MSG_STATUS_SENDING, atUserList == null ? null : new ArrayList<>(atUserList));
    }

    String send(V2TIMManager session, V2TIMMessage message, String receiver, String groupID, boolean onlineUserOnly,
                V2TIMSendCallback<V2TIMMessage> callback) {
        List<Runnable> events = new ArrayList<>();
        int code = 0;
        String desc = null;
        V2TIMMessage sent = null;
        synchronized (this) {
            String sender = session.loginUser;
            Group group = isBlank(groupID) ? null : groups.get(groupID);
            if (sender == null) {
                code = ERR_SDK_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (message == null || messages.containsKey(message.getMsgID())) {
                code = ERR_INVALID_PARAMETERS;
                desc = "no message, or one already sent";
            } else if (!isBlank(groupID) && group == null) {
                code = ERR_GROUP_NOT_FOUND;
                desc = "group " + groupID + " not found";
            } else if (group != null && !group.members.contains(sender)) {
                code = ERR_NOT_GROUP_MEMBER;
                desc = sender + " is not a member of " + groupID;
            } else if (group == null && isBlank(receiver)) {
                code = ERR_INVALID_PARAMETERS;
                desc = "neither receiver nor groupID";
            } else {
                V2TIMCustomElem elem = message.getCustomElem();
                Stored stored = new Stored(message.getMsgID(), sender, group == null ? null : groupID,
                        group == null ? receiver : null, System.currentTimeMillis() / 1000, ++lastSeq,
                        message.getElemType(), elem == null ? null : elem.getData(), message.atUserList);
                messages.put(stored.msgID, stored);
                if (!onlineUserOnly) {
                    if (group != null) group.history.add(stored);
                    else c2cHistory(sender, receiver).add(stored);
                }
                for (V2TIMManager other : online) {
                    if (other == session) continue;
                    boolean reaches = group != null ? group.members.contains(other.loginUser) : receiver.equals(other.loginUser);
                    if (!reaches) continue;
                    V2TIMMessage view = view(stored, other.loginUser);
                    events.add(() -> {
                        for (V2TIMAdvancedMsgListener listener : other.messageListeners) listener.onRecvNewMessage(view);
                    });
                }
                sent = view(stored, sender);
            }
        }
        run(events);
        answer(callback, code, desc, sent);
        return sent == null ? null : sent.getMsgID();
    }

    void c2cHistory(V2TIMManager session, String userID, int count, V2TIMMessage lastMsg,
                    V2TIMValueCallback<? super List<V2TIMMessage>> callback) {
        int code = 0;
        String desc = null;
        List<V2TIMMessage> page = null;
        synchronized (this) {
            String viewer = session.loginUser;
            if (viewer == null) {
                code = ERR_SDK_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (isBlank(userID)) {
                code = ERR_INVALID_PARAMETERS;
                desc = "userID is blank";
            } else {
                page = historyPage(c2cHistory(viewer, userID), viewer, count, lastMsg);
            }
        }
        answer(callback, code, desc, page);
    }

    void groupHistory(V2TIMManager session, String groupID, int count, V2TIMMessage lastMsg,
                      V2TIMValueCallback<? super List<V2TIMMessage>> callback) {
        int code = 0;
        String desc = null;
        List<V2TIMMessage> page = null;
        synchronized (this) {
            String viewer = session.loginUser;
            Group group = groups.get(groupID);
            code = memberCheck(viewer, group, groupID);
            if (code != 0) desc = describe(code, viewer, groupID);
            else page = historyPage(group.history, viewer, count, lastMsg);
        }
        answer(callback, code, desc, page);
    }

    void delete(V2TIMManager session, List<V2TIMMessage> list, V2TIMCallback callback) {
        int code = 0;
        String desc = null;
        synchronized (this) {
            String viewer = session.loginUser;
            if (viewer == null) {
                code = ERR_SDK_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (list == null || list.isEmpty() || !allKnown(list)) {
                code = ERR_INVALID_PARAMETERS;
                desc = "no messages, or a message the cloud doesn't know";
            } else {
                Set<String> ids = deleted.get(viewer);
                if (ids == null) {
                    ids = new HashSet<>();
                    deleted.put(viewer, ids);
                }
                for (V2TIMMessage message : list) ids.add(message.getMsgID());
            }
        }
        answer(callback, code, desc);
    }

    void readReceipts(V2TIMManager session, List<V2TIMMessage> list, V2TIMCallback callback) {
        List<Runnable> events = new ArrayList<>();
        int code = 0;
        String desc = null;
        synchronized (this) {
            String reader = session.loginUser;
            if (reader == null) {
                code = ERR_SDK_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (list == null || list.isEmpty() || !allKnown(list)) {
                code = ERR_INVALID_PARAMETERS;
                desc = "no messages, or a message the cloud doesn't know";
            } else {
                Map<String, List<V2TIMMessageReceipt>> bySender = new HashMap<>();
                for (V2TIMMessage message : list) {
                    Stored stored = messages.get(message.getMsgID());
                    if (stored.sender.equals(reader) || !stored.readBy.add(reader)) continue;
                    List<V2TIMMessageReceipt> receipts = bySender.get(stored.sender);
                    if (receipts == null) {
                        receipts = new ArrayList<>();
                        bySender.put(stored.sender, receipts);
                    }
                    receipts.add(new V2TIMMessageReceipt(stored.msgID, reader));
                }
                for (V2TIMManager other : online) {
                    List<V2TIMMessageReceipt> receipts = bySender.get(other.loginUser);
                    if (receipts == null) continue;
                    events.add(() -> {
                        for (V2TIMAdvancedMsgListener listener : other.messageListeners) listener.onRecvMessageReadReceipts(receipts);
                    });
                }
            }
        }
        run(events);
        answer(callback, code, desc);
    }

    // ---- groups and conversations ----

    void joinedGroups(V2TIMManager session, V2TIMValueCallback<? super List<V2TIMGroupInfo>> callback) {
        int code = 0;
        String desc = null;
        List<V2TIMGroupInfo> result = null;
        synchronized (this) {
            String viewer = session.loginUser;
            if (viewer == null) {
                code = ERR_SDK_NOT_LOGGED_IN;
                desc = "not logged in";
            } else {
                result = new ArrayList<>();
                for (Group group : groups.values()) {
                    if (group.members.contains(viewer)) result.add(info(group));
                }
            }
        }
        answer(callback, code, desc, result);
    }

    void groupsInfo(V2TIMManager session, List<String> groupIDs, V2TIMValueCallback<? super List<V2TIMGroupInfoResult>> callback) {
        int code = 0;
        String desc = null;
        List<V2TIMGroupInfoResult> result = null;
        synchronized (this) {
            if (session.loginUser == null) {
                code = ERR_SDK_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (groupIDs == null || groupIDs.isEmpty()) {
                code = ERR_INVALID_PARAMETERS;
                desc = "no group ids";
            } else {
                result = new ArrayList<>();
                for (String groupID : groupIDs) {
                    Group group = groups.get(groupID);
                    result.add(group == null
                            ? new V2TIMGroupInfoResult(ERR_GROUP_NOT_FOUND, "group " + groupID + " not found",
                                    new V2TIMGroupInfo(groupID, null, null, null, null, null, null, 0, null))
                            : new V2TIMGroupInfoResult(0, "", info(group)));
                }
            }
        }
        answer(callback, code, desc, result);
    }

    void groupMembers(V2TIMManager session, String groupID, long nextSeq,
                      V2TIMValueCallback<? super V2TIMGroupMemberInfoResult> callback) {
        int code;
        String desc = null;
        V2TIMGroupMemberInfoResult result = null;
        synchronized (this) {
            String viewer = session.loginUser;
            Group group = groups.get(groupID);
            code = memberCheck(viewer, group, groupID);
            if (code != 0) {
                desc = describe(code, viewer, groupID);
            } else {
                List<String> members = new ArrayList<>(group.members);
                int from = (int) Math.min(Math.max(nextSeq, 0), members.size());
                List<V2TIMGroupMemberFullInfo> page = new ArrayList<>();
                for (String userID : members.subList(from, Math.min(from + MEMBER_PAGE_SIZE, members.size()))) {
                    page.add(new V2TIMGroupMemberFullInfo(userID, nickName(userID), faceUrl(userID)));
                }
                result = new V2TIMGroupMemberInfoResult(page);
            }
        }
        answer(callback, code, desc, result);
    }

    void conversations(V2TIMManager session, int type, long nextSeq, int count,
                       V2TIMValueCallback<? super V2TIMConversationResult> callback) {
        int code = 0;
        String desc = null;
        V2TIMConversationResult result = null;
        synchronized (this) {
            String viewer = session.loginUser;
            if (viewer == null) {
                code = ERR_SDK_NOT_LOGGED_IN;
                desc = "not logged in";
            } else {
                List<V2TIMConversation> all = new ArrayList<>();
                List<Long> lastSeqs = new ArrayList<>();
                if (type != V2TIMConversation.V2TIM_C2C) {
                    for (Group group : groups.values()) {
                        if (!group.members.contains(viewer)) continue;
                        List<Stored> visible = visible(group.history, viewer);
                        if (visible.isEmpty()) continue;
                        Stored last = visible.get(visible.size() - 1);
                        lastSeqs.add(last.seq);
                        all.add(new V2TIMConversation("group_" + group.id, V2TIMConversation.V2TIM_GROUP, null, group.id,
                                isBlank(group.name) ? group.id : group.name, null, view(last, viewer), unread(visible, viewer)));
                    }
                }
                if (type != V2TIMConversation.V2TIM_GROUP) {
                    for (List<Stored> history : c2c.values()) {
                        if (history.isEmpty()) continue;
                        Stored first = history.get(0);
                        String peer = viewer.equals(first.sender) ? first.receiver : viewer.equals(first.receiver) ? first.sender : null;
                        if (peer == null) continue;
                        List<Stored> visible = visible(history, viewer);
                        if (visible.isEmpty()) continue;
                        Stored last = visible.get(visible.size() - 1);
                        lastSeqs.add(last.seq);
                        String peerName = nickName(peer);
                        all.add(new V2TIMConversation("c2c_" + peer, V2TIMConversation.V2TIM_C2C, peer, null,
                                isBlank(peerName) ? peer : peerName, faceUrl(peer), view(last, viewer), unread(visible, viewer)));
                    }
                }
                List<Integer> order = new ArrayList<>();
                for (int i = 0; i < all.size(); i++) order.add(i);
                order.sort((a, b) -> Long.compare(lastSeqs.get(b), lastSeqs.get(a)));
                List<V2TIMConversation> page = new ArrayList<>();
                int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
                int end = Math.min(from + Math.max(count, 0), all.size());
                for (int i = from; i < end; i++) page.add(all.get(order.get(i)));
                result = new V2TIMConversationResult(page, end, end >= all.size());
            }
        }
        answer(callback, code, desc, result);
    }

    // ---- helpers (called with the lock held, except run and answer) ----

    private List<Stored> c2cHistory(String a, String b) {
        String key = a.compareTo(b) <= 0 ? a + "\n" + b : b + "\n" + a;
        List<Stored> history = c2c.get(key);
        if (history == null) {
            history = new ArrayList<>();
            c2c.put(key, history);
        }
        return history;
    }

    private List<Stored> visible(List<Stored> history, String viewer) {
        Set<String> gone = deleted.get(viewer);
        if (gone == null) return history;
        List<Stored> result = new ArrayList<>();
        for (Stored stored : history) {
            if (!gone.contains(stored.msgID)) result.add(stored);
        }
        return result;
    }

    private List<V2TIMMessage> historyPage(List<Stored> history, String viewer, int count, V2TIMMessage lastMsg) {
        Stored before = lastMsg == null ? null : messages.get(lastMsg.getMsgID());
        List<V2TIMMessage> page = new ArrayList<>();
        List<Stored> visible = visible(history, viewer);
        for (int i = visible.size() - 1; i >= 0 && page.size() < count; i--) {
            Stored stored = visible.get(i);
            if (before == null || stored.seq < before.seq) page.add(view(stored, viewer));
        }
        return page;
    }

    private int unread(List<Stored> visible, String viewer) {
        int unread = 0;
        for (Stored stored : visible) {
            if (!stored.sender.equals(viewer) && !stored.readBy.contains(viewer)) unread++;
        }
        return unread;
    }

    private boolean allKnown(List<V2TIMMessage> list) {
        for (V2TIMMessage message : list) {
            if (message == null || !messages.containsKey(message.getMsgID())) return false;
        }
        return true;
    }

    private int memberCheck(String viewer, Group group, String groupID) {
        if (viewer == null) return ERR_SDK_NOT_LOGGED_IN;
        if (group == null) return ERR_GROUP_NOT_FOUND;
        if (!group.members.contains(viewer)) return ERR_NOT_GROUP_MEMBER;
        return 0;
    }

    private static String describe(int code, String viewer, String groupID) {
        if (code == ERR_SDK_NOT_LOGGED_IN) return "not logged in";
        if (code == ERR_GROUP_NOT_FOUND) return "group " + groupID + " not found";
        return viewer + " is not a member of " + groupID;
    }

    private void memberEnterEvents(Group group, List<String> added, List<Runnable> events) {
        List<V2TIMGroupMemberInfo> infos = new ArrayList<>();
        for (String userID : added) infos.add(new V2TIMGroupMemberInfo(userID, nickName(userID), faceUrl(userID)));
        for (V2TIMManager session : online) {
            if (!group.members.contains(session.loginUser)) continue;
            events.add(() -> {
                for (V2TIMGroupListener listener : session.groupListeners) listener.onMemberEnter(group.id, infos);
            });
        }
    }

    private V2TIMGroupInfo info(Group group) {
        return new V2TIMGroupInfo(group.id, group.name, group.type, null, null, null, group.owner,
                group.members.size(), new LinkedHashMap<>());
    }

    private V2TIMMessage view(Stored stored, String viewer) {
        boolean self = stored.sender.equals(viewer);
        String peer = stored.groupID != null ? null : self ? stored.receiver : stored.sender;
        return new V2TIMMessage(stored.msgID, stored.sender, nickName(stored.sender), faceUrl(stored.sender),
                stored.groupID, peer, stored.timestamp, stored.elemType, null,
                stored.data == null ? null : new V2TIMCustomElem(stored.data.clone()),
                self, self || stored.readBy.contains(viewer), V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC, stored.atUserList);
    }

    private String nickName(String userID) {
        Profile profile = userID == null ? null : profiles.get(userID);
        return profile == null ? null : profile.nickName;
    }

    private String faceUrl(String userID) {
        Profile profile = userID == null ? null : profiles.get(userID);
        return profile == null ? null : profile.faceUrl;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static void run(List<Runnable> events) {
        for (Runnable event : events) event.run();
    }

    private static void answer(V2TIMCallback callback, int code, String desc) {
        if (callback == null) return;
        if (code == 0) callback.onSuccess();
        else callback.onError(code, desc);
    }

    private static <T> void answer(V2TIMValueCallback<? super T> callback, int code, String desc, T value) {
        if (callback == null) return;
        if (code == 0) callback.onSuccess(value);
        else callback.onError(code, desc);
    }
}
