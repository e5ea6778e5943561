/*
 * Wraps a no-argument callback as a Function0 whose actionId decides how it runs: a plain call, a
 * call preceded by a console log line, or a call inside a try block that prints a failure message
 * instead of letting an Exception escape. Every branch returns Unit.INSTANCE, so callers get the
 * same result whatever path ran. Only action 0 checks for a null callback. In the guarded branches
 * a null callback shows up as a caught NullPointerException, which is logged.
 */
package cn.fendemex.app.screens.user;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickLogAction implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 to 13 each have their own case, and any other value
     * falls to the default, which logs an edit-button message.
     */
    public final int actionId;
    public final Function0 callback;

    /**
     * The parameter order is callback first, then actionId, the reverse of the field declarations.
     */
    public ClickLogAction(Function0 callback, int actionId) {
        this.actionId = actionId;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (actionId) {
            // Action 0 skips the call when no callback was supplied, so it can safely be built
            // with null.
            case 0: {
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            // Actions 1, 3 and 5 call the callback directly with no guard, so any exception it
            // throws reaches the caller.
            case 1: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                // Prints a logout-success message before the call. The message prints even if the
                // callback then throws.
                System.out.println((Object) "退出登录成功");
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 4: {
                Function0 callback = this.callback;
                // Only Exception is caught; Errors still propagate. A null exception message is
                // printed as the text "null" by string concatenation.
                try {
                    callback.invoke();
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    String message = "点击关闭按钮失败: " + e.getMessage();
                    System.out.println((Object) message);
                    return Unit.INSTANCE;
                }
            }
            case 5: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 6: {
                System.out.println((Object) "点击分享按钮");
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 7: {
                System.out.println((Object) "点击设置按钮");
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 8: {
                Function0 callback = this.callback;
                try {
                    callback.invoke();
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    String message = "导航到积分榜失败: " + e.getMessage();
                    System.out.println((Object) message);
                    return Unit.INSTANCE;
                }
            }
            case 9: {
                Function0 callback = this.callback;
                try {
                    // The log line is inside the try. It prints before the callback runs, and any
                    // failure message prints after it.
                    System.out.println((Object) "点击分享按钮");
                    callback.invoke();
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    String message = "点击分享按钮失败: " + e.getMessage();
                    System.out.println((Object) message);
                    return Unit.INSTANCE;
                }
            }
            case 10: {
                Function0 callback = this.callback;
                try {
                    System.out.println((Object) "点击客服中心按钮");
                    callback.invoke();
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    String message = "点击客服中心按钮失败: " + e.getMessage();
                    System.out.println((Object) message);
                    return Unit.INSTANCE;
                }
            }
            case 11: {
                Function0 callback = this.callback;
                try {
                    callback.invoke();
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    String message = "导航到个人信息界面失败: " + e.getMessage();
                    System.out.println((Object) message);
                    return Unit.INSTANCE;
                }
            }
            case 12: {
                Function0 callback = this.callback;
                try {
                    callback.invoke();
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    String message = "导航到积分明细失败: " + e.getMessage();
                    System.out.println((Object) message);
                    return Unit.INSTANCE;
                }
            }
            case 13: {
                Function0 callback = this.callback;
                try {
                    callback.invoke();
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    String message = "导航到积分规则失败: " + e.getMessage();
                    System.out.println((Object) message);
                    return Unit.INSTANCE;
                }
            }
            // Handles every actionId outside 0 to 13, including negative values.
            default: {
                Function0 callback = this.callback;
                try {
                    System.out.println((Object) "点击编辑按钮");
                    callback.invoke();
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    String message = "点击编辑按钮失败: " + e.getMessage();
                    System.out.println((Object) message);
                    return Unit.INSTANCE;
                }
            }
        }
    }
}
