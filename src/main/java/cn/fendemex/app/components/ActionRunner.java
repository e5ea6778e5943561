/*
 * Wraps a no-argument callback and runs it in one of several ways chosen by an integer mode set at
 * construction. Mode 0 catches any exception and prints it. Modes 1 to 4 print a fixed log line
 * before running the callback. Mode 5 and unknown modes just run it and return Unit. Mode 6
 * returns the callback's own result as a List.
 */
package cn.fendemex.app.components;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ActionRunner implements Function0 {
    public final Function0 action;
    /**
     * Selects the branch in invoke; values outside 0 to 6 take the default branch, which behaves
     * like mode 5.
     */
    public final int mode;

    public ActionRunner(Function0 action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Function0 action = this.action;
                // Any exception from the callback stops here and is only printed, so invoke still
                // returns Unit to the caller.
                try {
                    action.invoke();
                } catch (Exception e) {
                    String message = "AppTopBar: back click error: " + e.getMessage();
                    System.out.println((Object) message);
                }
                return Unit.INSTANCE;
            case 1:
                System.out.println((Object) "HomeContent: 用户选择退出应用");
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                System.out.println((Object) "HomeContent: 用户选择退出应用");
                this.action.invoke();
                return Unit.INSTANCE;
            case 3:
                System.out.println((Object) "PasswordLogin: 用户登录成功");
                this.action.invoke();
                return Unit.INSTANCE;
            case 4:
                System.out.println((Object) "PhoneLogin: 用户登录成功");
                this.action.invoke();
                return Unit.INSTANCE;
            case 5:
                this.action.invoke();
                return Unit.INSTANCE;
            case 6:
                Function0 listAction = this.action;
                try {
                    // A result that is not a List fails this cast inside the try, and that
                    // ClassCastException is rethrown rather than turned into the empty list.
                    return (List) listAction.invoke();
                } catch (Exception e) {
                    // Only a failed TLS peer check gives the empty list; anything else propagates.
                    if (e instanceof SSLPeerUnverifiedException) {
                        return CollectionsKt.emptyList();
                    }
                    throw e;
                }
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
