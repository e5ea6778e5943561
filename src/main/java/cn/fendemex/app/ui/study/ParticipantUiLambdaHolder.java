/*
 * Holds one composable lambda, built once, whose key 2077958898 matches the camera-switch icon
 * branch, kind 2, of StudyRoomComposableFunction.
 */
package cn.fendemex.app.ui.study;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ParticipantUiLambdaHolder {
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(2077958898, false, new StudyRoomComposableFunction(2));
}
