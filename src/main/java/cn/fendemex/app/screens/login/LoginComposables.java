/*
 * Holds two shared composable lambdas, each backed by a LambdaDispatcher with its own mode, 1 or
 * 2; the number with each is its composition key.
 */
package cn.fendemex.app.screens.login;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import cn.fendemex.app.screens.agent.LambdaDispatcher;

/**
 * Login Composables
 */
public abstract class LoginComposables {

    public static final ComposableLambda loginFormLambda = ComposableLambdaKt.composableLambdaInstance(1675098327, false, new LambdaDispatcher(1));

    public static final ComposableLambda loginFooterLambda = ComposableLambdaKt.composableLambdaInstance(-2093363273, false, new LambdaDispatcher(2));
}
