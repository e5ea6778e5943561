/*
 * Builds the local user's metadata for a one-to-one RTC room, requests a token for it, and fills
 * the shared room, URL and token states. If the other party's metadata has no room, this user
 * creates one first; otherwise it joins that room. The only completion signal is rtcSetupComplete,
 * set inside the token callback.
 */
package cn.fendemex.app.rtc

import androidx.compose.runtime.MutableState
import cn.fendemex.app.model.User
import cn.fendemex.app.rtc.model.MetaDataModel
import cn.fendemex.app.viewmodel.RtcState

fun prepareRtcSession(
    currentUser: User?,
    toUserMeta: MetaDataModel,
    room: MutableState<String>,
    toMetaDataModel: MetaDataModel,
    rtcManager: RtcManager,
    rtcState: RtcState,
    myMetaDataModel: MutableState<MetaDataModel>,
    rtcUrl: MutableState<String>,
    rtcToken: MutableState<String>,
    rtcSetupComplete: MutableState<Boolean>,
) {
    // With a null user nothing runs and no state changes.
    currentUser?.let { user ->
        if (toUserMeta.room1v1.isNullOrEmpty()) {
            ///初始化 发起人
            rtcState.createUserRtcRoom(toMetaDataModel.userId) { newRoom ->
                room.value = newRoom
                //初始化 myMetadata
                myMetaDataModel.value = MetaDataModel(
                    roomType = 1,
                    room1v1 = newRoom,
                    classId = toMetaDataModel.classId,
                    lessonId = toMetaDataModel.lessonId,
                    groupId = toMetaDataModel.groupId,
                    teamId = toMetaDataModel.teamId,
                    userId = user.id ?: 0,
                    role = user.role ?: 8,
                    userName = user.username ?: "未知用户",
                    avatar = user.avatar,
                )


                val myMetadata = rtcManager.serializeMetadata(myMetaDataModel.value)
                rtcState.createRtcToken(newRoom, myMetadata) { token, _, host ->
                    rtcUrl.value = "wss://$host"
                    rtcToken.value = token
                    // This is set last, so whoever observes it sees the URL and token already
                    // filled in.
                    rtcSetupComplete.value = true
                }

            }
        } else {
            ///初始化 接受人
            val roomId = toUserMeta.room1v1 ?: ""
            room.value = roomId
            // The passed-in target metadata is changed in place so that it also records the joined
            // room id.
            toMetaDataModel.room1v1 = roomId
            myMetaDataModel.value = MetaDataModel(
                roomType = 1,
                room1v1 = roomId,
                classId = toMetaDataModel.classId,
                lessonId = toMetaDataModel.lessonId,
                groupId = toMetaDataModel.groupId,
                teamId = toMetaDataModel.teamId,
                userId = user.id ?: 0,
                role = user.role ?: 8,
                userName = user.username ?: "未知用户",
                avatar = user.avatar,
            )

            val myMetadata = rtcManager.serializeMetadata(myMetaDataModel.value)
            rtcState.createRtcToken(roomId, myMetadata) { token, _, host ->
                rtcUrl.value = "wss://$host"
                rtcToken.value = token
                rtcSetupComplete.value = true
            }
        }
    }


}
