/*
 * Holds the seven shared composable lambdas for the study room status views: three icons, the
 * confirm and cancel labels, and the close-class dialog title and message. Each key matches the
 * trace key in its variant's branch.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class StudyRoomStatusComponentsSingletons {
    public static final ComposableLambda imageIcon = ComposableLambdaKt.composableLambdaInstance(-294132580, false, new ComposableLambdaFactory(1));
    public static final ComposableLambda closeIcon = ComposableLambdaKt.composableLambdaInstance(-535829893, false, new ComposableLambdaFactory(2));
    public static final ComposableLambda exitIcon = ComposableLambdaKt.composableLambdaInstance(-777527206, false, new ComposableLambdaFactory(3));
    /**
     * These two wrap ConfirmCancelButtonLambdaFactory, whose three-argument form takes a scope
     * first, unlike the other five.
     */
    public static final ComposableLambda confirmText = ComposableLambdaKt.composableLambdaInstance(-848661182, false, new ConfirmCancelButtonLambdaFactory(0));
    public static final ComposableLambda cancelText = ComposableLambdaKt.composableLambdaInstance(-960569404, false, new ConfirmCancelButtonLambdaFactory(1));
    public static final ComposableLambda closeClassConfirmTitle = ComposableLambdaKt.composableLambdaInstance(1606088329, false, new ComposableLambdaFactory(4));
    public static final ComposableLambda closeClassConfirmMessage = ComposableLambdaKt.composableLambdaInstance(-597349430, false, new ComposableLambdaFactory(5));
}
