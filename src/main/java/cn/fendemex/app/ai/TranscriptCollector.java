/*
 * Receives values from a Kotlin flow and, depending on the mode given at construction, either only
 * logs non-empty text or also forwards it to the engine's study message handler as an
 * ActionMessage. emit finishes at once and always returns Unit.INSTANCE, so the continuation is
 * never used.
 */
package cn.fendemex.app.ai;

import cn.fendemex.app.AppRoute;
import cn.fendemex.app.model.ActionMessage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

import logging.AppLogger;
import logging.Logger;

public final class TranscriptCollector implements FlowCollector {
    public final AIEngine engine;
    /**
     * Mode 0 only logs; any other value also forwards the text.
     */
    public final int mode;

    public TranscriptCollector(AIEngine engine, int mode) {
        this.mode = mode;
        this.engine = engine;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Object obj2 = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                // Each emitted value is cast to String, so a non-String value throws
                // ClassCastException and a null one throws NullPointerException at length(); empty
                // text does nothing.
                String text = (String) obj;
                if (text.length() > 0) {
                    Logger logger = AppLogger.DEFAULT;
                    logger.log("");
                    return obj2;
                }
                return obj2;
            default:
                String text2 = (String) obj;
                if (text2.length() > 0) {
                    Logger logger2 = AppLogger.DEFAULT;
                    AIEngine aIEngine2 = this.engine;
                    logger2.log("");
                    // The handler is read from the engine on every emission, so a handler set or
                    // cleared later applies to the next value; when it is null the text is only
                    // logged.
                    Function1<? super ActionMessage, Unit> studyAiMessageHandler = aIEngine2.studyMessageHandler;
                    if (studyAiMessageHandler != null) {
                        // The message carries two STT_RESULT strings, targets
                        // AppRoute.STUDY_ROOM_STUDENT_LEARNING and holds the raw text.
                        studyAiMessageHandler.invoke(new ActionMessage("STT_RESULT", "STT_RESULT", AppRoute.STUDY_ROOM_STUDENT_LEARNING, text2));
                    }
                }
                return obj2;
        }
    }
}
