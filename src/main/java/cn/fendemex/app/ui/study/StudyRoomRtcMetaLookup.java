/*
 * Parses a metadata string with one shared RtcManager. It reduces the result to the role and group
 * id held in a StudyRoomParticipantSubscriptionInfo.
 */
package cn.fendemex.app.ui.study;

import cn.fendemex.app.rtc.RtcManager;
import cn.fendemex.app.rtc.model.MetaDataModel;

public abstract class StudyRoomRtcMetaLookup {

    public static final RtcManager rtcManager = new RtcManager();

    public static final StudyRoomParticipantSubscriptionInfo findMetaData(String str) {
        MetaDataModel parseMetadata = rtcManager.parseMetadata(str);
        // Input that cannot be parsed yields null, not an info object with empty fields.
        if (parseMetadata == null) {
            return null;
        }
        return new StudyRoomParticipantSubscriptionInfo(parseMetadata.getRole(), parseMetadata.getGroupId());
    }
}
