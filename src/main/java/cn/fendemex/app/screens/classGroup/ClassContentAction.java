/*
 * Function0 that delegates each call to ClassContentKt$ClassContent$2$1.runAction and returns its
 * result.
 */
package cn.fendemex.app.screens.classGroup;

import kotlin.jvm.functions.Function0;

public final class ClassContentAction implements Function0 {
    @Override
    public final Object invoke() {
        return ClassContentKt$ClassContent$2$1.runAction();
    }
}
