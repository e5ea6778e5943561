/*
 * Holds eleven prebuilt composable lambdas as static fields. Each is created once, when the class
 * loads, by wrapping a numbered body in a ComposableLambda with a fixed key. Callers such as the
 * dialog buttons read these shared instances directly or through the two getters, so every use
 * shares one object per field.
 */
package cn.fendemex.app.screens.user;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class VipPayComposables {
    /**
     * Each entry pairs a fixed key with a body chosen by index from UserScreenComposableLambda or
     * ComposableLambdaSingleton. The key and the index of an entry must be changed together.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(635203259, false, new UserScreenComposableLambda(16));
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-64879196, false, new UserScreenComposableLambda(17));
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(2006794372, false, new UserScreenComposableLambda(18));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-99542607, false, new UserScreenComposableLambda(19));
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-968182349, false, new UserScreenComposableLambda(20));
    /**
     * lambda6 and lambda7 switch to ComposableLambdaSingleton bodies with indices 9 and 10, while
     * lambda10 and lambda11 use its 7 and 8, so the order of indices does not follow the field
     * order.
     */
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(264114892, false, new ComposableLambdaSingleton(9));
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-722467797, false, new ComposableLambdaSingleton(10));
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(421616152, false, new UserScreenComposableLambda(21));
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(839504854, false, new UserScreenComposableLambda(22));
    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(-1763407951, false, new ComposableLambdaSingleton(7));
    public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(-1953408000, false, new ComposableLambdaSingleton(8));

    /**
     * Returns the same instance as the public field, so reading either one gives the same object.
     */
    public static ComposableLambda getLambda4() {
        return lambda4;
    }

    public static ComposableLambda getLambda3() {
        return lambda3;
    }
}
