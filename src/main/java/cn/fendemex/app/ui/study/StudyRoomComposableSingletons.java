/*
 * Holds ten composable lambdas. Each is created once at class initialization by
 * ComposableLambdaKt.composableLambdaInstance, with a fixed key, tracking turned off, and a body
 * object. Eight bodies come from StudyRoomChatComposableFunction, kinds 0 through 7, and two come
 * from StudyRoomComposableFunction, kinds 0 and 1. The fields are static and final, so every
 * reader gets the same instance.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class StudyRoomComposableSingletons {
    public static final ComposableLambda stateLambda = ComposableLambdaKt.composableLambdaInstance(1420309896, false, new StudyRoomChatComposableFunction(0));
    /**
     * Key 46533448 is the same number that kind 0 writes in its trace event, which ties the two
     * together.
     */
    public static final ComposableLambda enterMessageLambda = ComposableLambdaKt.composableLambdaInstance(46533448, false, new StudyRoomComposableFunction(0));
    public static final ComposableLambda promptLambda = ComposableLambdaKt.composableLambdaInstance(356937542, false, new StudyRoomChatComposableFunction(1));
    public static final ComposableLambda errorLambda = ComposableLambdaKt.composableLambdaInstance(-341193404, false, new StudyRoomChatComposableFunction(2));
    public static final ComposableLambda dialogLambda = ComposableLambdaKt.composableLambdaInstance(-1476855361, false, new StudyRoomChatComposableFunction(3));
    public static final ComposableLambda buttonLambda = ComposableLambdaKt.composableLambdaInstance(-399082726, false, new StudyRoomChatComposableFunction(4));
    public static final ComposableLambda toolbarLambda = ComposableLambdaKt.composableLambdaInstance(556611683, false, new StudyRoomChatComposableFunction(5));
    public static final ComposableLambda overlayLambda = ComposableLambdaKt.composableLambdaInstance(1853102326, false, new StudyRoomChatComposableFunction(6));
    public static final ComposableLambda bannerLambda = ComposableLambdaKt.composableLambdaInstance(-353301203, false, new StudyRoomChatComposableFunction(7));
    /**
     * Key 1567003892 likewise matches the trace key of kind 1, the select-text branch.
     */
    public static final ComposableLambda selectTextLambda = ComposableLambdaKt.composableLambdaInstance(1567003892, false, new StudyRoomComposableFunction(1));
}
