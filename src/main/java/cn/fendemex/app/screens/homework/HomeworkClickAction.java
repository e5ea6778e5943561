/*
 * Wraps a no-argument action as a click handler whose kind decides how much logging surrounds it.
 * Kinds 0 to 4 print a fixed start message and then run the action. If the action throws an
 * Exception, they print a failure message built from the exception and that kind's prefix, and do
 * not rethrow it. Kinds 5, 6 and any other value just run the action, so its exceptions reach the
 * caller. Every path returns Unit.
 */
package cn.fendemex.app.screens.homework;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeworkClickAction implements Function0 {
    /**
     * 0 to 4 log and catch Exceptions; 5, 6 and all other values call the action directly.
     */
    public final int kind;
    public final Function0 action;

    public HomeworkClickAction(Function0 function0, int n) {
        this.kind = n;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The start message is printed before the action, so it appears even when the
                // action then fails.
                try {
                    System.out.println((Object) "\u70b9\u51fb\u4f5c\u4e1a\u62cd\u7167");
                    this.action.invoke();
                } catch (Exception e) {
                    // The failure text is whatever l_2.g returns for the exception and a builder
                    // already holding this kind's prefix; it is only printed, and the handler
                    // still returns Unit.
                    String message = androidx.camera.camera2.internal.l_2.g(e,
                            new StringBuilder("\u70b9\u51fb\u4f5c\u4e1a\u62cd\u7167\u5931\u8d25: "));
                    System.out.println((Object) message);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                try {
                    System.out.println((Object) "\u70b9\u51fb\u9519\u9898\u672c");
                    this.action.invoke();
                } catch (Exception e) {
                    String message = androidx.camera.camera2.internal.l_2.g(e,
                            new StringBuilder("\u70b9\u51fb\u9519\u9898\u672c\u5931\u8d25: "));
                    System.out.println((Object) message);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                try {
                    System.out.println((Object) "\u70b9\u51fb\u4f5c\u4e1a\u5217\u8868");
                    this.action.invoke();
                } catch (Exception e) {
                    String message = androidx.camera.camera2.internal.l_2.g(e,
                            new StringBuilder("\u70b9\u51fb\u4f5c\u4e1a\u5217\u8868\u5931\u8d25: "));
                    System.out.println((Object) message);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                try {
                    System.out.println((Object) "\u70b9\u51fb\u4e3e\u4e00\u53cd\u4e09");
                    this.action.invoke();
                } catch (Exception e) {
                    String message = androidx.camera.camera2.internal.l_2.g(e,
                            new StringBuilder("\u70b9\u51fb\u4e3e\u4e00\u53cd\u4e09\u5931\u8d25: "));
                    System.out.println((Object) message);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                try {
                    System.out.println((Object) "\u70b9\u51fb\u80cc\u5355\u8bcd");
                    this.action.invoke();
                } catch (Exception e) {
                    String message = androidx.camera.camera2.internal.l_2.g(e,
                            new StringBuilder("\u70b9\u51fb\u80cc\u5355\u8bcd\u5931\u8d25: "));
                    System.out.println((Object) message);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                // There is no try block here, so an exception from the action propagates to
                // whoever triggered the click.
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 6: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            default: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
