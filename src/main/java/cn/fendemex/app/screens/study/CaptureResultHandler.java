/*
 * Handles a capture outcome in one of two modes, chosen by the kind passed at construction. Kind 0
 * takes a StudyRoomBaseEvent and handles submission and failure differently. Any other kind treats
 * its argument as a message string and shows it as a toast.
 */
package cn.fendemex.app.screens.study;

import android.content.Context;

import cn.fendemex.app.Localization;
import cn.fendemex.app.components.UploadImageComponents;
import cn.fendemex.app.ui.study.CaptureFailed;
import cn.fendemex.app.ui.study.CaptureSubmitted;
import cn.fendemex.app.ui.study.StudyRoomBaseEvent;
import logging.AppLogger;
import logging.Logger2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CaptureResultHandler implements Function1 {
    /**
     * 0 selects event handling; every other value selects the plain toast path.
     */
    public final int kind;
    public final Context context;

    public CaptureResultHandler(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Context context = this.context;
        switch (this.kind) {
            case 0:
                StudyRoomBaseEvent studyRoomBaseEvent = (StudyRoomBaseEvent) obj;
                studyRoomBaseEvent.getClass();
                // A submitted capture logs its image URL and shows a translated confirmation toast
                // to the user.
                if (studyRoomBaseEvent instanceof CaptureSubmitted) {
                    AppLogger.logger.logInfo("自动抓拍作业创建成功: " + ((CaptureSubmitted) studyRoomBaseEvent).getImageUrl());
                    String strTranslate = Localization.INSTANCE.translate("study_observer.capture_submitted");
                    UploadImageComponents.showToast(context, strTranslate);
                } else {
                    // Only CaptureSubmitted and CaptureFailed are handled; any other event subtype
                    // throws NoWhenBranchMatchedException, so a new subtype must be added here.
                    if (!(studyRoomBaseEvent instanceof CaptureFailed)) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    Logger2 logger2 = AppLogger.logger;
                    CaptureFailed captureFailed = (CaptureFailed) studyRoomBaseEvent;
                    // A failure is only logged as a warning with its stage and message, and the
                    // user sees no toast.
                    logger2.logWarning("自动抓拍失败 stage=" + captureFailed.getStage() + ": " + captureFailed.getMessage());
                }
                return Unit.INSTANCE;
            default:
                String str2 = (String) obj;
                // The null check throws on a null message before the toast is shown.
                str2.getClass();
                UploadImageComponents.showToast(context, str2);
                return Unit.INSTANCE;
        }
    }
}
