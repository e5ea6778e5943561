/*
 * Completes a CompletableDeferred for one of several IM SDK requests, with the request chosen by
 * the integer mode given at construction. The SDK calls back through one of three methods. The
 * no-argument onSuccess completes with true, and onError logs and completes with a fallback value
 * for each mode. onSuccess(Object) converts the SDK result into plain maps, GroupMember objects or
 * lists before completing. Conversations are converted through the manager's conversationToMap and
 * custom group values through its objectToString, so the output shapes follow those helpers.
 */
package cn.fendemex.app.im;

import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.CompletableDeferred;

import chat.GroupMember;

/**
 * 统一的V2TIMCallback/V2TIMValueCallback实现，按 mode 区分不同的调用并完成结果。
 */
public final class ImCallback implements V2TIMCallback, V2TIMValueCallback {
    public final AndroidIMManager manager;
    /**
     * Holds the caller's pending result. The type of value it receives depends on mode, so the
     * side awaiting it must expect the shape produced for that mode below.
     */
    public final CompletableDeferred continuation;
    /**
     * Request selector matched by the switches below. A value not listed in a switch falls to that
     * switch's default branch, and the default differs between onError (set group info) and
     * onSuccess(Object) (joined groups).
     */
    public final int mode;

    /**
     * This form always uses mode 1, the single-conversation lookup.
     */
    public ImCallback(AndroidIMManager manager, CompletableDeferred continuation) {
        this.mode = 1;
        this.manager = manager;
        this.continuation = continuation;
    }

    public ImCallback(CompletableDeferred continuation, AndroidIMManager manager, int mode) {
        this.continuation = continuation;
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public void onSuccess() {
        // Every mode, listed or not, completes with true, so a no-value success is reported the
        // same way for delete, join, leave and the rest.
        switch (mode) {
            case 0: // delete message
                continuation.complete(true);
                break;
            case 7: // join group
                continuation.complete(true);
                break;
            case 8: // leave group
                continuation.complete(true);
                break;
            default:
                continuation.complete(true);
                break;
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Most failures become a fallback value passed to continuation.complete, so callers get an
        // empty list, false or null. Only mode 5 goes through completeExceptionally, with an
        // exception carrying the code and message.
        switch (mode) {
            case 0: // delete message
                Log.e(manager.tag, "Failed to delete message");
                continuation.complete(false);
                break;
            case 2: // get conversation list
                manager.logError("Failed to get conversation list");
                continuation.complete(CollectionsKt.emptyList());
                break;
            case 3: // get conversation list (paged)
                Log.e(manager.tag, "Failed to get conversation list");
                // A failed page still returns the success shape, with an empty conversationList,
                // nextSeq 0 and hasMore false, so code that pages while hasMore is true stops
                // after a failure.
                Map<String, Object> errorResult = MapsKt.mapOf(
                    TuplesKt.to("conversationList", CollectionsKt.emptyList()),
                    TuplesKt.to("nextSeq", 0L),
                    TuplesKt.to("hasMore", false)
                );
                continuation.complete(errorResult);
                break;
            case 1: // get conversation
                manager.logError("Failed to get conversation");
                continuation.complete(null);
                break;
            case 4: // getGroupMemberList
                Log.e(manager.tag, "getGroupMemberList error");
                continuation.complete(CollectionsKt.emptyList());
                break;
            case 5: // getGroupsInfo
                Log.e(manager.tag, "getGroupsInfo-Failed to get groups info");
                continuation.completeExceptionally(new Exception("Failed to get groups info: " + errorCode + ", " + errorMsg));
                break;
            case 6: // get joined groups
                Log.e(manager.tag, "Failed to get joined groups");
                continuation.complete(CollectionsKt.emptyList());
                break;
            case 7: // join group
                Log.e(manager.tag, "Failed to join group");
                if (errorCode == 10013) { // 已是群成员，视为成功
                    continuation.complete(true);
                } else {
                    continuation.complete(false);
                }
                break;
            case 8: // leave group
                manager.logError("Failed to leave group");
                continuation.complete(false);
                break;
            default: // set group info
                manager.logError("Failed to set group info");
                continuation.complete(false);
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Each case casts result to the SDK type its request returns. A mode paired with a
        // different request would fail with ClassCastException at the cast.
        switch (mode) {
            case 1: // get conversation (单个)
                V2TIMConversation conversation = (V2TIMConversation) result;
                Map<String, Object> conversationMap = manager.conversationToMap(conversation);
                continuation.complete(conversationMap);
                break;
                
            case 2: // get conversation list
                // The conversion keeps the SDK's order and count, one map per conversation.
                List<V2TIMConversation> conversationList = (List<V2TIMConversation>) result;
                List<Map<String, Object>> typedConversationList = new ArrayList<>();
                for (V2TIMConversation conv : conversationList) {
                    Map<String, Object> convMap = manager.conversationToMap(conv);
                    typedConversationList.add(convMap);
                }
                continuation.complete(typedConversationList);
                break;
                
            case 3: // get conversation list (paged)
                // Worked case: a page whose isFinished is false and whose nextSeq is 120 yields
                // hasMore true and nextSeq 120, with the converted conversations under
                // conversationList.
                V2TIMConversationResult conversationResult = (V2TIMConversationResult) result;
                List<V2TIMConversation> pagingConversations = conversationResult.getConversationList();
                List<Map<String, Object>> pagingConversationList = new ArrayList<>();
                for (V2TIMConversation conv : pagingConversations) {
                    Map<String, Object> convMap = manager.conversationToMap(conv);
                    pagingConversationList.add(convMap);
                }
                
                // Insertion order keeps the keys as conversationList, nextSeq, hasMore, the same
                // keys as the error fallback in onError.
                Map<String, Object> resultMap = new LinkedHashMap<>();
                resultMap.put("conversationList", pagingConversationList);
                resultMap.put("nextSeq", conversationResult.getNextSeq());
                resultMap.put("hasMore", !conversationResult.isFinished());
                continuation.complete(resultMap);
                break;
                
            case 4: // getGroupMemberList
                V2TIMGroupMemberInfoResult memberInfoResult = (V2TIMGroupMemberInfoResult) result;
                List<V2TIMGroupMemberFullInfo> memberInfoList = memberInfoResult.getMemberInfoList();
                // members stays null only when the SDK gives no member list, and it is swapped for
                // an empty list below, so this mode never completes with null.
                List<GroupMember> members = null;
                if (memberInfoList != null) {
                    members = new ArrayList<>();
                    for (V2TIMGroupMemberFullInfo memberInfo : memberInfoList) {
                        // Null strings from the SDK become empty strings for all three GroupMember
                        // fields.
                        String userID = memberInfo.getUserID() != null ? memberInfo.getUserID() : "";
                        
                        // 优先级: nickName > userID
                        String nickName;
                        // Example: nickname "" with user ID "u42" gives "u42", nickname "n1" gives
                        // "n1", and a null nickname with a null user ID gives an empty string.
                        String memberNickName = memberInfo.getNickName();
                        if (memberNickName != null && !memberNickName.isEmpty()) {
                            nickName = memberNickName;
                        } else {
                            String fallbackUserID = memberInfo.getUserID();
                            nickName = fallbackUserID != null ? fallbackUserID : "";
                        }
                        
                        String faceURL = memberInfo.getFaceUrl() != null ? memberInfo.getFaceUrl() : "";
                        
                        GroupMember member = new GroupMember(userID, nickName, faceURL);
                        members.add(member);
                    }
                }
                
                if (members == null) {
                    members = CollectionsKt.emptyList();
                }
                continuation.complete(members);
                break;
                
            case 5: // getGroupsInfo
                // The list is passed on as received, without converting its elements.
                List<?> groupInfoList = (List<?>) result;
                continuation.complete(groupInfoList);
                break;
                
            // Reached by mode 6 and by every mode not matched above. Each group becomes an
            // insertion-ordered map whose text fields fall back to empty strings.
            default: // get joined groups
                List<V2TIMGroupInfo> v2GroupInfoList = (List<V2TIMGroupInfo>) result;
                List<Map<String, Object>> groupList = new ArrayList<>();
                
                for (V2TIMGroupInfo groupInfo : v2GroupInfoList) {
                    Map<String, Object> groupMap = new LinkedHashMap<>();
                    
                    groupMap.put("groupId", groupInfo.getGroupID() != null ? groupInfo.getGroupID() : "");
                    groupMap.put("groupName", groupInfo.getGroupName() != null ? groupInfo.getGroupName() : "");
                    groupMap.put("groupType", groupInfo.getGroupType() != null ? groupInfo.getGroupType() : "");
                    groupMap.put("introduction", groupInfo.getIntroduction() != null ? groupInfo.getIntroduction() : "");
                    groupMap.put("notification", groupInfo.getNotification() != null ? groupInfo.getNotification() : "");
                    groupMap.put("faceUrl", groupInfo.getFaceUrl() != null ? groupInfo.getFaceUrl() : "");
                    groupMap.put("owner", groupInfo.getOwner() != null ? groupInfo.getOwner() : "");
                    // memberCount is stored as the SDK's number, with no fallback.
                    groupMap.put("memberCount", groupInfo.getMemberCount());
                    
                    // The raw byte-array map is kept under customInfo, or an empty map when the
                    // SDK has none, alongside the flattened copies added next.
                    Map<String, byte[]> customInfo = groupInfo.getCustomInfo() != null ? groupInfo.getCustomInfo() : new LinkedHashMap<>();
                    groupMap.put("customInfo", customInfo);
                    
                    // 将custom_info中的键值对平铺到主字典
                    if (groupInfo.getCustomInfo() != null) {
                        // If flattening throws, the error is logged and the rest of this group's
                        // custom entries are skipped. The group map is still added, with whatever
                        // was put before the error.
                        try {
                            Map<?, ?> customInfoMap = groupInfo.getCustomInfo();
                            if (customInfoMap instanceof Map) {
                                // Each entry is put at top level as key.toString() with
                                // manager.objectToString of its value. Because this runs after the
                                // fixed fields, a custom key such as groupName replaces the fixed
                                // value.
                                for (Map.Entry<?, ?> entry : customInfoMap.entrySet()) {
                                    groupMap.put(entry.getKey().toString(), manager.objectToString(entry.getValue()));
                                }
                            }
                        } catch (Exception e) {
                            Log.e(manager.tag, "\u5904\u7406customInfo\u65f6\u51fa\u9519", e);
                        }
                    }
                    
                    groupList.add(groupMap);
                }
                
                continuation.complete(groupList);
                break;
        }
    }
}
