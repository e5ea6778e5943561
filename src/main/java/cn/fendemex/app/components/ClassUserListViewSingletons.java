/*
 * Holds one shared composable lambda that draws the close icon, built with key 370829507 and
 * variant 0.
 */
package cn.fendemex.app.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ClassUserListViewSingletons {
    public static final ComposableLambda closeIcon = ComposableLambdaKt.composableLambdaInstance(370829507, false, new ComposableLambdaFactory(0));
}
