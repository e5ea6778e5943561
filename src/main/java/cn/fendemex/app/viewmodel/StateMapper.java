/*
 * Maps a single argument to one of twenty-seven static handlers on the points, RTC, smart-paper,
 * system, upload and user state classes, as a Kotlin Function1 selected by an index set in the
 * constructor. invoke casts the argument to the handler's parameter type and returns its result;
 * indexes 0 to 25 map to one handler each, and every other value goes to
 * UserState.createUserCallback.
 */
package cn.fendemex.app.viewmodel;

import cn.fendemex.app.model.PointRulesConfig;
import cn.fendemex.app.model.SmartPaperResult;
import cn.fendemex.app.model.UploadFileResponse;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonElement;

public final class StateMapper implements Function1 {

    /**
     * Fixed at construction; picks the handler for every later invoke.
     */
    public final int index;

    public StateMapper(final int i) {
        this.index = i;
    }

    
    @Override
    public final Object invoke(Object obj) {
        // Groups: 0-4 PointsState, 5-6 RtcState, 7-17 SmartPaperState, 18-23 SystemState, 24
        // UploadState, and 25 plus the default UserState. A mismatched argument type throws
        // ClassCastException at the cast.
        switch (this.index) {
            case 0:
                return PointsState.ignorePointSumCallback((Integer) obj);
            case 1:
                return PointsState.ignoreUserLessonPointsCallback((Integer) obj);
            case 2:
                return PointsState.ignorePointRulesCallback((PointRulesConfig) obj);
            case 3:
                // Lists are cast raw, so their element types are not checked here.
                return PointsState.ignorePointsLessonListCallback((List) obj);
            case 4:
                return PointsState.ignoreUserPointsTotalCallback((Integer) obj);
            case 5:
                return RtcState.acceptLessonRtcRoom((String) obj);
            case 6:
                return RtcState.acceptUserRtcRoom((String) obj);
            case 7:
                return SmartPaperState.discardQuestionCountsByCategories((List) obj);
            case 8:
                return SmartPaperState.discardKnowledge((List) obj);
            case 9:
                return SmartPaperState.discardCategoriesResult((SmartPaperResult) obj);
            case 10:
                return SmartPaperState.discardSmartPaper((SmartPaperResult) obj);
            case 11:
                return SmartPaperState.discardVersions((List) obj);
            case 12:
                return SmartPaperState.discardSubjects((List) obj);
            case 13:
                return SmartPaperState.discardCategoryResult((SmartPaperResult) obj);
            case 14:
                return SmartPaperState.discardQuestionCounts((List) obj);
            case 15:
                return SmartPaperState.discardChapters((List) obj);
            case 16:
                return SmartPaperState.discardBooks((List) obj);
            case 17:
                return SmartPaperState.discardKnowledgeResult((SmartPaperResult) obj);
            case 18:
                return SystemState.consumeSettings((JsonElement) obj);
            case 19:
                return SystemState.consumeSettingsError((String) obj);
            case 20:
                return SystemState.consumeSetting((JsonElement) obj);
            case 21:
                return SystemState.consumeSettingError((String) obj);
            case 22:
                // Index 22 is the only one that casts to Long, so an Integer argument fails here.
                return SystemState.consumeTimestamp((Long) obj);
            case 23:
                return SystemState.consumeTimestampError((String) obj);
            case 24:
                return UploadState.ignoreUploadResponse((UploadFileResponse) obj);
            case 25:
                return UserState.createUserAuthCallback((Integer) obj);
            // Index 26 and any other unmatched value land here.
            default:
                return UserState.createUserCallback((Integer) obj);
        }
    }
}
