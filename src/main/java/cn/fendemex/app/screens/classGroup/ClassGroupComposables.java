/*
 * Holds one static ComposableLambda built at class load under a fixed key, wrapping a
 * NotJoinRoomText instance.
 */
package cn.fendemex.app.screens.classGroup;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ClassGroupComposables {
    public static final ComposableLambda classContentLambda = ComposableLambdaKt.composableLambdaInstance(1820476284, false, new NotJoinRoomText());
}
