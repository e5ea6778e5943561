/*
 * Adapts a string callback: it casts its argument to String and returns whatever logSettingsError
 * returns for it.
 */
package cn.fendemex.app.screens.home;

import kotlin.jvm.functions.Function1;

public final class HomeContentMapper implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return HomeContentKt$HomeContent$2$1.logSettingsError((String) obj);
    }
}
